/*
 * Shows the per-item results of a recovery in a list whose adapter the command supplies. The
 * toolbar back arrow ends recovery through the command instead of ordinary back navigation.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.ckms.common.presenter.view.ActivityView;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.adapter.RecoveryResultAdapter;
import com.ralvalor.scservice.presenter.command.IRecoveryResultListCommand;
import com.ralvalor.scservice.presenter.ui.IRecoveryResultListVu;

@ContentView(R.layout.recovery_result_activity)
public class RecoveryResultListView extends ActivityView<IRecoveryResultListCommand>implements IRecoveryResultListVu {

    @BindView(R.id.result_list)ListView list;
    @BindView(R.id.title_text)TextView title;

    @Override
    public void onCreated() {
        super.onCreated();
    }

    @Override
    public void setAdapter(RecoveryResultAdapter adapter){
        list.setAdapter(adapter);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // The back arrow exits recovery.
        if(getToolbarType()== 0){
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getCommand().exitRecovery();
                }
            });
        }
    }

    @Override
    protected int getTitleRes() {
        return R.string.recovery_title;
    }

    @Override
    protected int getToolbarType() {
        return 0;
    }

}
