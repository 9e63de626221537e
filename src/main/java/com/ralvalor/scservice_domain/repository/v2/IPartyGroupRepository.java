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
     * @param fuctname 方法名
     * @param entityId 实体ID
     * @param tokenId Token信息
     * @param entityIds 添加进来的实体集合
     * @param GroupName 当前创建的组名
     */
     Observable<String> createPartyGroup(String fuctname, String entityId,
                                               String tokenId, List<String> entityIds, String GroupName);
    /**
     * 销毁集合
     * @param fuctname 方法名
     * @param entityId 待处理的实体id
     * @param tokenId 用户的Token信息
     * @return 执行的状态码
     */
     Observable<Object> destory(String fuctname, String entityId, String tokenId, String groupId);
    /**
     * 添加实体到组中
     * @param fuctname 方法的名称
     * @param entityId 待处理的实体id
     * @param tokenId 用户的Token信息
     * @param entityIds 添加实体id集合
     * @return 执行的状态码
     */
     Observable<Object> addEntity2PartyGroup(String fuctname, String entityId,
                                                  String tokenId, List<String> entityIds, String groupId);
    /**
     * 从组中删除实体，如果是删除自己就是从组中去掉自己
     * @param fuctname 方法的名称
     * @param entityId 待处理的实体id
     * @param rmEntityIds 删除的实体id的集合
     * @param tokenId 用户的Token信息
     * @param groupId 组id信息
     * @return 执行的状态码
     */
     Observable<Object> removeEntityFromPartyGroup(String fuctname, String entityId,
                                                       List<String> rmEntityIds, String tokenId,
                                                        String groupId);
    /**
     * 把用户从默认的分组中去除
     * @param fuctname 方法的名称
     * @param entityId 待处理的实体id
     * @param tokenId 用户的Token信息
     * @return 执行的状态码
     */
     int removeSelfFromAllPartyGroup(String fuctname, String entityId,
                                         String tokenId) throws OkVerifySignFailedException;
    /**
     * 自己退出指定的集合
     * @param fuctname 方法的名称
     * @param entityId 待处理的实体id
     * @param tokenId 用户的Token信息
     * @return 执行的状态码
     */
     Observable<Object> removeSelfFromPartyGroup(String fuctname, String entityId,
                                         String tokenId,String groupId);

    /**
     * 查询实体分组信息
     * @param entitieIds 待处理的实体ID
     * @param tokenId 用户的Token信息
     * @return 查询的分组信息
     */
    Observable<HashMap<String, List<String>>> getSGroupId4Entities(String tokenId,
                                                                                       List<String> entitieIds);
    /**
     * Lists the groups of one entity as ExtGroupEntityInfo items. Note the parameter order:
     * tokenId comes second here but first in getSGroupId4Entities.
     */
    Observable<List<ExtGroupEntityInfo>> getEntityPartyGroup(String entityId, String tokenId);
}
