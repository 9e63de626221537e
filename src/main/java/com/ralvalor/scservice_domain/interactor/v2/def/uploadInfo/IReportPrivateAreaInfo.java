/*
 * Reports a PrivateAreaInfo and yields a String; it sits with the upload interfaces but extends
 * IBackupRestoreInteractor, not IUploadInfoInteractor.
 */
package com.ralvalor.scservice_domain.interactor.v2.def.uploadInfo;

import com.ralvalor.scservice_domain.interactor.v2.def.backup.IBackupRestoreInteractor;
import com.ralvalor.scservice_domain.modules.v2.http.PrivateAreaInfo;

public interface IReportPrivateAreaInfo extends IBackupRestoreInteractor<String> {

    IReportPrivateAreaInfo reportPrivateAreaInfo(PrivateAreaInfo info);
}
