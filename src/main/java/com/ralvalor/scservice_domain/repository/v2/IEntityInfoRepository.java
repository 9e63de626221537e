package com.ralvalor.scservice_domain.repository.v2;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.modules.v2.response.GetEntityInfoResponse;
import com.ralvalor.scservice_domain.modules.v2.response.SDevInfoV2;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * 主体信息查询的接口
 */
public interface IEntityInfoRepository {
    /**
     * 1.异步方式工作方式
     */
    Observable<GetEntityInfoResponse> getEntityInfoRepository(String appId, String entityId, String todo);
    /**
     * 2.同步方式工作方式
     */
    GetEntityInfoResponse getEntityInfoRepositorySync(String appId, String entityId, String todo);
    /**
     * 3.同步方式工作方式
     */
    GetEntityInfoResponse getEntityHandleScheduleItem(String appId, String entityId, IHandleScheduleItemRepository handleScheduleItemRepository) throws OkBusinessException;

    /**
     * 使用Signature的方式注销主体
     * @param appId 应用ID
     * @param opId 当前实体id
     * @param signature 请求的声明
     */
    Observable<Object> destoryEntity(String appId, Signature signature, String opId, String opCode);
    /**
     * 请求指定批量主体的信息
     * @param appId 应用ID
     **/
    Observable<HashMap<String, List<SDevInfoV2>>> getInfoByEntity(String appId, List<String> entityIds);
}
