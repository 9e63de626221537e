/*
 * Shows the recovery success screen and adds itself to the ActivityController list of
 * private-region recovery screens when bound. exitRecovery asks ActivityController to finish the
 * private-region recovery activities, while back finishes only this one.
 */
package com.ralvalor.scservice.presenter.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.ralvalor.ckms.common.ActivityController;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.scservice.presenter.command.IRecoverySuccessCommand;
import com.ralvalor.scservice.presenter.ui.IRecoverySuccessVu;
import com.ralvalor.scservice.presenter.view.RecoverySuccessView;

public class RecoverySuccessPresenter extends ActivityPresenter<IRecoverySuccessCommand,IRecoverySuccessVu>
        implements IRecoverySuccessCommand {
    @Override
    protected Class<? extends IRecoverySuccessVu> getVuClass() {
        return RecoverySuccessView.class;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        ActivityController.getInstance().addPrivateRegionsRecoveryListActivity(this);
    }

    @Override
    protected IRecoverySuccessCommand getCommand() {
        return this;
    }

    @Override
    public void exitRecovery() {
        ActivityController.getInstance().finishPrivateRegionsRecoveryActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this screen alone and consumes the key. Other keys go to the base Activity
        // handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){finish();return true;}
        return super.onKeyDown(keyCode, event);
    }
}
