/*
 * Adds a device to an entity's cell group forcibly, as an RxJava chain. It fetches the entity's
 * info and wraps its cell group and the stored signature in an AddDeviceForciblyRequest. Next, the
 * sync-key repository and then the wrap-key repository process that request. The request is then
 * posted to the group, and on a "success" reply it is saved through the same repository, whose
 * String emission is the result. addDevoceForcibly stores the entity and signature and returns the
 * instance, so it must run before buildObservable.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.def.IAddDeviceForcibly;
import com.ralvalor.scservice_domain.modules.v2.request.AddDeviceForciblyRequest;
import com.ralvalor.scservice_domain.modules.v2.response.GetEntityInfoResponse;
import com.ralvalor.scservice_domain.repository.v2.IAddDeviceForciblyRepository;
import com.ralvalor.scservice_domain.repository.v2.IEntityInfoRepository;
import com.ralvalor.scservice_domain.repository.v2.ISyncKeyRepository;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;
import com.ralvalor.scservice_domain.repository.v2.IWrapKeyRepository;
import com.ralvalor.scservice_domain.utils.ObservableLog;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

/**
 * Request inputs live in mutable fields, so one instance serves one request at a time, and appId
 * comes from the VerifyScsUseCase base.
 */
public class AddDeviceForciblyUseCase extends VerifyScsUseCase<String> implements IAddDeviceForcibly {

    private ISyncKeyRepository syncKeyRepository;
    private IWrapKeyRepository wrapKeyRepository ;
    private IAddDeviceForciblyRepository addDeviceForciblyRepository;
    private IEntityInfoRepository getEntityInfoRepository;

    /**
     * Entity whose info is fetched first; its cell group becomes the group the device is added to.
     */
    private String entity;
    /**
     * Carried as the op code of the request.
     */
    private String operSignature;

    @Inject
    public AddDeviceForciblyUseCase(IThreadExecutor threadExecutor,
                                    IPostExecutionThread postExecutionThread,
                                    ITicketChallengeRepository ticketChallengeRepository,
                                    ISyncKeyRepository syncKeyRepository,
                                    IWrapKeyRepository wrapKeyRepository,
                                    IAddDeviceForciblyRepository addDeviceForciblyRepository,
                                    IEntityInfoRepository getEntityInfoRepository,
                                    IVerifyPkgSignRepository verifyPkgSignRepository) {

        super(threadExecutor, postExecutionThread, verifyPkgSignRepository, ticketChallengeRepository);
        this.syncKeyRepository = syncKeyRepository ;
        this.wrapKeyRepository = wrapKeyRepository;
        this.addDeviceForciblyRepository = addDeviceForciblyRepository;
        this.getEntityInfoRepository = getEntityInfoRepository;
    }

    /**
     * Stores both inputs for the next buildObservable and returns this, so a caller can chain the
     * call before subscribing.
     */
    @Override
    public IAddDeviceForcibly addDevoceForcibly(String entity, String operSignature) {

        this.entity = entity ;
        this.operSignature = operSignature ;

        return this;
    }

    /**
     * No parameter checks run before the chain is built. The first step is the entity-info lookup,
     * which passes "0" as its third argument.
     */
    @Override
    public Observable<String> buildObservable() {

//        获取群组ID
        return getEntityInfoRepository.getEntityInfoRepository(appId, entity, "0")
                .flatMap(new Func1<GetEntityInfoResponse, Observable<AddDeviceForciblyRequest>>() {
                    @Override
                    public Observable<AddDeviceForciblyRequest> call(GetEntityInfoResponse getEntityInfoResponse) {

                        // A null response and a response without a cell group both end the chain
                        // with the same business error, so the request is never built without a
                        // cell group.
                        if (getEntityInfoResponse == null) {
                            return ObservableLog.error(OkBusinessException.buildException(
                                    "get_entity_info_failed_code",
                                    "获取Entity信息失败"));
                        }
                        if (getEntityInfoResponse.getCellGroup() == null) {
                            return ObservableLog.error(OkBusinessException.buildException(
                                    "get_entity_info_failed_code",
                                    "获取Entity信息失败"));
                        }

                        // Only the cell group and op code are set here, and the following steps
                        // pass this request on through the key repositories.
                        AddDeviceForciblyRequest addDeviceForciblyRequest = new AddDeviceForciblyRequest();

                        addDeviceForciblyRequest.setSigCellGroup(getEntityInfoResponse.getCellGroup());
                        addDeviceForciblyRequest.setOpCode(operSignature);

                        return Observable.just(addDeviceForciblyRequest);
                    }
                })
                //        调用这边生成SyncKey接口
                .flatMap(new Func1<AddDeviceForciblyRequest, Observable<AddDeviceForciblyRequest>>() {
                    @Override
                    public Observable<AddDeviceForciblyRequest> call(AddDeviceForciblyRequest addDeviceForciblyRequest) {

                        // The steps are nested: the wrap-key step runs only after the sync-key
                        // call emits, and it receives the request as that call emitted it.
                        return syncKeyRepository.genSyncKey4AddDevForcibly(appId, addDeviceForciblyRequest)
                                .flatMap(new Func1<AddDeviceForciblyRequest, Observable<AddDeviceForciblyRequest>>() {
                                    @Override
                                    public Observable<AddDeviceForciblyRequest> call(AddDeviceForciblyRequest addDeviceForciblyRequest) {
                                        // genWrapKeyForAddDeviceForcibly can throw a checked
                                        // sign-verification failure that a Func1 cannot rethrow,
                                        // so it is printed and returned as an error Observable.
                                        try {
                                            return wrapKeyRepository.genWrapKeyForAddDeviceForcibly(appId, addDeviceForciblyRequest);
                                        } catch (OkVerifySignFailedException e) {
                                            e.printStackTrace();
                                            return ObservableLog.error(e);
                                        }
                                    }
                                });

                    }
                })
                //        调用这边设备请求接口
                .flatMap(new Func1<AddDeviceForciblyRequest, Observable<String>>() {
                    @Override
                    public Observable<String> call(final AddDeviceForciblyRequest addDeviceForciblyRequest) {
                        // Posts the request to the group whose id is read from the request's cell
                        // group. The parameter is final so the inner function can hand the same
                        // request to the save call.
                        return addDeviceForciblyRepository.addDeviceForciblyRepository(
                                appId,
                                addDeviceForciblyRequest.getCellGroup().getCgID(),
                                addDeviceForciblyRequest)
                                .flatMap(new Func1<String, Observable<String>>() {
                                    @Override
                                    public Observable<String> call(String result) {

                                        // Only the exact reply "success" leads to saving the
                                        // request. Any other reply, for example "failed", ends the
                                        // chain with the add_device_forcily_failed_code business
                                        // error.
                                        if (result.equals("success")) {
                                            return addDeviceForciblyRepository.saveAddDeviceForcilyInfo(addDeviceForciblyRequest);
                                        } else {
                                            return ObservableLog.error(OkBusinessException.buildException(
                                                    "add_device_forcily_failed_code",
                                                    "强制添加设备失败"));
                                        }
                                    }
                                });
                    }
                });
    }
}
