/*
 * Declares the posts of key-backup schedule results, each returning a PostScheduleItemResponse
 * directly.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud.backup;

import com.ralvalor.scservice_domain.modules.v2.request.ScheduleKekWrapKeyRequest;
import com.ralvalor.scservice_domain.modules.v2.request.ScheduleUpdatePGKeyRequest;
import com.ralvalor.scservice_domain.modules.v2.request.ScheduleUpdateWrapKeyRequest;
import com.ralvalor.scservice_domain.modules.v2.request.ScheduleWrapPGKeyRequest;
import com.ralvalor.scservice_domain.modules.v2.response.PostScheduleItemResponse;
import java.util.List;

public interface IBackupScheduleItemCloudStore {

    /**
     * Reports finished items by their mids. The other four methods post typed request lists for
     * KekWrapKey, UpdateWrapKey, WrapPGKey and UpdatePGKey items.
     */
    PostScheduleItemResponse notifyScheduleDone(String appId, String chipSn, String todo, List<String> mids);

    PostScheduleItemResponse postKekWrapKeyScheduleItemSync(String appId, String chipSn, String todo, List<ScheduleKekWrapKeyRequest> requests);

    /**
     * The UpdateWrapKey and UpdatePGKey posts take no appId, unlike the other three methods.
     */
    PostScheduleItemResponse postUpdateWrapKeyScheduleItemSync(String chipSn, String todo, List<ScheduleUpdateWrapKeyRequest> requests);

    PostScheduleItemResponse postWrapPGKeyScheduleDone(String appId, String chipSn, String todo, List<ScheduleWrapPGKeyRequest> requests);

    PostScheduleItemResponse postUpdatePGKeyScheduleItemSync(String chipSn, String todo, List<ScheduleUpdatePGKeyRequest> requests);
}
