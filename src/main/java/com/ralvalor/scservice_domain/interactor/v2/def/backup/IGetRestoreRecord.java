/*
 * Emits a list of RestoreRecord; getRestoreRecord takes a boolean query flag and returns the
 * interactor type.
 */
package com.ralvalor.scservice_domain.interactor.v2.def.backup;

import com.ralvalor.scservice_domain.modules.v2.bussiness.RestoreRecord;

import java.util.List;

public interface IGetRestoreRecord extends IBackupRestoreInteractor<List<RestoreRecord>> {

    IGetRestoreRecord getRestoreRecord(boolean query);

}
