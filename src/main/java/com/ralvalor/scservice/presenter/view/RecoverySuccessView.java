/*
 * Final screen of a recovery: both its button and the toolbar back arrow end recovery through the
 * command, so the user leaves the flow the same way either way.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.ckms.common.presenter.view.ActivityView;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.IRecoverySuccessCommand;
import com.ralvalor.scservice.presenter.ui.IRecoverySuccessVu;

@ContentView(R.layout.recovery_success_activity)
public class RecoverySuccessView extends ActivityView<IRecoverySuccessCommand>implements IRecoverySuccessVu {
    @BindView(R.id.button)Button button;

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // The back arrow exits recovery, as the button does.
        if(getToolbarType() == 0){
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getCommand().exitRecovery();
                }
            });
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same call the back arrow makes.
                getCommand().exitRecovery();
            }
        });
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
