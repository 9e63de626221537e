/*
 * Processes server-issued to-do items that maintain key material. Items are queried from the cloud
 * store and then handled one at a time, each routed by its type to the wrap-key repository or the
 * party-group-key data store. handleScheduleItem runs the first item of a list, takes the to-do
 * list returned in that item's response, and recurses until the server returns none. The data
 * store handlers also receive this object, whose notify and post methods forward straight to the
 * schedule cloud store.
 */
package com.ralvalor.scservie_data.repository.v2;

import android.util.Log;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.modules.v2.request.ScheduleKekWrapKeyRequest;
import com.ralvalor.scservice_domain.modules.v2.request.ScheduleUpdatePGKeyRequest;
import com.ralvalor.scservice_domain.modules.v2.request.ScheduleUpdateWrapKeyRequest;
import com.ralvalor.scservice_domain.modules.v2.request.ScheduleWrapPGKeyRequest;
import com.ralvalor.scservice_domain.modules.v2.response.PostScheduleItemResponse;
import com.ralvalor.scservice_domain.modules.v2.response.ScheduleItemResponse;
import com.ralvalor.scservice_domain.repository.v2.IHandleScheduleItemRepository;
import com.ralvalor.scservice_domain.repository.v2.ISignatureRepository;
import com.ralvalor.scservice_domain.repository.v2.IWrapKeyRepository;
import com.ralvalor.scservice_domain.utils.ObjectUtils;
import com.ralvalor.scservice_domain.utils.ObservableLog;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IScheduleItemCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IPartyGroupKeyDataStore;

