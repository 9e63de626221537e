/*
 * Activity view contract that shows one of five fragments: four named for backup and recovery
 * combinations, plus an abnormal one. It also shows loading, unbind and no record dialogs.
 */
package com.ralvalor.scservice.presenter.ui;

import android.content.DialogInterface;

import com.ralvalor.scservice.presenter.command.IBackupRecoveryActivityCommand;

public interface IBackupRecoveryActivityVu extends ActivityFragmentVu<IBackupRecoveryActivityCommand> {

    void showAbNormalFragment();

    void showBackupRecoveryFragment();

    void showUnbackupRecoveryFragment();

    void showBackupUnrecoveryFragment();

    void showUnbackupUnrecoveryFragment();

    void dismissLoading(DialogInterface.OnDismissListener onDismissListener);

    void showUnbindDialog();

    void showLoading();

    void showUnRecordDialog();
}
