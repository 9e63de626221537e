/*
 * Activity view contract for the backup SN entry screen. It has a loading dialog whose dismiss
 * listener lets the presenter continue after it closes, and a finish call.
 */
package com.ralvalor.scservice.presenter.ui;

import android.content.DialogInterface;

import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.scservice.presenter.command.IBackupEnterSNCommand;

public interface IBackupEnterSNVu extends ActivityVu<IBackupEnterSNCommand> {
    //显示加载中的对话框
    void showLoadingDialog();

    //隐藏对话框
    void dismissLoadingDialog(DialogInterface.OnDismissListener onDimissListener);

    //结束 presenter
    void finish();

}
