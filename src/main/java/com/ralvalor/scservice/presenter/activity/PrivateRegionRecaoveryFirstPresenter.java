/*
 * Backs the first screen of private-region recovery; its view calls back through
 * INewRecoveryFirstCommand. The presenter registers itself in ActivityController's recovery list.
 * It then opens CapturePresenter tagged for private-region recovery, opens
 * PrivateRegionRecoverySecondPresenter for entering a code, or shows the backup-card-lost dialog.
 * Neither navigation call finishes this activity, so it stays beneath the screen it opens.
 */
package com.ralvalor.scservice.presenter.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ralvalor.ckms.common.ActivityController;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.scservice.dialog.BackupCardLostDialog;
import com.ralvalor.scservice.presenter.command.INewRecoveryFirstCommand;
import com.ralvalor.scservice.presenter.ui.INewRecoveryFirstVu;
import com.ralvalor.scservice.presenter.view.NewRecoveryFirstView;

public class PrivateRegionRecaoveryFirstPresenter extends ActivityPresenter<INewRecoveryFirstCommand, INewRecoveryFirstVu> implements INewRecoveryFirstCommand {

    private BackupCardLostDialog backupCardLostDialog;

    @Override
    protected Class<? extends INewRecoveryFirstVu> getVuClass() {
        return NewRecoveryFirstView.class;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        // Joins the same ActivityController recovery list that
        // PrivateRegionRecoveryConfirmPresenter registers with and later asks to finish.
        ActivityController.getInstance().addPrivateRegionsRecoveryListActivity(this);
    }


    @Override
    public void startToScanningActivity() {
        //启动扫描
        Intent intent = new Intent(PrivateRegionRecaoveryFirstPresenter.this, CapturePresenter.class);
        intent.putExtra("function_flag", "private_region_recovery_tag");
        startActivity(intent);
    }

    @Override
    public void sartToWriteCodeActivity() {
        Intent intent = new Intent(PrivateRegionRecaoveryFirstPresenter.this, PrivateRegionRecoverySecondPresenter.class);
        startActivity(intent);
    }


    /**
     * 挂失的弹框
     */
    @Override
    public void lost(){
        // A new dialog is built on each call. Cancel and outside-touch dismissal are turned off,
        // so the back key and taps outside the dialog do not close it.
        backupCardLostDialog = new BackupCardLostDialog(PrivateRegionRecaoveryFirstPresenter.this);
        backupCardLostDialog.setCancelable(false);
        backupCardLostDialog.setCanceledOnTouchOutside(false);
        backupCardLostDialog.show();
        // The listener is attached after show and returns false for every key, so keys keep their
        // default handling.
        backupCardLostDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                return false;
            }
        });
    }


    /**
     * 获取命令接口
     */
    @Override
    protected INewRecoveryFirstCommand getCommand() {
        return this;
    }
}
