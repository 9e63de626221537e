/*
 * Reads entity info and device lists from the cloud and destroys cell groups, mostly by delegating
 * to two cloud stores. The one method with its own logic, getEntityHandleScheduleItem, repeats a
 * cycle. It fetches the entity's pending to-do items, hands them to a schedule handler, and checks
 * the result code. When the server reports no items left, it returns that final entity info.
 */
package com.ralvalor.scservie_data.repository.v2;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.modules.v2.response.GetEntityInfoResponse;
import com.ralvalor.scservice_domain.modules.v2.response.PostScheduleItemResponse;
import com.ralvalor.scservice_domain.modules.v2.response.SDevInfoV2;
import com.ralvalor.scservice_domain.repository.v2.IEntityInfoRepository;
import com.ralvalor.scservice_domain.repository.v2.IHandleScheduleItemRepository;
import com.ralvalor.scservice_domain.utils.ObjectUtils;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.ICellGroupCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IGetEntityInfoCloudStore;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class GetEntityInfoRepositoryImp implements IEntityInfoRepository {

    private IGetEntityInfoCloudStore getEntityInfoCloudStore;
    private ICellGroupCloudStore cellGroupCloudStore;
    @Inject
    public GetEntityInfoRepositoryImp(IGetEntityInfoCloudStore getEntityInfoCloudStore,ICellGroupCloudStore cellGroupCloudStore){
        this.getEntityInfoCloudStore = getEntityInfoCloudStore;
        this.cellGroupCloudStore = cellGroupCloudStore;
    }

    /**
     * 异步获取Entity信息
     * @param appID
     * @param cgID
     * @param todo
     * @return
     */
    @Override
    public Observable<GetEntityInfoResponse> getEntityInfoRepository(String appID, String cgID, String todo) {
        return getEntityInfoCloudStore.getEntityInfoCloudStore(appID, cgID, todo);
    }

    /**
     * 同步获取Entity信息
     *
     * @return
     */
    @Override
    public GetEntityInfoResponse getEntityInfoRepositorySync(String appID, String cgID, String todo) {

        // Blocking variant used by the loop below, which treats a null result as failure.
        return getEntityInfoCloudStore.getEntityInfoCloudStore2(appID, cgID, todo);
    }

    /**
     * 通过cellgroup集合获取设备信息
     *
     * @return
     */
    @Override
    public Observable<HashMap<String, List<SDevInfoV2>>> getInfoByEntity(String appID, List<String> strings) {

        return getEntityInfoCloudStore.getInfoByEntity(appID, strings);
    }

    /**
     * 销毁cellgroup
     *
     * @return
     */
    @Override
    public Observable<Object> destoryEntity(String appID, Signature signature, String opId, String opCode) {

        return cellGroupCloudStore.destoryEntity(appID, signature, opId, opCode);

    }

    /**
     * 循环处理待办事项并上传结果
     * @return
     */
    @Override
    public GetEntityInfoResponse getEntityHandleScheduleItem(String appID, String cgID, IHandleScheduleItemRepository iHandleScheduleItemDomain) throws OkBusinessException {
         // The loop ends only when the fetched to-do list comes back empty or an exception is
         // thrown.
         while (true){
             GetEntityInfoResponse getEntityInfoRespone = getEntityInfoRepositorySync(appID, cgID, "1");
             if (getEntityInfoRespone == null)throw OkBusinessException.buildException("get_entity_info_failed_code", "获取Entity信息失败");
             if (ObjectUtils.isListEmpty(getEntityInfoRespone.getTodo())){
                 return getEntityInfoRespone;
             }
             try {
                 // The handler gets "0" as its second argument and the whole to-do list at once.
                 PostScheduleItemResponse schResponse = iHandleScheduleItemDomain.handleScheduleItemOnce(appID, "0", getEntityInfoRespone.getTodo());
                 if(schResponse == null){
                     throw OkBusinessException.buildException("post_schedule_respone_null", "待办事项处理返回值为空");
                 }else{
                     int code = schResponse.getCode();
                     // Codes 0 and 1 both count as success. Any other code stops the loop with an
                     // exception whose message joins code and message with an underscore; for
                     // example, 5 and "bad" become "5_bad".
                     if (0 != code && 1 != code){
                         throw OkBusinessException.buildException("post_schedule_respone_error",
                                 String.valueOf(schResponse.getCode()+"_"+schResponse.getMsg()));
                     }
                 }
             } catch (OkBusinessException e) {
                 // Prints and rethrows, so the caller still receives the same exception. Other
                 // exception types are not caught here and propagate directly.
                 e.printStackTrace();
                 throw e;
             }
        }
    }
}
