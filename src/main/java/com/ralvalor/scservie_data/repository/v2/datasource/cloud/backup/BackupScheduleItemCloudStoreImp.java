/*
 * Posts the schedule-item results of a key backup to the REST API that SocApiFactory returns, and
 * hands back each PostScheduleItemResponse directly. Calls that take an appId use it twice: once
 * to pick the API and once as the first request argument. The UpdateWrapKey and UpdatePGKey posts
 * take no appId and request the API with an empty string.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud.backup;

import com.ralvalor.scservice_domain.modules.v2.request.ScheduleKekWrapKeyRequest;
import com.ralvalor.scservice_domain.modules.v2.request.ScheduleUpdatePGKeyRequest;
import com.ralvalor.scservice_domain.modules.v2.request.ScheduleUpdateWrapKeyRequest;
import com.ralvalor.scservice_domain.modules.v2.request.ScheduleWrapPGKeyRequest;
import com.ralvalor.scservice_domain.modules.v2.response.PostScheduleItemResponse;
import com.ralvalor.scservie_data.cache.IConfigCache;
import com.ralvalor.scservie_data.net.restapi_v2.IBackupScheduleItemRestApi;
import com.ralvalor.scservie_data.net.soc.SocApiFactory;

import java.util.List;

import javax.inject.Inject;

/**
 * Answers to the schedule items of a key backup (/api/v2/restore/{chipSn}/.../schedule).
 */
public class BackupScheduleItemCloudStoreImp implements IBackupScheduleItemCloudStore {
    private SocApiFactory socApiFactory;
    private IConfigCache configCache;

    @Inject
    public BackupScheduleItemCloudStoreImp(SocApiFactory socApiFactory, IConfigCache configCache) {
        this.socApiFactory = socApiFactory;
        this.configCache = configCache;
    }

    /**
     * Looks the API up on each call instead of holding one, so the appId of that call decides
     * which API instance is used.
     */
    private IBackupScheduleItemRestApi api(String appId) {
        return socApiFactory.getBackupScheduleItemRestApi(appId);
    }

    @Override
    public PostScheduleItemResponse notifyScheduleDone(String appId, String chipSn, String todo, List<String> mids) {
        return api(appId).postNotifyScheduleDoneItemSync(appId, chipSn, todo, mids);
    }

    @Override
    public PostScheduleItemResponse postKekWrapKeyScheduleItemSync(String appId, String chipSn, String todo, List<ScheduleKekWrapKeyRequest> requests) {
        return api(appId).postKekWrapKeyScheduleItemSync(appId, chipSn, todo, requests);
    }

    @Override
    public PostScheduleItemResponse postUpdateWrapKeyScheduleItemSync(String chipSn, String todo, List<ScheduleUpdateWrapKeyRequest> requests) {
        return api("").postUpdateWrapKeyScheduleItemSync(chipSn, todo, requests);
    }

    @Override
    public PostScheduleItemResponse postWrapPGKeyScheduleDone(String appId, String chipSn, String todo, List<ScheduleWrapPGKeyRequest> requests) {
        return api(appId).postWrapPGKeyScheduleItemSync(appId, chipSn, todo, requests);
    }

    @Override
    public PostScheduleItemResponse postUpdatePGKeyScheduleItemSync(String chipSn, String todo, List<ScheduleUpdatePGKeyRequest> requests) {
        return api("").postUpdatePGKeyScheduleItemSync(chipSn, todo, requests);
    }
}
