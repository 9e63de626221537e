/*
 * Sends chip-based backup calls through a REST client that ApiFactory builds for the caller's
 * entity id. The check and cert-query methods pass their arguments straight through. uploadKek
 * first packs the backup id and the signed key into a request object.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservice_domain.modules.v2.bussiness.CheckChipBackupResult;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ChipCertRequest;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ChipCertResponse;
import com.ralvalor.scservice_domain.modules.v2.bussiness.UploadBackupKekByChipRequest;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservie_data.cache.IConfigCache;
import com.ralvalor.scservie_data.net.ApiFactory;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class BackupSdkCloudStoreImp implements IBackupSdkCloudStore {
    private ApiFactory apiFactory;
    private IConfigCache configCache;

    @Inject
    public BackupSdkCloudStoreImp(ApiFactory apiFactory, IConfigCache configCache) {
        this.apiFactory = apiFactory;
        this.configCache = configCache;
    }


    @Override
    public Observable<CheckChipBackupResult> checkCurrentDevBackupByChip(String entityId, String chipPubkeyHash, String checkCode) {
        // The chip public key hash and the check code go to the client's checkChipBackupByCard
        // call unchanged.
        return apiFactory.getBackupSdkRestApi(entityId).checkChipBackupByCard(chipPubkeyHash, checkCode);
    }

    @Override
    public Observable<List<ChipCertResponse>> queryChipCertInfo(String entityId, List<ChipCertRequest> requests) {
        return apiFactory.getBackupSdkRestApi(entityId).queryChipCertInfo(requests);
    }

    @Override
    public Object uploadKek(String entityId, String backupId, Signature kek) {
        // The backup id and the key signature are sent together as one request body rather than as
        // separate arguments, and a new body is built for each call.
        UploadBackupKekByChipRequest request = new UploadBackupKekByChipRequest();
        request.setBackupId(backupId);
        request.setBackupKek(kek);
        // The result is returned as Object, exactly as the client produces it.
        return apiFactory.getBackupSdkRestApi(entityId).uploadKek(request);
    }
}
