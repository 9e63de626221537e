/*
 * Declares party group cloud operations. These cover creating a group, adding and removing
 * entities, updating and querying keys and sync public keys, listing members, finding groups for
 * entities, quitting and destroying. Most calls take the session id first and return Observables.
 * A few, such as getPartyGroupInfo4Entity, getPartyGroupAllInfo4RemoveEntitySync and
 * quitFromPartyGroup, return their values directly.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservice_domain.modules.v2.http.GroupEntityInfo;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.modules.v2.request.AddEntity2PartyGroupRequest;
import com.ralvalor.scservice_domain.modules.v2.request.CreatePartyGroupRequest;
import com.ralvalor.scservice_domain.modules.v2.request.RemoveEntityFromPartyGroupRequest;
import com.ralvalor.scservice_domain.modules.v2.response.PartyGroupAllInfoResponse;
import com.ralvalor.scservice_domain.modules.v2.response.PartyGroupInfoForAddEntityResponse;
import com.ralvalor.scservice_domain.modules.v2.response.QuitFromAllPartyGroupResponse;
import com.ralvalor.scservice_domain.modules.v2.response.UpdatePGKeyResponse;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * Removing an entity uses getPartyGroupAllInfo4RemoveEntity to get the group details and
 * removeEntityFromPartyGroup to send a RemoveEntityFromPartyGroupRequest. The order between them
 * is not set by this interface.
 */
public interface IPartyGroupCloudStore {
    /** 创建党员组 */
    Observable<Object> createPartyGroup(String sId, CreatePartyGroupRequest bean);

    /** 获取实体信息用于添加实体到党员组 */
    Observable<PartyGroupInfoForAddEntityResponse> getPartyGroupInfoForAddEntity(String sId, String pid, String eid, List<String> spids);

    /** 添加实体至党员组 */
    Observable<Object> addEntity2PartyGroup(String sId, String pid, AddEntity2PartyGroupRequest bean);

    /** 获取实体的党组织信息 */
    List<Signature> getPartyGroupInfo4Entity(String sId, String eid);

    /** 更新党组织key */
    Observable<Object> updatePGKey(String sId, String currentPartyGroupId, List<HashMap<String, Object>> params);

    /**
     * Same inputs as updatePGKey, but the Observable carries a typed UpdatePGKeyResponse instead
     * of Object.
     */
    Observable<UpdatePGKeyResponse> updatePGKeyNew(String sId, String currentPartyGroupId, List<HashMap<String, Object>> params);

    /** 退出党组织 */
    Observable<Object> removeSelfFromPartyGroup(String sId, String currentPartyGroupId, String eid, HashMap<String, Object> entityParams);

    /** 查询实体同步公钥 */
    Observable<List<Signature>> queryEntitySyncPubkey(String sId, List<String> spids);

    /** 获取移除实体所需的党组织信息 */
    Observable<PartyGroupAllInfoResponse> getPartyGroupAllInfo4RemoveEntity(String sId, String currentPartyGroupId, String entityId, String spId);


    /** 从党组织中移除实体 */
    Observable<Object> removeEntityFromPartyGroup(String sId, String currentPartyGroupId, RemoveEntityFromPartyGroupRequest bean);

    /** 获取党组织成员信息 */
    Observable<HashMap<String, List<GroupEntityInfo>>> getEntityInfo4SGroup(String sid, String currentPartyGroupId);

    /** 获取成员所在密域 */
    Observable<HashMap<String, List<String>>> getSGroupId4Entities(String sid, List<String> entityIds);

    /** 申请解除密域 */
    Observable<Object> destory(String sid, HashMap partyGroupDesParam);


    /**
     * Direct-return form of getPartyGroupAllInfo4RemoveEntity, with the same four string arguments
     * in the same order.
     */
    PartyGroupAllInfoResponse getPartyGroupAllInfo4RemoveEntitySync(String sId, String currentPartyGroupId, String entityId, String spId);

    /**
     * Takes a parameter map and returns a QuitFromAllPartyGroupResponse directly, unlike the
     * Observable-based removeSelfFromPartyGroup.
     */
    QuitFromAllPartyGroupResponse quitFromPartyGroup(String sId, HashMap<String, Object> eip);
}
