/*
 * Confirmation screen shown during recovery, with two choices: continue the recovery or go to
 * install. Each button only forwards the tap to the command object, which holds the actual logic.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.ckms.common.presenter.view.ActivityView;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.IRecoveryConfirmCommand;
import com.ralvalor.scservice.presenter.ui.IRecoveryConfirmVu;

@ContentView(R.layout.recovery_confirm_activity)
public class RecoveryConfirmView extends ActivityView<IRecoveryConfirmCommand>implements IRecoveryConfirmVu {

    /**
     * The generic layout ids button1 and button2 map to continue and install, in that order.
     */
    @BindView(R.id.button1)
    Button continueRecover;
    @BindView(R.id.button2)
    Button toInstall;

    @Override
    public void onCreated() {
        super.onCreated();
        continueRecover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().continueRecover();
            }
        });
        toInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().toInstall();
            }
        });
    }

    @Override
    protected int getTitleRes() {
        return R.string.recovery_confirm_toolbar_text;
    }

    /**
     * Returns toolbar type 0, the same value the recovery result and success screens return.
     */
    @Override
    protected int getToolbarType() {
        return 0;
    }
}
