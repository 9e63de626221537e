/*
 * Verifies the PIN of the chip in the intent and, on success, moves on to backup and recovery.
 * onBindView creates a Messenger whose handler receives the verification result. It then starts a
 * thread that waits 300 ms, reads the chip from the intent and hands the chip, an empty string and
 * the Messenger to VerifyPinManager.
 */
package com.ralvalor.scservice.presenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.SystemClock;

import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.ckms.common.chip.ChipOperate;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.scservice.presenter.command.ICheckPinCommand;
import com.ralvalor.scservice.presenter.ui.ICheckPinVu;
import com.ralvalor.scservice.presenter.view.CheckPinView;
import com.ralvalor.scservice.utils.VerifyPinManager;

public class CheckPinPresenter extends ActivityPresenter<ICheckPinCommand, ICheckPinVu> implements ICheckPinCommand{

    @Override
    protected Class<? extends ICheckPinVu> getVuClass() {
        return CheckPinView.class;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        final Messenger messenger = new Messenger(new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // what 0 opens BackupRecoveryPresenter. This activity finishes after any result,
                // so a non-zero result only closes it.
                if (msg.what == 0) {
                    startActivity(new Intent(CheckPinPresenter.this,BackupRecoveryPresenter.class));
                }
                finish();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The wait runs on the worker thread, so the 300 ms pause does not block the UI
                // thread.
                SystemClock.sleep(300);
                SafeChipDetail chipDetail = ChipOperate.getAppParamChip(getIntent());
                VerifyPinManager.getInstance().startVerifyPin(CheckPinPresenter.this,
                        chipDetail, "", messenger);
            }
        }).start();

    }

    @Override
    protected ICheckPinCommand getCommand() {
        return this;
    }
}
