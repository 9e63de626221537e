package com.ralvalor.scservice_domain.repository.v2;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.modules.v2.request.ScheduleKekWrapKeyRequest;
import com.ralvalor.scservice_domain.modules.v2.request.ScheduleUpdatePGKeyRequest;
import com.ralvalor.scservice_domain.modules.v2.request.ScheduleUpdateWrapKeyRequest;
import com.ralvalor.scservice_domain.modules.v2.request.ScheduleWrapPGKeyRequest;
import com.ralvalor.scservice_domain.modules.v2.response.PostScheduleItemResponse;
import com.ralvalor.scservice_domain.modules.v2.response.ScheduleItemResponse;

import java.util.List;

import rx.Observable;

/**
 * 1. 查询调度项,查询该客户端的调度项
 * 2. 处理调度项、处理同步密钥调度
 * 3. 处理用户密钥的调度，根据不同的调度项请求服务器端接口进行
 * 4. 向服务器端进行处理结果的通知
 * 5. 定时任务和PIN码保存到期  都需要用到调度项
 * 6. 支持多设备使用相同密钥
 */
public interface IHandleScheduleItemRepository {
    /**
     * 接口1 查询所有的调度项
     * @param appId
     */
    Observable<List<ScheduleItemResponse>> queryScheduleItem(String appId);

    /**
     * 接口2 处理密钥的调度，根据type进入不通过的处理流程
     * 2.1 根据type 进行分别处理
     * 2.2 封装处理后的结果【subItemId 就是任务id，resultCode 为处理的结果 只有两种 0 表示成功。-1 表示失败】
     * 2.3 封装http请求对象
     */
    Observable<String> handleScheduleItem(String appId, List<ScheduleItemResponse> itemResponses);

    /**
     * 接口3 调度完成后调用该接口，无论是处理成功还是失败，都需要通知服务器
     * 3.1 发送调度完成请求
     * 3.2 封装返回结果
     *
     * @param todo           待办标志
     * @param scheduleItemId 调度项id
     */
    PostScheduleItemResponse notifyScheduleDone(String appId, String todo, List<String> scheduleItemId);

    /**
     * Unlike handleScheduleItem, this takes a handleType, returns the PostScheduleItemResponse
     * directly instead of through an Observable, and signals failure by throwing the checked
     * OkBusinessException.
     */
    PostScheduleItemResponse handleScheduleItemOnce(String appId, String handleType, List<ScheduleItemResponse> itemResponses)throws OkBusinessException;

    /**
     *调度密钥 //"type":"updatesynckey";
             *1 本地调用上传服务器方法，解决同步密钥
             *2 处理结果反馈给服务器
             *3 本地保存同步密钥信息
             */
     PostScheduleItemResponse postUpdateWrapKeyScheduleItemSync(String appId, String todo, List<ScheduleUpdateWrapKeyRequest> items);
     PostScheduleItemResponse postUpdatePGKeyScheduleItemSync(String appId, String todo, List<ScheduleUpdatePGKeyRequest> items);

    PostScheduleItemResponse postWrapPGKeyScheduleDone(String appId, String todo, List<ScheduleWrapPGKeyRequest> items);

    /**
     * Posts KEK wrap-key items in the same form.
     */
    PostScheduleItemResponse postKekWrapKeyScheduleItemSync(String appId, String todo, List<ScheduleKekWrapKeyRequest> items);
}
