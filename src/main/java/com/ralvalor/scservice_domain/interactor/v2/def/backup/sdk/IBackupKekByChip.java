/*
 * Chip variant of IBackupKek, with the same appId and sn arguments and -1 constant, built on
 * IBackupRestoreBaseInteractor.
 */
package com.ralvalor.scservice_domain.interactor.v2.def.backup.sdk;

public interface IBackupKekByChip extends IBackupRestoreBaseInteractor<Integer> {

    int ERROR_GET_BACKUP_PUBKEY = -1;

    IBackupKekByChip backupKekByChip(String appId, String sn);
}