import java.io.UnsupportedEncodingException;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class HandleScheduleItemImp implements IHandleScheduleItemRepository {

    private IScheduleItemCloudStore scheduleItemCloudStore;
    private ISignatureRepository    signatureRepository;
    private IPartyGroupKeyDataStore partyGroupKeyDataStore;
    private IWrapKeyRepository      wrapKeyRepository;

    /**
     * 待办事项类型
     */
    public static final int UPDATE_WRAPKEY = 0; // 更新包密钥
    /**
     * These values are compared against ScheduleItemResponse.getType() in
     * HandlePostScheduleItemResponse; a type outside 0 to 7 matches no case.
     */
    public static final int GET_LAST_WRAPKEY = 1; // 获取包密钥事项
    public static final int UPDATE_PGK = 2; // 更新迭代种子
    public static final int GET_LAST_PGK = 3; // 获取迭代种子事项
    public static final int WRAP_WRAPKEY = 4; // 包密钥分片_首次备份
    public static final int WRAP_PGK = 5; // 迭代种子分片_首次备份
    public static final int WRAP_BACKUP_WRAPKEY = 6; // 包密钥分片_服务器端-> 设备 -> 服务器端 第次备份
    public static final int WRAP_BACKUP_PGK = 7; // 迭代种子分片_服务器端-> 设备 -> 服务器端 第次备份



    @Inject
    public HandleScheduleItemImp(
            IScheduleItemCloudStore scheduleItemCloudStore,
            ISignatureRepository signatureRepository,
            IPartyGroupKeyDataStore partyGroupKeyDataStore,
            IWrapKeyRepository wrapKeyRepository
    ) {
        this.scheduleItemCloudStore = scheduleItemCloudStore;
        this.signatureRepository = signatureRepository;
        this.partyGroupKeyDataStore = partyGroupKeyDataStore;
        this.wrapKeyRepository = wrapKeyRepository;
    }

    @Override
    public Observable<List<ScheduleItemResponse>> queryScheduleItem(String appId) {
        return scheduleItemCloudStore.queryScheduleItem(appId);
    }

    /**
     * 递归执行处理待办事项
     */
    @Override
    public Observable<String> handleScheduleItem(String appId, List<ScheduleItemResponse> scheduleItems) {
        PostScheduleItemResponse postScheduleItemResponse = null;
        try {
            // On this path the vflag argument is always "1".
            postScheduleItemResponse = handleScheduleItemOnce(appId, "1", scheduleItems);
        } catch (OkBusinessException e) {
            e.printStackTrace();
            // A handling error ends the chain as an error Observable instead of a thrown
            // exception.
            return ObservableLog.error(e);
        }
        if (!ObjectUtils.isListEmpty(postScheduleItemResponse.getTodos())) {
            return this.handleScheduleItem(appId, postScheduleItemResponse.getTodos());
        }
        Log.d("Schedule_tag", "HandleScheduleItemImp handleScheduleItem end: " + System.currentTimeMillis());
        return Observable.just("0");
    }

    /**
     * 处理列表中的第一个待办事项
     * @throws OkBusinessException
     */
    @Override
    public PostScheduleItemResponse handleScheduleItemOnce(String appId,
                                                           String vflag,
                                                           List<ScheduleItemResponse> scheduleItems) throws OkBusinessException {
        // Only the first item is handled. A null list fails here with NullPointerException, and an
        // empty list with IndexOutOfBoundsException from get(0).
        ScheduleItemResponse scheduleItemResponse = scheduleItems.get(0);
        PostScheduleItemResponse postScheduleItemResponse;
        try {
            postScheduleItemResponse = HandlePostScheduleItemResponse(appId, vflag, scheduleItemResponse, signatureRepository);
        } catch (OkVerifySignFailedException | OkEncDecException | UnsupportedEncodingException | OkBusinessException e) {
            e.printStackTrace();
            throw OkBusinessException.buildException("handle_schedule_error", "待办事项处理出错" + e.getMessage());
        }
        if (postScheduleItemResponse == null) {
            throw OkBusinessException.buildException("post_schedule_respone_null", "待办事项处理返回值为空");
        } else if (postScheduleItemResponse.getCode() == 0 || postScheduleItemResponse.getCode() == 1) {
            return postScheduleItemResponse;
        } else {
            throw OkBusinessException.buildException("post_schedule_respone_error", String.valueOf(postScheduleItemResponse.getCode() + "_" + postScheduleItemResponse.getMsg()));
        }
    }

    /**
     * 处理单个待办事项
     * @throws OkVerifySignFailedException
     * @throws UnsupportedEncodingException
     * @throws OkBusinessException
     * @throws OkEncDecException
     */
    private PostScheduleItemResponse HandlePostScheduleItemResponse(String appId,
                                                                    String vflag,
                                                                    ScheduleItemResponse scheduleItemResponse,
                                                                    ISignatureRepository iSignatureRepository)
            throws OkVerifySignFailedException, UnsupportedEncodingException, OkBusinessException, OkEncDecException {

        // Starts as a fresh response, so an unmatched type returns this object instead of null.
        PostScheduleItemResponse postScheduleItemResponse = new PostScheduleItemResponse();
        int type = scheduleItemResponse.getType();
        switch (type) {
            case HandleScheduleItemImp.UPDATE_WRAPKEY:
                // The update-wrap-key handler returns a wrapper, and only its inner response is
                // used here.
                postScheduleItemResponse = wrapKeyRepository.handleTODO4UpdateWrapKey(appId, vflag, scheduleItemResponse, iSignatureRepository)
                        .getPostScheduleItemResponse();
                break;
            case HandleScheduleItemImp.GET_LAST_WRAPKEY:
                postScheduleItemResponse = wrapKeyRepository.handleTODO4GetLastWrapkey(appId, vflag, scheduleItemResponse, iSignatureRepository);
                break;
            case HandleScheduleItemImp.UPDATE_PGK:
                // Party-group-key handlers also receive this repository, which gives them its
                // notify and post methods.
                postScheduleItemResponse = partyGroupKeyDataStore.handleTODO4UpdatePGKey(appId, vflag, scheduleItemResponse, iSignatureRepository, this);
                break;
            case HandleScheduleItemImp.GET_LAST_PGK:
                postScheduleItemResponse = partyGroupKeyDataStore.handleTODO4GetLastPGKey(appId, vflag, scheduleItemResponse, iSignatureRepository, this);
                break;
            case HandleScheduleItemImp.WRAP_WRAPKEY:
                postScheduleItemResponse = wrapKeyRepository.handleTODO4KEKWrapKey(appId, vflag, scheduleItemResponse, iSignatureRepository);
                break;
            case HandleScheduleItemImp.WRAP_PGK:
                postScheduleItemResponse = partyGroupKeyDataStore.handleTODO4WrapPGKey(appId, vflag, scheduleItemResponse, iSignatureRepository, this);
                break;
            case HandleScheduleItemImp.WRAP_BACKUP_WRAPKEY:
                postScheduleItemResponse = wrapKeyRepository.handleTODO4BackupKEKWrapKey(appId, vflag, scheduleItemResponse, iSignatureRepository);
                break;
            case HandleScheduleItemImp.WRAP_BACKUP_PGK:
                postScheduleItemResponse = partyGroupKeyDataStore.handleTODO4BackUpWrapPGKey(appId, vflag, scheduleItemResponse, iSignatureRepository, this);
                break;
        }
        return postScheduleItemResponse;
    }

    @Override
    public PostScheduleItemResponse notifyScheduleDone(String appId, String todo, List<String> ids) {
        return scheduleItemCloudStore.notifyScheduleDone(appId, todo, ids);
    }

    @Override
    public PostScheduleItemResponse postWrapPGKeyScheduleDone(String appId, String todo, List<ScheduleWrapPGKeyRequest> body) {
        return scheduleItemCloudStore.postWrapPGKeyScheduleDone(appId, todo, body);
    }

    @Override
    public PostScheduleItemResponse postUpdatePGKeyScheduleItemSync(String appId, String todo, List<ScheduleUpdatePGKeyRequest> body) {
        return scheduleItemCloudStore.postUpdatePGKeyScheduleItemSync(appId, todo, body);
    }

    @Override
    public PostScheduleItemResponse postKekWrapKeyScheduleItemSync(String appId, String todo, List<ScheduleKekWrapKeyRequest> body) {
        return scheduleItemCloudStore.postKekWrapKeyScheduleItemSync(appId, todo, body);
    }

    @Override
    public PostScheduleItemResponse postUpdateWrapKeyScheduleItemSync(String appId, String todo, List<ScheduleUpdateWrapKeyRequest> body) {
        return scheduleItemCloudStore.postUpdateWrapKeyScheduleItemSync(appId, todo, body);
    }

}
