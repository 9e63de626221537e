/*
 * Screen offering three ways to reach a key backup: entering a serial number, scanning a QR code,
 * or reporting the backup card lost. The two navigation buttons only forward the tap to the
 * command object, while the lost link opens a dialog right here. All three listeners are attached
 * in onCreated, right after the superclass setup has run.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.ckms.common.presenter.view.ActivityView;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.dialog.BackupCardLostDialog;
import com.ralvalor.scservice.presenter.command.IOpenBackupCommand;
import com.ralvalor.scservice.presenter.ui.IOpenBackupVu;

@ContentView(R.layout.activity_open_backup)
public class OpenBackupView extends ActivityView<IOpenBackupCommand> implements IOpenBackupVu{

    @BindView(R.id.has_been_lost)
    TextView hasBeenLost;
    @BindView(R.id.enter_sn)
    Button enterSN;
    @BindView(R.id.scan_qr_code)
    Button scanQrCode;

    @Override
    public void onCreated() {
        super.onCreated();
        initView();
    }

    private void initView() {
        hasBeenLost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap, so no dialog state carries over from one tap
                // to the next.
                BackupCardLostDialog backupCardLostDialog = new BackupCardLostDialog(getContext());
                // A tap outside the dialog does not dismiss it.
                backupCardLostDialog.setCanceledOnTouchOutside(false);
                backupCardLostDialog.show();
            }
        });
        enterSN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().goToEnterSN();
            }
        });
        scanQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().goToScan();
            }
        });
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // Keeps the base toolbar setup and only replaces its background with the toolbar colour
        // resource.
        toolbar.setBackgroundColor(getActivity().getResources().getColor(R.color.toobar_background_color));
    }

    @Override
    protected int getTitleRes() {
        return R.string.key_backup;
    }
}
