/*
 * Declares backup operations keyed by chip: a backup check, a key upload and a batch certificate
 * query, each taking a session id.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservice_domain.modules.v2.bussiness.CheckChipBackupResult;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ChipCertRequest;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ChipCertResponse;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;

import java.util.List;

import rx.Observable;

public interface IBackupSdkCloudStore {
    Observable<CheckChipBackupResult> checkCurrentDevBackupByChip(String chipId, String sid, String deviceId);

    /**
     * Unlike the other two, it returns a plain Object directly instead of an Observable. Its
     * parameters are a uuid, the sid and a Signature.
     */
    Object uploadKek(String uuid, String sid, Signature backupReqSignature);

    Observable<List<ChipCertResponse>> queryChipCertInfo(String sId, List<ChipCertRequest> param);
}
