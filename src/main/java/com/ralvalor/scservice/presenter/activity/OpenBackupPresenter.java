/*
 * Entry screen for opening a backup: the user chooses to enter a serial number or to scan a code,
 * and scanning opens CapturePresenter with the "backup_tag" function flag. The activity is
 * registered in the controller's backup list, and isAdd2stack returns false. Back removes it from
 * the controller and finishes it.
 */
package com.ralvalor.scservice.presenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ralvalor.ckms.common.ActivityController;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.scservice.presenter.command.IOpenBackupCommand;
import com.ralvalor.scservice.presenter.ui.IOpenBackupVu;
import com.ralvalor.scservice.presenter.view.OpenBackupView;

public class OpenBackupPresenter extends ActivityPresenter<IOpenBackupCommand, IOpenBackupVu> implements IOpenBackupCommand {
    @Override
    protected Class<? extends IOpenBackupVu> getVuClass() {
        return OpenBackupView.class;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        ActivityController.getInstance().addBackUpListActivity(this);

    }

    @Override
    public void goToEnterSN() {
        Intent intent = new Intent(this, BackupEnterSNPresenter.class);
        startActivity(intent);
    }

    @Override
    public void goToScan() {
        Intent intent = new Intent(this, CapturePresenter.class);
        intent.putExtra("function_flag", "backup_tag");
        startActivity(intent);
    }

    /**
     * super.onKeyDown is never called and false is returned for every key, so the default key
     * handling never runs; closing on back depends only on the branch below.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Removed from the controller before finishing, so the controller does not keep a
            // reference to this finished screen.
            ActivityController.getInstance().removeActivity(this);
            finish();
        }
        return false;
    }

    @Override
    protected boolean isAdd2stack() {
        return false;
    }

    @Override
    protected IOpenBackupCommand getCommand() {
        return this;
    }
}
