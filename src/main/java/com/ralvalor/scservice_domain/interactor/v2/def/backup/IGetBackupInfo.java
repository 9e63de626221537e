/*
 * Backup interactor emitting a list of BackupInfoResult; getBackupInfo takes no arguments and
 * returns the interactor type.
 */
package com.ralvalor.scservice_domain.interactor.v2.def.backup;

import com.ralvalor.scservice_domain.modules.v2.bussiness.BackupInfoResult;

import java.util.List;

public interface IGetBackupInfo extends IBackupRestoreInteractor<List<BackupInfoResult>> {

    IGetBackupInfo getBackupInfo();
}
