/*
 * Declares two cloud calls: fetching a backup KEK as a Signature through an Observable, and
 * uploading a restored key for an app, user and backup id, which returns an untyped result
 * directly.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservice_domain.modules.v2.bussiness.GetBackupKekSdkRequest;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.modules.v2.request.RestoreKeyRequest;
import rx.Observable;

public interface IRestoreKeySdkCloudStore {

    Observable<Signature> getBackupKek(String appId, GetBackupKekSdkRequest request);

    Object upLoadRestoreKey(String appId, String userId, String backupId, RestoreKeyRequest request);
}
