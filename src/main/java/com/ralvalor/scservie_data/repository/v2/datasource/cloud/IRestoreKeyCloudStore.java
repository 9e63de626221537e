/*
 * Declares the cloud calls of key restore: checking a backup card's PIN, fetching backup secret
 * keys, uploading restored keys, and listing backup suites, restore records and private regions.
 * Methods returning Observable deliver their result asynchronously. The others return a value
 * directly, so their work completes inside the call.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservice_domain.modules.v2.bussiness.RecoveryPrivateDomainBean;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RegionItem;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RegionRecordItem;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RestoreRecord;
import com.ralvalor.scservice_domain.modules.v2.request.RestoreKeyRequest;
import com.ralvalor.scservice_domain.modules.v2.response.CheckCardVerifyCodeResponeWithSignature;
import com.ralvalor.scservice_domain.modules.v2.response.QueryBackupSecretKeyReponse;
import java.util.HashMap;
import java.util.List;
import rx.Observable;

public interface IRestoreKeyCloudStore {

    Observable<CheckCardVerifyCodeResponeWithSignature> checkCardVerifyCode(String backupCardPIN, String backupSn);

    QueryBackupSecretKeyReponse getBackupSecretKey(String chipSn, String todo);

    /**
     * The Public and Private variants differ from getBackupSecretKey by also taking backNo
     * alongside chipSn.
     */
    QueryBackupSecretKeyReponse getBackupSecretKeyPublic(String chipSn, String backNo, String todo);

    QueryBackupSecretKeyReponse getBackupSecretKeyPrivate(String chipSn, String backNo, String todo);

    Object upLoadRestoreKey(String chipSn, RestoreKeyRequest request);

    Object upLoadRestoreKeyPublic(String chipSn, String backNo, RestoreKeyRequest request);

    Object upLoadRestoreKeyPrivate(String chipSn, String backNo, RestoreKeyRequest request);

    /**
     * Returns a map from String to Integer for the given chip.
     */
    HashMap<String, Integer> getBackupAppSuit(String chipSn);

    Observable<List<RestoreRecord>> getRestoreRecord();

    Observable<List<RegionRecordItem>> getRegionRestoreRecord();

    /**
     * The two getPrivateRegionsClound overloads differ in arguments and result. backNo alone
     * yields a RecoveryPrivateDomainBean, while chipSn with backNo yields a list of RegionItem.
     */
    Observable<RecoveryPrivateDomainBean> getPrivateRegionsClound(String backNo);

    Observable<List<RegionItem>> getPrivateRegionsClound(String chipSn, String backNo);
}
