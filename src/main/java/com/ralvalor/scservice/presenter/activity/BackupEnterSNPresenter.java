/*
 * Starts a key backup from a serial number and a check code. The screen checks the network and the
 * number format, shows a loading dialog and calls BackupRestoreManager.backupKey. The outcome
 * arrives either later through the result listener or at once as a nonzero return code. Both paths
 * go through dismissLoadingDialog, which acts only after the dialog closes: success finishes the
 * backup screens, and failure shows a toast or a notification.
 */
package com.ralvalor.scservice.presenter.activity;

import android.content.DialogInterface;
import android.os.Bundle;

import com.ralvalor.ckms.common.ActivityController;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.ckms.common.util.LogUtil;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.backuprestore.BackupRestoreManager;
import com.ralvalor.scservice.backuprestore.IResultListener;
import com.ralvalor.scservice.backuprestore.bean.BackupKeyParam;
import com.ralvalor.scservice.backuprestore.bean.ResultBean;
import com.ralvalor.scservice.error.BussinessMatcher;
import com.ralvalor.scservice.presenter.command.IBackupEnterSNCommand;
import com.ralvalor.scservice.presenter.ui.IBackupEnterSNVu;
import com.ralvalor.scservice.presenter.view.BackupEnterSNView;
import com.ralvalor.scservice.utils.NotificationUtil;
import com.ralvalor.scservice.utils.Utils;
import com.ralvalor.scservice.view.ToastCommon;

public class BackupEnterSNPresenter extends ActivityPresenter<IBackupEnterSNCommand, IBackupEnterSNVu>
        implements IBackupEnterSNCommand {

    @Override
    protected Class<? extends IBackupEnterSNVu> getVuClass() {
        return BackupEnterSNView.class;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        // Joins the backup-list group, so finishBackUpActivity on success closes this screen along
        // with the others in that group.
        ActivityController.getInstance().addBackUpListActivity(this);
    }

    @Override
    protected boolean isAdd2stack() {
        return false;
    }

    @Override
    protected IBackupEnterSNCommand getCommand() {
        return this;
    }

    @Override
    public void open(String mSn, String mCheckCode) {
        // Each check stops before any dialog is shown or request is sent, and shows a toast
        // instead.
        if(!Utils.isNetworkConnected(this)){
            ToastCommon.makeText(this, getString(R.string.network_exception));
            return ;
        }
        if (!Utils.isNum(mSn)) {
            ToastCommon.makeText(this, getString(R.string.sn_format_notcorrect));
            return ;
        }
        getVu().showLoadingDialog();

        BackupKeyParam backupKeyParam = new BackupKeyParam();
        backupKeyParam.setSn(mSn);
        // The check code is lowercased before it is sent, so it must not be null here.
        backupKeyParam.setCheckCode(mCheckCode.toLowerCase());
        // A return of 0 means the outcome comes later through onResult, which passes result.ret on
        // to dismissLoadingDialog.
        int result = BackupRestoreManager.backupKey(this, backupKeyParam, new IResultListener<String>() {
            @Override
            public void onResult(ResultBean<String> result) {
                dismissLoadingDialog(result.ret);
            }
        });
        // Return codes -1, -2 and -3 from the call get a server-busy toast. Other nonzero return
        // values are reported as a failed backup.
        if (result == -1 || result == -2 || result == -3) {
            LogUtil.getUtils().e(result);
            ToastCommon.makeText(this, R.string.server_busy);
            // The empty listener just closes the dialog, with no success or failure handling after
            // it.
            getVu().dismissLoadingDialog(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
        } else if (result != 0) {
            dismissLoadingDialog(result);
        }
    }

    /**
     * The listener is built first and runs only when the view has dismissed the dialog, so the
     * result handling follows the dialog closing.
     */
    public void dismissLoadingDialog(final int result) {
        DialogInterface.OnDismissListener listener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // On success, a notification pointing to BackupRecoveryPresenter is shown only in
                // the background, but the backup activities are finished in both cases.
                if (result == 0) {
                    if(Utils.isBackground(BackupEnterSNPresenter.this)){
                        NotificationUtil.showCardOutOrInNotification(BackupEnterSNPresenter.this, R.string.notification_backup_success, BackupRecoveryPresenter.class);
                    }
                    ActivityController.getInstance().finishBackUpActivity();
                } else {
                    // On failure, the background case shows a notification that reopens this
                    // screen; in the foreground, the code is logged and shown as the message
                    // BussinessMatcher maps it to.
                    if(Utils.isBackground(BackupEnterSNPresenter.this)){
                        NotificationUtil.showCardOutOrInNotification(BackupEnterSNPresenter.this, R.string.notification_backup_failed, BackupEnterSNPresenter.class);
                    }else{
                        LogUtil.getUtils().e(result);
                        ToastCommon.makeText(BackupEnterSNPresenter.this, BussinessMatcher.getErrorMessage(BackupEnterSNPresenter.this, result));
                    }
                }
            }
        };

        getVu().dismissLoadingDialog(listener);
    }
}
