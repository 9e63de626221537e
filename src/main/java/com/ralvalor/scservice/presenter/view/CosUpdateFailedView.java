/*
 * Shows the cos_update_failed screen and forwards taps on its phone text to the call method of the
 * ICosUpdateFailedCommand.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvalor.ckms.common.ActivitySuperView;
import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.ICosUpdateFailedCommand;
import com.ralvalor.scservice.presenter.ui.ICosUpdateFailedVu;

@ContentView(R.layout.cos_update_failed)
public class CosUpdateFailedView extends ActivitySuperView<ICosUpdateFailedCommand> implements ICosUpdateFailedVu{

    @BindView(R.id.cos_update_failed_phone)
    TextView call;

    @Override
    public void onCreated() {
        super.onCreated();
        // The listener is set after super.onCreated; call is assigned by
        // CosUpdateFailedView_ViewBinding and must already be bound when this line runs.
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().call();
            }
        });
    }
}
