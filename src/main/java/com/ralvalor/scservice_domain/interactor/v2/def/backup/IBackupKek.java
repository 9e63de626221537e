/*
 * Declares an Integer-result backup interactor; backupKek takes appId and sn and returns the
 * interactor type.
 */
package com.ralvalor.scservice_domain.interactor.v2.def.backup;

public interface IBackupKek extends IBackupRestoreInteractor<Integer> {

    int ERROR_GET_BACKUP_PUBKEY = -1;

    IBackupKek backupKek(String appId, String sn);
}
