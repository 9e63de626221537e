package com.ralvalor.scservice_domain.repository.v2;

import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ExtGroupEntityInfo;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * Desc:分权的接口
 */
public interface IPartyGroupRepository {
    /**
     * 创建集合
     *
     * @param appId 应用ID
     * @param entityId 实体ID
     * @param partyGroupId 组id
     * @param entityIds 添加进来的实体集合
     * @param signature 操作签名
     */
     Observable<String> createPartyGroup(String appId, String entityId,
                                               String partyGroupId, List<String> entityIds, String signature);
    /**
     * 销毁集合
     * @param appId 应用ID
     * @param partyId 组id
     * @param opId 待处理的实体id
     * @return 执行的状态码
     */
     Observable<Object> destory(String appId, String partyId, String opId, String signature);
    /**
     * 添加实体到组中
     * @param appId 应用ID
     * @param opSign 操作签名
     * @param partyGroupId 组id
     * @param entityIds 添加实体id集合
     * @return 执行的状态码
     */
     Observable<Object> addEntity2PartyGroup(String appId, String opSign,
                                                  String partyGroupId, List<String> entityIds, String opId);
    /**
     * 从组中删除实体，如果是删除自己就是从组中去掉自己
     * @param appId 应用ID
     * @param entityId 待处理的实体id
     * @param rmEntityIds 删除的实体id的集合
     * @param partyGroupId 组id信息
     * @param signature 操作签名
     * @return 执行的状态码
     */
     Observable<Object> removeEntityFromPartyGroup(String appId, String entityId,
                                                       List<String> rmEntityIds, String partyGroupId,
                                                        String signature);
    /**
     * 把用户从默认的分组中去除
     * @param appId 应用ID
     * @param entityId 待处理的实体id
     * @param opSign 操作签名
     * @return 执行的状态码
     */
     int removeSelfFromAllPartyGroup(String appId, String entityId,
                                         String opSign) throws OkVerifySignFailedException;
    /**
     * 自己退出指定的集合
     * @param appId 应用ID
     * @param entityId 待处理的实体id
     * @param groupId 组id
     * @return 执行的状态码
     */
     Observable<Object> removeSelfFromPartyGroup(String appId, String entityId,
                                         String groupId,String signature);

    /**
     * 查询实体分组信息
     * @param entitieIds 待处理的实体ID
     * @param appId 应用ID
     * @return 查询的分组信息
     */
    Observable<HashMap<String, List<String>>> getSGroupId4Entities(String appId,
                                                                                       List<String> entitieIds);
    /**
     * Lists the entities of one group as ExtGroupEntityInfo items. Note the parameter order:
     * appId comes first here as in getSGroupId4Entities.
     */
    Observable<List<ExtGroupEntityInfo>> getEntityPartyGroup(String appId, String partyGroupId);
}
