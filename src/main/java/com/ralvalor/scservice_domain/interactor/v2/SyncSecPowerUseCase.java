/*
 * Syncs decryption capability for the current entity from a pending sync request. syncSecPower
 * stores the current entity, the request id and the operation signature, then returns this.
 * buildObservable fetches the request details from the cell group repository and checks that the
 * request targets the current entity. It then wraps everything into a PrepareSyncPowerReqBean,
 * completes the bean with the entity's schedule item info, and submits it. Each step runs inside
 * the previous step's flatMap, so a failure at any step stops the chain and no later step runs.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.def.ISyncSecPower;
import com.ralvalor.scservice_domain.modules.v2.http.ReqSyncWrapKey;
import com.ralvalor.scservice_domain.modules.v2.request.PrepareSyncPowerReqBean;
import com.ralvalor.scservice_domain.modules.v2.response.GetEntityInfoResponse;
import com.ralvalor.scservice_domain.repository.v2.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v2.IEntityInfoRepository;
import com.ralvalor.scservice_domain.repository.v2.IHandleScheduleItemRepository;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;
import com.ralvalor.scservice_domain.utils.ObservableLog;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

/**
 * 同步解密能力
 */
public class SyncSecPowerUseCase extends VerifyScsUseCase<String> implements ISyncSecPower {
    /**
     * 同步解密能力请求的主键ID
     */
    private String syncPowerReqId;
    /**
     * operSignature is passed on unchecked as the bean's op code. currentEntity must match the
     * cell group id in the request.
     */
    private String operSignature;
    private String currentEntity;
    private ICellGroupRepository cellGroupRepository;
    private IEntityInfoRepository entityInfoRepository;
    private IHandleScheduleItemRepository handleScheduleItemRepository;
    /**
     * The three repositories kept here are used only inside buildObservable and
     * getSyncPowerRequest. The signature and ticket repositories go to the superclass.
     */
    @Inject
    public SyncSecPowerUseCase(IThreadExecutor threadExecutor,
                               IPostExecutionThread postExecutionThread,
                               IVerifyPkgSignRepository verifyPkgSignRepository,
                               ITicketChallengeRepository ticketChallengeRepository,
                               ICellGroupRepository cellGroupRepository,
                               IEntityInfoRepository entityInfoRepository,
                               IHandleScheduleItemRepository handleScheduleItemRepository) {
        super(threadExecutor, postExecutionThread, verifyPkgSignRepository, ticketChallengeRepository);
        this.cellGroupRepository = cellGroupRepository;
        this.entityInfoRepository = entityInfoRepository;
        this.handleScheduleItemRepository = handleScheduleItemRepository;
    }

    @Override
    public ISyncSecPower syncSecPower(String currentEntity, String syncPowerReqId, String operSignature) {
        this.currentEntity = currentEntity;
        this.syncPowerReqId = syncPowerReqId;
        this.operSignature = operSignature;
        return this;
    }

    /**
     * 1.获取同步解密能力请求详情
     * 2.检查请求详情中的entityId与当前entityId是否一致
     * 3.结合当前Entity信息生成同步请求
     * 4.提交同步解密能力请求
     */
    @Override
    public Observable<String> buildObservable() {
        // An empty request id, an empty current entity or a missing cell group repository fails
        // before any repository call. operSignature is not checked and may be null.
        if (null == cellGroupRepository
                || TextUtils.isEmpty(syncPowerReqId) || TextUtils.isEmpty(currentEntity)) {
            return ObservableLog.error(OkClientException.buildParamErroException("参数为空"));
        }
        return cellGroupRepository.getSyncPowerRequestInfo(syncPowerReqId, appId)
                .flatMap(new Func1<ReqSyncWrapKey, Observable<PrepareSyncPowerReqBean>>() {
                    @Override
                    public Observable<PrepareSyncPowerReqBean> call(ReqSyncWrapKey reqSyncWrapKey) {
                        // The comparison starts from currentEntity, which the earlier check made
                        // non-empty. A null cell group id in the response therefore fails the
                        // match instead of throwing.
                        if (!currentEntity.equals(reqSyncWrapKey.getCgID())) {
                            return ObservableLog.error(OkBusinessException
                                    .buildException("sync_power_entity_match_error_code",
                                            "同步解密能力请求中的Entity当前Entity不匹配"));
                        }
                        /**
                         * 构造业务请求体
                         */
                        PrepareSyncPowerReqBean prepareSyncPowerReqBean = new PrepareSyncPowerReqBean();
                        prepareSyncPowerReqBean.setIndex(syncPowerReqId);//同步解密能力请求ID
                        prepareSyncPowerReqBean.setOpCode(operSignature);//操作签名
                        prepareSyncPowerReqBean.setOpId(currentEntity);//当前Entity
                        prepareSyncPowerReqBean.setReqSyncWrapKey(reqSyncWrapKey);//透传服务端信息
                        return Observable.just(prepareSyncPowerReqBean);
                    }
                })
                .flatMap(new Func1<PrepareSyncPowerReqBean, Observable<PrepareSyncPowerReqBean>>() {
                    @Override
                    public Observable<PrepareSyncPowerReqBean> call(PrepareSyncPowerReqBean bean) {
                        // Runs synchronously when this step is reached. Exceptions from the entity
                        // lookup are turned into error observables there, not thrown into the
                        // chain.
                        return getSyncPowerRequest(appId, bean);
                    }
                })
                .flatMap(new Func1<PrepareSyncPowerReqBean, Observable<String>>() {
                    @Override
                    public Observable<String> call(PrepareSyncPowerReqBean reqBean) {
                        // Receives the bean as completed by makeSyncPowerRequest. The string this
                        // call emits is what subscribers get.
                        return cellGroupRepository.syncPowerRequest(appId, currentEntity, reqBean);
                    }
                });
    }

    /**
     * Reads the entity's schedule item info directly, then lets the cell group repository build
     * the final request from the bean and that info. Each checked failure is logged and mapped. A
     * business failure becomes a generic entity info error, a signature failure becomes a
     * prepare-request error, and an encryption or decryption failure is passed on unchanged.
     */
    private Observable<PrepareSyncPowerReqBean> getSyncPowerRequest (String appId, PrepareSyncPowerReqBean reqBean) {
        try {
            GetEntityInfoResponse entityInfoResponse = entityInfoRepository.getEntityHandleScheduleItem(appId, currentEntity, handleScheduleItemRepository);
            return cellGroupRepository.makeSyncPowerRequest(appId, reqBean, entityInfoResponse);
        } catch (OkBusinessException e) {
            e.printStackTrace();
            return ObservableLog.error(OkBusinessException.buildException("获取Entity信息失败", "获取Entity信息失败"));
        } catch (OkVerifySignFailedException e) {
            e.printStackTrace();
            return ObservableLog.error(OkBusinessException.buildException("prepare_sync_power_req_error_code", "prepare_sync_power_req_error_code"));
        } catch (OkEncDecException e) {
            e.printStackTrace();
            return ObservableLog.error(e);
        }
    }
}
