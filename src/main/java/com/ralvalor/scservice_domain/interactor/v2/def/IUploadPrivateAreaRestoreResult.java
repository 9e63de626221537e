/*
 * String-typed backup and restore use case extending IBackupRestoreInteractor; setResultInfo takes
 * a list of UploadPrivateAreaRestoreResult entries and returns the interface type for chaining.
 */
package com.ralvalor.scservice_domain.interactor.v2.def;

import com.ralvalor.scservice_domain.interactor.v2.def.backup.IBackupRestoreInteractor;
import com.ralvalor.scservice_domain.modules.v2.bussiness.UploadPrivateAreaRestoreResult;
import java.util.List;

public interface IUploadPrivateAreaRestoreResult extends IBackupRestoreInteractor<String> {

    IUploadPrivateAreaRestoreResult setResultInfo(List<UploadPrivateAreaRestoreResult> results);
}
