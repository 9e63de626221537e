/*
 * Declares cloud calls for schedule items: querying pending items for an app, or for an app and a
 * user, and reporting finished items back. Queries come as Observables, and the update-wrap-key
 * query also has a synchronous form. Each post method sends a typed list of schemes for an app and
 * user and returns a PostScheduleItemResponse directly.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservice_domain.modules.v2.request.ScheduleKekWrapKeyRequest;
import com.ralvalor.scservice_domain.modules.v2.request.ScheduleUpdatePGKeyRequest;
import com.ralvalor.scservice_domain.modules.v2.request.ScheduleUpdateWrapKeyRequest;
import com.ralvalor.scservice_domain.modules.v2.request.ScheduleWrapPGKeyRequest;
import com.ralvalor.scservice_domain.modules.v2.response.PostScheduleItemResponse;
import com.ralvalor.scservice_domain.modules.v2.response.ScheduleItemResponse;
import java.util.List;
import rx.Observable;

public interface IScheduleItemCloudStore {

    Observable<List<ScheduleItemResponse>> queryScheduleItem(String appId);

    Observable<List<ScheduleItemResponse>> queryUpdateWrapkeyScheduleItem(String appId, String userId);

    /**
     * Runs the same query as the method above but returns the list directly instead of through an
     * Observable.
     */
    List<ScheduleItemResponse> queryUpdateWrapkeyScheduleItemSync(String appId, String userId);

    /**
     * Reports completion by task id alone, with no result body, unlike the typed post methods
     * below.
     */
    PostScheduleItemResponse notifyScheduleDone(String appId, String userId, List<String> taskIds);

    PostScheduleItemResponse postWrapPGKeyScheduleDone(String appId, String userId, List<ScheduleWrapPGKeyRequest> shemes);

    PostScheduleItemResponse postUpdatePGKeyScheduleItemSync(String appId, String userId, List<ScheduleUpdatePGKeyRequest> schemes);

    PostScheduleItemResponse postKekWrapKeyScheduleItemSync(String appId, String userId, List<ScheduleKekWrapKeyRequest> schemes);

    PostScheduleItemResponse postUpdateWrapKeyScheduleItemSync(String appId, String userId, List<ScheduleUpdateWrapKeyRequest> schemes);
}
