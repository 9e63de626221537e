/*
 * Reaches the backup endpoints through a REST client that SocApiFactory builds on each call. The
 * client is keyed by the socAPPID value read from the config cache, not by any caller-supplied id.
 * Each method fetches that id, gets the client and returns the client's result, and getBindInfo
 * also wraps its single result into a list.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservice_domain.modules.v2.bussiness.BackupInfoResult;
import com.ralvalor.scservice_domain.modules.v2.bussiness.BackupPubKey;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservie_data.cache.IConfigCache;
import com.ralvalor.scservie_data.net.soc.SocApiFactory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class BackupCloudStoreImp implements IBackupCloudStore {
    private SocApiFactory socApiFactory;
    private IConfigCache configCache;

    @Inject
    public BackupCloudStoreImp(SocApiFactory socApiFactory, IConfigCache configCache) {
        this.socApiFactory = socApiFactory;
        this.configCache = configCache;
    }

    @Override
    public Observable<List<BackupInfoResult>> getBindInfo() {
        // The client emits one BackupInfoResult, and this map turns it into a one-element list, so
        // each emission reaches the caller as a list holding exactly one entry.
        return socApiFactory.getBackupRestApi(getAppId()).getBindInfo().map(new Func1<BackupInfoResult, List<BackupInfoResult>>() {
            @Override
            public List<BackupInfoResult> call(BackupInfoResult backupInfoResult) {
                List<BackupInfoResult> result = new ArrayList<>();
                result.add(backupInfoResult);
                return result;
            }
        });
    }

    @Override
    public Observable<BackupPubKey> checkBackupSn(String backupSn, String entityId) {
        return socApiFactory.getBackupRestApi(getAppId()).checkBackupSn(backupSn, entityId);
    }

    @Override
    public Object uploadBackupKek(Signature kek) {
        // Returns whatever the client's uploadKek returns, typed as Object, rather than an
        // Observable.
        return socApiFactory.getBackupRestApi(getAppId()).uploadKek(kek);
    }

    @Override
    public Observable<Object> unbindBackupSn(Signature backupSn) {
        return socApiFactory.getBackupRestApi(getAppId()).unbindBackupSn(backupSn);
    }

    private String getAppId() {
        // Read again on every call, so each request uses the config value that is current at that
        // moment.
        return configCache.get().get("socAPPID");
    }
}
