package com.ralvalor.scservie_data.repository.v1.datasource.cloud;

import com.ralvalor.scservice_domain.modules.response.SDevInfo;
import com.ralvalor.scservice_domain.modules.v1.http.Signature;
import com.ralvalor.scservice_domain.modules.v1.http.WrapedPgKey;
import com.ralvalor.scservice_domain.modules.v1.request.AddDevRequest;
import com.ralvalor.scservice_domain.modules.v1.request.RemoveDevRequest;
import com.ralvalor.scservice_domain.modules.v1.response.GetAddingDevRequestRespon;
import com.ralvalor.scservice_domain.modules.v1.response.GetCellGroupInfosResponse;
import com.ralvalor.scservice_domain.modules.v1.response.GetCellGroupRespone;
import com.ralvalor.scservice_domain.modules.v1.response.UnWrapExtPGKeyRespone;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Remote cell group (sid) operations. In every method the first id names the caller and is used to
 * select the REST client. It is not the target of the operation, even where it is called
 * saveKeyDevId. Methods without an Observable return type block until the server answers. The
 * parameter names for the second argument do not always match its role. For example, the serviceID
 * in querySID4Entities only picks the client, and nothing here validates null or empty lists
 * before they are sent.
 */
public interface ICellGroupCloudStore {

    /**
     * 从服务器获取实体所属的 sid
     * @param entities
     * @param serviceID
     * @return
     */
    Observable<Map<String, String>> querySID4Entities(List<String> entities,
                                                           String serviceID);

    /**
     * 通过服务器获取获取当前设备的 sid
     * @param entID
     * @return
     */
    Observable<String> queryCellGroupId(String entID);

    /**
     * 同步：通过服务器获取当前设备的 sid
     * @param entID
     * @return
     */
    String queryCellGroupIdSync(String entID);

    /**
     * 获取指定 sid 的所有成员设备信息
     * @param serviceID
     * @return
     */
    Observable<List<SDevInfo>> getAllDevice4SID(String entID, String serviceID);

    /**
     * 在服务器上注销 sid
     * @param entID api调用的实体id
     * @param sid 注销操作的签名数据
     */
    Observable<Object> destoryCellGroup(String entID, Signature sid);


    /**
     * 在服务器上强制注销 sid
     * @param entID
     * @param serviceId
     * @return
     */
    Observable<Object> forceDestoryCellGroup(String entID, String serviceId, Signature signature);
    /**
     * 向远程服务器申请一个 sid
     */
    Observable<HashMap<String,String>> genCellGroupIDFromCloud(String entID);


    /**
     * 向服务器中添加sid
     * @param value
     * @return
     */
    Observable<Object> createCellGroup(String entID, HashMap<String, Object> value);



    /**
     * 从服务器端获取指定 sid 的 addingRequest
     * @param serviceID sid
     * @param entID 调用者的实体 id
     * @return addingRequest
     */
    Observable<GetAddingDevRequestRespon> getAddingDevRequest(String entID,String serviceID);

    /**
     * 在服务器上创建 addingRequest,并返回创建好的 addingRequest
     */
    Observable<String> createAddingDevRequest(String entID,String serviceID, HashMap<String, Object> value);

    /**
     * 将指定的 entities 绑定到指定的 sid
     * @param serviceID
     * @param entities
     * @return
     */
    Observable<Object> bindEntities2CellGroupID(String entID,String serviceID,List<String> entities);


    /**
     * 从云端解绑指定实体到指定 sid
     * @param entID
     * @param serviceID
     * @return
     */
    Observable<Object> unbindEntitiesFromCellGroupID(String entID,String serviceID,List<String> entities);

    /**
     * 从服务器端获取指定 sid 的所有 entities 列表
     * @param sid
     * @return
     */
    Observable<List<String>> getEntities4CellGroupID(String entID,String sid );

    /**
     * 从云端获取传入的 sid 下所有的 entities 得到的集合
     * @param sids
     * @return
     */
    Observable<HashMap<String,List<String>>> getEntitiesByCellGroups(String entId,List<String> sids);
    /**
     * 获取指定的 SId 的 addingRequest
     */
    Observable<GetAddingDevRequestRespon> getAddingReq(String devId,String SId);

    /**
     * 往指定的 sid 中添加设备
     * @return
     */
    Observable<Object> addDev2CellGroup(String saveKeyDevId,String serviceId,AddDevRequest addDevRequest);


    /**
     * 从指定cellgroup中移除设备
     * @param saveKeyDevId
     * @param serviceId
     * @param removeDevRequest
     * @return
     */
    Observable<Object> removeDevFromCellGroup(String saveKeyDevId,String serviceId,RemoveDevRequest removeDevRequest);


    /**
     * 从云端获取传入的 sid 信息
     * @param sids
     * @return
     */
    Observable<List<GetCellGroupInfosResponse>> getCellGroupInfosById(String devId,List<String> sids);

    /**
     * 从云端获取传入的 sid 信息(同步方式)
     * @param sids
     * @return
     */
    List<GetCellGroupInfosResponse> getCellGroupInfosByIdSync(String devId,List<String> sids);

    /**
     * 从cellgroup中删除自己
     * @return
     */
    Observable<Object> removeDevSelfFromCellGroup(String devId,String cellGroupId, String saveKeyDevId, Signature signature);





    /**
     * Fetches the given cell group together with its wrapped key. devId only identifies the
     * caller. The response is returned as the server sends it.
     */
    Observable<GetCellGroupRespone> getCellGroupWithWrapKey(String devId,String cellGroupId);

    /**
     * 从云端获取未解密的扩展 pgkey
     * @param devId
     * @return
     */
    Observable<HashMap<String,List<UnWrapExtPGKeyRespone>>> getUnWrapedPGKey(String devId);

    /**
     * 同步获取扩展 pgkey
     * @param devId
     * @return
     */
    HashMap<String,List<UnWrapExtPGKeyRespone>> getUnWrapedPGKeySync(String devId);

    /**
     * 将 pgkey 上传到从云端
     * @param devId
     * @param key
     * @return
     */
    Observable<Object> saveWrapedPGKey2Sev(String devId,List<WrapedPgKey> key);

    /**
     * 同步上传pgkey到服务器
     * @param devId
     * @param key
     * @return
     */
    Object saveWrapedPGKey2SevSync(String devId,List<WrapedPgKey> key);
}
