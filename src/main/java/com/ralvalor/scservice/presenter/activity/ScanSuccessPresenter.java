/*
 * Plain screen shown after a successful scan: it binds ScanSuccessView and acts as its own
 * command, adding no behaviour of its own.
 */
package com.ralvalor.scservice.presenter.activity;

import android.os.Bundle;

import com.ralvalor.ckms.common.ActivityController;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.scservice.presenter.command.IScanSuccessCommand;
import com.ralvalor.scservice.presenter.ui.IScanSuccessVu;
import com.ralvalor.scservice.presenter.view.ScanSuccessView;

public class ScanSuccessPresenter extends ActivityPresenter<IScanSuccessCommand, IScanSuccessVu> implements IScanSuccessCommand{

    @Override
    protected Class<? extends IScanSuccessVu> getVuClass() {
        return ScanSuccessView.class;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        // Joins the controller's unlock-USB-key list rather than the recovery list used by the
        // recovery screens.
        ActivityController.getInstance().addUnlockUsbKeyListActivity(this);
    }

    @Override
    protected IScanSuccessCommand getCommand() {
        return this;
    }
}
