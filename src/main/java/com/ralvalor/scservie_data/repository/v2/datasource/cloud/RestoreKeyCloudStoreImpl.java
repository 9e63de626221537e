/*
 * Forwards key-restore calls to the restore REST API obtained from SocApiFactory. These cover
 * backup-card code checks, download and upload of backup keys, restore records and private
 * regions. Every call goes through api(), which fetches the API again each time with an
 * empty-string argument. Key download and upload each come in a plain, a Public and a Private form
 * with its own REST method, and they return values directly. The card check, record and region
 * queries return Observables.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservice_domain.modules.v2.bussiness.RecoveryPrivateDomainBean;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RegionItem;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RegionRecordItem;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RestoreRecord;
import com.ralvalor.scservice_domain.modules.v2.request.RestoreKeyRequest;
import com.ralvalor.scservice_domain.modules.v2.response.CheckCardVerifyCodeResponeWithSignature;
import com.ralvalor.scservice_domain.modules.v2.response.QueryBackupSecretKeyReponse;
import com.ralvalor.scservie_data.cache.IConfigCache;
import com.ralvalor.scservie_data.net.restapi_v2.IRestoreKeyRestApi;
import com.ralvalor.scservie_data.net.soc.SocApiFactory;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * Restore of backed-up keys: the checks and key downloads of /api/v2/restore and /api/v2/region.
 */
public class RestoreKeyCloudStoreImpl implements IRestoreKeyCloudStore {
    private SocApiFactory socApiFactory;
    private IConfigCache configCache;

    @Inject
    public RestoreKeyCloudStoreImpl(SocApiFactory socApiFactory, IConfigCache configCache) {
        this.socApiFactory = socApiFactory;
        this.configCache = configCache;
    }

    /**
     * Obtains the API again on each call; none of the methods in this class supply an app ID to
     * it.
     */
    private IRestoreKeyRestApi api() {
        return socApiFactory.getRestoreKeyRestApi("");
    }

    @Override
    public Observable<CheckCardVerifyCodeResponeWithSignature> checkCardVerifyCode(String backupCardPIN, String backupSn) {
        // The interface takes the PIN first and the serial number second, but the REST method
        // takes backupSn first; keep this swap if either signature changes.
        return api().checkCardVerifyCode(backupSn, backupCardPIN);
    }

    @Override
    public QueryBackupSecretKeyReponse getBackupSecretKey(String chipSn, String todo) {
        return api().getBackupSecretKeySync(chipSn, todo);
    }

    @Override
    public QueryBackupSecretKeyReponse getBackupSecretKeyPublic(String chipSn, String backNo, String todo) {
        return api().getBackupSecretKeySyncPublic(chipSn, todo);
    }

    @Override
    public QueryBackupSecretKeyReponse getBackupSecretKeyPrivate(String chipSn, String backNo, String todo) {
        return api().getBackupSecretKeySyncPrivate(chipSn, backNo, todo);
    }

    @Override
    public Object upLoadRestoreKey(String chipSn, RestoreKeyRequest request) {
        // Returns the REST call's untyped Object result directly. The plain form sends no backup
        // number, while the Public and Private forms add backNo between chipSn and the request.
        return api().uploadBackupSecretKeySync(chipSn, request);
    }

    @Override
    public Object upLoadRestoreKeyPublic(String chipSn, String backNo, RestoreKeyRequest request) {
        return api().uploadBackupSecretKeySyncPublic(chipSn, backNo, request);
    }

    @Override
    public Object upLoadRestoreKeyPrivate(String chipSn, String backNo, RestoreKeyRequest request) {
        return api().uploadBackupSecretKeySyncPrivate(chipSn, backNo, request);
    }

    @Override
    public HashMap<String, Integer> getBackupAppSuit(String chipSn) {
        // Returns a map from String keys to Integer values for the chip directly, not as an
        // Observable.
        return api().getBackupAppSuit(chipSn);
    }

    @Override
    public Observable<List<RestoreRecord>> getRestoreRecord() {
        return api().getRestoreRecord();
    }

    @Override
    public Observable<List<RegionRecordItem>> getRegionRestoreRecord() {
        return api().getRegionRestoreRecord();
    }

    /**
     * Two overloads share this name. With backNo only, it yields one RecoveryPrivateDomainBean;
     * with chipSn and backNo, it yields a list of RegionItem. Each uses its own getPrivateRegions
     * overload.
     */
    @Override
    public Observable<RecoveryPrivateDomainBean> getPrivateRegionsClound(String backNo) {
        return api().getPrivateRegions(backNo);
    }

    @Override
    public Observable<List<RegionItem>> getPrivateRegionsClound(String chipSn, String backNo) {
        return api().getPrivateRegions(chipSn, backNo);
    }
}
