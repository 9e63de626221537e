/*
 * Integer-result chip interactor whose restoreKeyByChip takes a node string and an
 * IUsecaseRestoreKeyCallBack; it declares the same -1 constant as the backup interfaces.
 */
package com.ralvalor.scservice_domain.interactor.v2.def.backup.sdk;

import com.ralvalor.scservice_domain.callback.IUsecaseRestoreKeyCallBack;

public interface IRestoreKeyByChip extends IBackupRestoreBaseInteractor<Integer> {

    int ERROR_GET_BACKUP_PUBKEY = -1;

    IRestoreKeyByChip restoreKeyByChip(String node, IUsecaseRestoreKeyCallBack restoreKeyCallBack);
}
