/*
 * Declares backup cloud operations. Most of them return Observables, but uploadBackupKek returns a
 * plain Object.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservice_domain.modules.v2.bussiness.BackupInfoResult;
import com.ralvalor.scservice_domain.modules.v2.bussiness.BackupPubKey;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;

import java.util.List;

import rx.Observable;

public  interface IBackupCloudStore {
    Observable<BackupPubKey> checkBackupSn(String backupSn, String sid);

    /**
     * Returns its result directly, not through an Observable, so the caller gets it when the call
     * returns.
     */
    Object uploadBackupKek(Signature signature);

    Observable<List<BackupInfoResult>> getBindInfo();

    Observable<Object> unbindBackupSn(Signature signature);
}
