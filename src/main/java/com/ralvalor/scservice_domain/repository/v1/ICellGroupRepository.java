package com.ralvalor.scservice_domain.repository.v1;

import com.ralvalor.scservice_domain.modules.AddingDevReqForShowBean_v1;
import com.ralvalor.scservice_domain.modules.response.SDevInfo;
import com.ralvalor.scservice_domain.modules.v1.bussiness.ExtCellGroupInfo;
import com.ralvalor.scservice_domain.modules.v1.bussiness.ExtSyncKey;
import com.ralvalor.scservice_domain.modules.v1.http.CellGroup;
import com.ralvalor.scservice_domain.modules.v1.request.CreateAddingDevRequestBean;
import com.ralvalor.scservice_domain.modules.v1.request.CreateCellGroupRequest;
import com.ralvalor.scservice_domain.modules.v1.request.PrepareAddDevReqBean;
import com.ralvalor.scservice_domain.modules.v1.request.PrepareRemoveDevReqBean;
import com.ralvalor.scservice_domain.modules.v1.response.AddDevReqInfo;
import com.ralvalor.scservice_domain.modules.v1.response.CreateCellGroupRespone;
import com.ralvalor.scservice_domain.modules.v1.response.GetAddingDevRequestRespon;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * @brief 组网
 */

public interface ICellGroupRepository {
    /**
     * 组网操作请求用到此接口生成CellGroupId
     * @param appId 应用ID
     * @return
     */
    Observable<HashMap<String, String>> genCellGroupID(String appId);

    /**
     *  handle unwrap群组密钥
     * @param appId
     * @return
     */
    Observable<Object> handleUnwrapPGKey(final String appId);

    /**
     * 请求加群bean
     * @param appId
     * @param partyGroupId
     * @return
     */
    Observable<AddDevReqInfo> getAddDevRequestInfo(
            String appId, String partyGroupId);

    /**
     * 请求加群
     * @param appId
     * @param beanList
     * @return
     */
    Observable<String> createAddingDevRequest(String appId, CreateAddingDevRequestBean beanList);

    /**
     * createAddingDevRequest方法的数据处理
     * @param appId
     * @param extSyncKey
     * @return
     */
    Observable<CreateAddingDevRequestBean> createReqAddCellGroupBean(
            String appId, ExtSyncKey extSyncKey);

    /**
     * 本地查询当前SID下所有的设备
     * @param appId
     * @param sid
     * @return
     */
    Observable<List<SDevInfo>> getAllDevices4SID(String appId, String sid);

    /**
     * 查询加群状态
     * @param appId
     * @return
     */
    Observable<GetAddingDevRequestRespon> getAddingDevRequest(String appId, String devId);

    /**
     * 获取所有的设备ID
     * @param sid
     * @return
     */
    Observable<List<String>> getEntities4CurrentDevSID(String sid, String appId);

    /**
     * 获取当前设备ID
     * @param appId
     * @return
     */
    String getCurrentDevID(String appId);

    /**
     * 加群申请通过处理
     * @param appId
     * @param addDevReqBean
     * @return
     */
    Observable<Object> confirmAddDev2Serv(String appId, PrepareAddDevReqBean addDevReqBean);

    /**
     * 保存组网信息到当前设备中
     * @param cellGroupRespone
     * @return
     */
    Observable<HashMap<String, String>> saveCellGroupInfo2Loacl(CreateCellGroupRespone cellGroupRespone, String appId);

    /**
     * 向设备中添加secid
     * @param addDevReqBean
     * @param appId
     * @return
     */
    Observable<PrepareAddDevReqBean> addDevInfo2CellGroupBean(String appId, PrepareAddDevReqBean addDevReqBean);

    /**
     * 查询当前设备的安全卡id
     * @param appId
     * @return
     */
    Observable<String> getSID4Dev(String appId);

    /**
     * 同步查询当前设备的安全卡id
     * @param appId
     * @return
     */
    String getSID4DevSync(String appId);

    /**
     * 本地表中剔除设置信息表
     * @param removeDevReqBean
     * @return
     */
    Observable<Boolean> confirmRemoveDev2Serv(String appId, PrepareRemoveDevReqBean removeDevReqBean);

    /**
     * 查询组网信息
     * @param appId
     * @param cellGroupId
     * @return
     */
    Observable<ExtCellGroupInfo> getCellGroupInfo(String appId, String cellGroupId);

    /**
     * 服务端移除设备
     * @param appId
     * @param cellGroupId
     * @return
     */
    Observable<Boolean> removeDevSelfFromCellGroup(String appId, String cellGroupId);

    /**
     * 本地删除组网信息表
     * @param appId
     * @param entities
     * @return
     */
    Observable<ExtCellGroupInfo> removeDevFromCellGroupLocal(String appId, String cellGroupId, ExtCellGroupInfo extCellGroupInfo, final List<String> entities);
    /**
     * 自己的组网id
     * @param cellGroupId
     * @param appId
     * @return
     */
    Observable<String> getSelfPartyGroupID(String cellGroupId, String appId);

    /**
     * 根据cellGroupId查询cellGroupInfo
     * @param extCellGroupInfo
     * @return
     */
    Observable<ExtCellGroupInfo> confirmDevDelFromCellGroup(String appId, String cellGroupId, ExtCellGroupInfo extCellGroupInfo);

    /**
     * 删除本地的ExtCellGroupInfo表
     * @param cellGroupId
     * @return
     */
    Observable<Boolean> delLocalExtCellGroupInfo4DevSelfRemv(String appId, String cellGroupId);

    /**
     * 判断是否进行过加群操作
     * @param appId
     * @param partyGroupId
     * @return
     */
    Observable<AddingDevReqForShowBean_v1> checkAddingDevReq(String appId, String partyGroupId);

    /**
     * The result is Observable<Object>, so callers learn only whether destruction completed or
     * failed, not any returned data. The parameters are marked final, but final on interface
     * method parameters does not bind implementations.
     */
    Observable<Object> destoryCellGroup(final String appId, final String cellGroupId);

    /**
     * Returns the http-module CellGroup rather than the ExtCellGroupInfo returned by
     * getCellGroupInfo. It takes only the appId, no cellGroupId.
     */
    Observable<CellGroup> getCellGroupInfoFromServObservable(String appId);

    /**
     * Unlike destoryCellGroup, this also takes a chipId and a sid. It also
     * yields Observable<Object>, so only completion or error is observable.
     */
    Observable<Object> forceDestoryCellGroup(String appId, String chipId, String sid);

    /**
     * 安全卡对设备建立关联
     * @param partyGroupBeeanList
     * @param sid
     * @return
     */
    Observable<String> addEntities2SID(List<String> partyGroupBeeanList, String sid, String appId);

    /**
     * 安全卡删除设备关联
     * @param entities
     * @param appId
     * @param cellGroupId
     * @return
     */
    Observable<String> removeEntitiesFromSID(final List<String> entities, final String appId, final String cellGroupId);

    /**
     * 总接口
     * @param createCellGroupRequest
     * @return
     */
    Observable<CreateCellGroupRespone> createCellGroup(CreateCellGroupRequest createCellGroupRequest, String appId);

    /**
     * 根据安全卡id查询绑定的设备
     */
    Observable<HashMap<String, List<String>>> getEntitiesBySIDs(List<String> sids, String appId);

    /**
     * 根据设备查询安全卡id
     * @param entities
     * @param appId
     * @return
     */
    Observable<Map<String, String>> querySID4Entities(List<String> entities, String appId);
}
