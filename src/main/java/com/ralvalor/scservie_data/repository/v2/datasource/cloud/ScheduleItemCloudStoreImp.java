/*
 * Cloud data source for background schedule items that sends every call to the version-2 schedule
 * item REST API, obtained from ApiFactory for the given appId. Queries come both as an Observable
 * and in direct-return form. The post methods report finished task ids or send lists of wrap-key
 * and PG-key request objects, and each returns a PostScheduleItemResponse. The only state is the
 * injected ApiFactory, and appId both picks the API instance and is passed on as a request
 * argument.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservice_domain.modules.v2.request.ScheduleKekWrapKeyRequest;
import com.ralvalor.scservice_domain.modules.v2.request.ScheduleUpdatePGKeyRequest;
import com.ralvalor.scservice_domain.modules.v2.request.ScheduleUpdateWrapKeyRequest;
import com.ralvalor.scservice_domain.modules.v2.request.ScheduleWrapPGKeyRequest;
import com.ralvalor.scservice_domain.modules.v2.response.PostScheduleItemResponse;
import com.ralvalor.scservice_domain.modules.v2.response.ScheduleItemResponse;
import com.ralvalor.scservie_data.net.ApiFactory;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * 后台任务
 */

public class ScheduleItemCloudStoreImp implements IScheduleItemCloudStore {

    private ApiFactory apiFactory;

    @Inject
    public ScheduleItemCloudStoreImp(ApiFactory apiFactory) {
        this.apiFactory = apiFactory;
    }


    @Override
    public Observable<List<ScheduleItemResponse>> queryScheduleItem(String appId) {
        return apiFactory.getScheduleItemRestApiV2(appId).queryScheduleItem(appId);
    }

    @Override
    public Observable<List<ScheduleItemResponse>> queryUpdateWrapkeyScheduleItem(String appId,
        String userId) {
        // This Observable variant and the Sync variant below call different API methods with the
        // same appId and userId, so a change to one endpoint needs the matching change in the
        // other.
        return apiFactory.getScheduleItemRestApiV2(appId).queryUpdateWrapkeyScheduleItem(appId, userId);
    }

    @Override
    public List<ScheduleItemResponse> queryUpdateWrapkeyScheduleItemSync(String appId,
        String userId) {
        return apiFactory.getScheduleItemRestApiV2(appId).queryUpdateWrapkeyScheduleItemSync(appId, userId);
    }

    @Override
    public PostScheduleItemResponse notifyScheduleDone(String appId, String userId, List<String> taskIds) {
        // taskIds are forwarded as given, and the response is handed straight back to the caller
        // rather than wrapped in an Observable.
        return apiFactory.getScheduleItemRestApiV2(appId).postNotifyScheduleDoneItemSync(appId,userId,taskIds);
    }

    @Override
    public PostScheduleItemResponse postWrapPGKeyScheduleDone(String appId, String userId, List<ScheduleWrapPGKeyRequest> shemes) {
        return apiFactory.getScheduleItemRestApiV2(appId).postWrapPGKeyScheduleItemSync(appId,userId,shemes);
    }

    @Override
    public PostScheduleItemResponse postUpdatePGKeyScheduleItemSync(String appId, String userId, List<ScheduleUpdatePGKeyRequest> schemes) {
        return apiFactory.getScheduleItemRestApiV2(appId).postUpdatePGKeyScheduleItemSync(appId,userId,schemes);
    }

    @Override
    public PostScheduleItemResponse postKekWrapKeyScheduleItemSync(String appId, String userId, List<ScheduleKekWrapKeyRequest> schemes) {
        return apiFactory.getScheduleItemRestApiV2(appId).postKekWrapKeyScheduleItemSync(appId,userId,schemes);
    }

    @Override
    public PostScheduleItemResponse postUpdateWrapKeyScheduleItemSync(String appId, String userId, List<ScheduleUpdateWrapKeyRequest> schemes) {
        return apiFactory.getScheduleItemRestApiV2(appId).postUpdateWrapKeyScheduleItemSync(appId,userId,schemes);
    }
}
