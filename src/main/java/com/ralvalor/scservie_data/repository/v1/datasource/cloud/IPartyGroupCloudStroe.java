package com.ralvalor.scservie_data.repository.v1.datasource.cloud;

import com.ralvalor.scservice_domain.modules.v1.http.Signature;
import com.ralvalor.scservice_domain.modules.v1.request.AddCellGroup2PartyGroupRequest;
import com.ralvalor.scservice_domain.modules.v1.request.CreatePartyGroupRequest;
import com.ralvalor.scservice_domain.modules.v1.request.RemoveCellGroupFromPartyGroup;
import com.ralvalor.scservice_domain.modules.v1.response.CreateGroupIdResponse;
import com.ralvalor.scservice_domain.modules.v1.response.PartyGroupAllInfoResponse;
import com.ralvalor.scservice_domain.modules.v1.response.PartyGroupInfoForAddSIDResponse;

import java.util.List;

import rx.Observable;

/**
 * Remote party group operations. entId is the calling entity and selects the client. groupId and
 * partyGroupId name the target group. In queryCGIdInPGIds and queryPartyGroupByCGIds, the groupId
 * is passed through as given, whether it is a cell group id or a party group id.
 */
public interface IPartyGroupCloudStroe {

    /**
     * 创建群组id
     * @param sIds
     * @return
     */
    Observable<CreateGroupIdResponse> createPartyGroupId(String entId,List<String> sIds);

    /**
     * 创建群组
     * @param entId
     * @param request
     * @return
     */
    Observable<Object> createPartyGroup(String entId, CreatePartyGroupRequest request);

    /**
     * 销毁群组
     * @param entId
     * @param destroyDev
     * @return
     */
    Observable<Object> destory(String entId, Signature destroyDev);


    /**
     * 向群组中添加 Sid
     * @param entId
     * @param groupId
     * @param request
     * @return
     */
    Observable<Object> addCellGroup2PartyGroup(String entId, String groupId, AddCellGroup2PartyGroupRequest request);


    /**
     * 从群组中移除 Sid
     * @param entId
     * @param request
     * @param groupId
     * @return
     */
    Observable<Object> removeCellGroupFromPartyGroup(String entId, RemoveCellGroupFromPartyGroup request,String groupId);

    /**
     * 从云端查看指定的群组中是否包含指定的主群组 id
     * @param entId
     * @param groupId
     * @return
     */
    Observable<List<String>> queryCGIdInPGIds(String entId, String groupId);

    /**
     * 通过 sid 获取包含这个群组的所有主群组id
     * @param entId
     * @param groupId
     * @return
     */
    Observable<List<String>>  queryPartyGroupByCGIds(String entId, String groupId);


    /**
     * 从指定群组中移除调用此接口的设备
     * @param entId
     * @param devId
     * @param sign
     * @return
     */
    Observable<Object>  removeSelfFromPartyGroup(String entId, String devId, String groupId,Signature sign);
    /**
     * 获取主群组信息
     * @param entId
     * @param partyGroupId
     * @return
     */
    Observable<PartyGroupAllInfoResponse> getPartyGroupAllInfo(String entId,String partyGroupId);


    /**
     * 获取构建大群所需要的信息
     * @param entId
     * @param devId
     * @param partyGroupId
     * @return
     */
    Observable<PartyGroupInfoForAddSIDResponse> getPartyGroupInfoForAddSID(String entId, String devId, String partyGroupId,List<String> tIds);


    /**
     * This is the blocking lookup of the cell group ids inside a party group. Unlike the other
     * methods, it takes the party group id first and the caller id second.
     */
    List<String> queryCGIdsInPartyGroupIdSync(String partyGroupId, String id);
}
