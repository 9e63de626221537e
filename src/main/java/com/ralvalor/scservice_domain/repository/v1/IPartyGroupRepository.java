package com.ralvalor.scservice_domain.repository.v1;

import com.ralvalor.scservice_domain.modules.v1.request.CreateCellGroupRequest;

import java.util.List;

import rx.Observable;

/**
 * @brief 群组-领域层接口
 */

public interface IPartyGroupRepository {
    /**
     * 生成Bean的动作
     * @param request 组网请求
     */
    Observable<CreateCellGroupRequest> genDefaultPG4CellGroup(String appId, CreateCellGroupRequest request);

    /**
     * 服务端的删除
     * @param appId  应用ID
     * @param partyGroupId
     */
    Observable<Object> destory(String appId, String partyGroupId);

    /**
     * 向服务器中添加安全卡id
     * @param appId
     * @param partyGroupId
     */
    Observable<Object> addSID2PartyGroup(String appId, String partyGroupId, List<String> idStrings, String currentCellGroupId);

    /**
     * 创建群组
     * @param appId
     * @param partyGroupId
     * @param sids
     * @param currentCellGroupId
     */
    Observable<String> createPartyGroup(String appId, String partyGroupId, List<String> sids, String currentCellGroupId);

    /**
     * 本地删除
     * @param appId
     * @param cellGroupId
     */
    Observable<Object> removeSelfFromPartyGroup(String appId, String cellGroupId, String partyGroupId);

    /**
     * 服务端删除
     * @param cGroupId
     */
    Observable<Object> removeCGIDFromPartyGroup(String appId, List<String> cGroupId, String partyGroupId, String currentCellGroupId);

    /**
     * Returns a list for the given appId, so callers must handle zero or several ids rather than
     * assume exactly one. Unlike most methods in this interface, it has no documentation
     * describing the result.
     */
    Observable<List<String>> getDevOwerPartyGroupId(String appId);

    /**
     * 查询安全卡id关联的设备
     * @param appId
     * @return
     */
    Observable<List<String>> getCGIdByPGId(String appId, String partyGroupId);
}
