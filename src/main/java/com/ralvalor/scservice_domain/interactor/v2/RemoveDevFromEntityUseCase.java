/*
 * Removes a device from an entity, choosing one of two flows by comparing the requested device id
 * with the device id the cell group repository reports as current for this app. For the current
 * device, it fetches entity info, has a self-removal request built, stamps it with the operator
 * signature and entity id, and removes the device from its cell group. That flow emits the entity
 * id on success and null otherwise. For another device, the entity info must include wrap key
 * infos. A removal request is built, stamped, given a new wrap key and sent, and the String from
 * that last call is emitted. removeDevice must be called first to store the entity, device and
 * signature.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.def.IRemoveDevFromEntity;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RemoveSeltDev4Entity;
import com.ralvalor.scservice_domain.modules.v2.request.RemoveDevFromEntityRequest;
import com.ralvalor.scservice_domain.modules.v2.response.GetEntityInfoResponse;
import com.ralvalor.scservice_domain.repository.v2.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v2.IEntityInfoRepository;
import com.ralvalor.scservice_domain.repository.v2.IHandleScheduleItemRepository;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;
import com.ralvalor.scservice_domain.repository.v2.IWrapKeyRepository;
import com.ralvalor.scservice_domain.utils.ObjectUtils;
import com.ralvalor.scservice_domain.utils.ObservableLog;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class RemoveDevFromEntityUseCase extends VerifyScsUseCase<String> implements IRemoveDevFromEntity {

    private IEntityInfoRepository entityInfoRepository;

    private ICellGroupRepository cellGroupRepository;

    private IWrapKeyRepository wrapKeyRepository;

    private IHandleScheduleItemRepository handleScheduleItemRepository;

    /**
     * These three fields are set only by removeDevice and read by every step of the chains built
     * later; a new removeDevice call replaces them for the next build.
     */
    private String currentEntity;
    private String deviceID;
    private String operSignature;

    @Inject
    public RemoveDevFromEntityUseCase(IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread,
                                      IEntityInfoRepository entityInfoRepositoryImpl,
                                      ICellGroupRepository cellGroupRepositoryImpl,
                                      IWrapKeyRepository wrapKeyRepository,
                                      IVerifyPkgSignRepository verifyPkgSign,
                                      IHandleScheduleItemRepository handleScheduleItemRepository,
                                      ITicketChallengeRepository ticketChallengeReposity){
        super(threadExecutor,postExecutionThread,verifyPkgSign,ticketChallengeReposity);
        this.entityInfoRepository = entityInfoRepositoryImpl;
        this.cellGroupRepository = cellGroupRepositoryImpl;
        this.wrapKeyRepository = wrapKeyRepository;
        this.handleScheduleItemRepository = handleScheduleItemRepository;
    }

    /**
     * Returns this, so removeDevice can be chained with further calls on the same object.
     */
    @Override
    public IRemoveDevFromEntity removeDevice(String currentEntity, String deviceID,String operSignature) {
        this.currentEntity = currentEntity;
        this.deviceID = deviceID;
        this.operSignature = operSignature;
        return this;
    }

    @Override
    public Observable<String> buildObservable() {
        // Read synchronously while the observable is built, not on subscription, so the branch is
        // fixed at build time.
        final String currentDevID = cellGroupRepository.getCurrentDevID(appId);
        // deviceID must be non-null here; a null currentDevID simply selects the other-device
        // branch.
        if(deviceID.equals(currentDevID)){
            return removeSelfDev4Entity();
        }else{
            return removeOtherDevFromEntity();
        }
    }

    private Observable<String> removeSelfDev4Entity() {
        return entityInfoRepository.getEntityInfoRepository(appId,currentEntity, "0").flatMap(
                new Func1<GetEntityInfoResponse, Observable<RemoveSeltDev4Entity>>() {
                    @Override
                    public Observable<RemoveSeltDev4Entity> call(GetEntityInfoResponse entityInfoResponse) {
                        // A null reply is turned into an error, so the later steps never receive a
                        // missing entity.
                        if(entityInfoResponse == null) {
                            return ObservableLog.error(OkBusinessException.buildException("get_entity_info_failed_code","获取Entity信息失败"));
                        }
                        return cellGroupRepository.makeRemoveSelfDevRequest(
                                appId,entityInfoResponse);
                    }
                }
        ).flatMap(new Func1<RemoveSeltDev4Entity, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(RemoveSeltDev4Entity removeSeltDev4Entity) {
                // The cell group id is read first. The same request object then carries the
                // signature and entity id into the removal call.
                String cgID = removeSeltDev4Entity.getCellGroup().getCgID();
                removeSeltDev4Entity.setOpCode(operSignature);
                removeSeltDev4Entity.setOpid(currentEntity);
                return cellGroupRepository.removeDevSelfFromCellGroup(appId, cgID,
                        removeSeltDev4Entity);
            }
        }).flatMap(new Func1<Boolean, Observable<String>>() {
            @Override
            public Observable<String> call(Boolean aBoolean) {
                // A false removal still completes normally by emitting null rather than an error,
                // so subscribers must check for null.
                if(aBoolean){
                    return Observable.just(currentEntity);
                }else{
                    return Observable.just(null);
                }
            }
        });
    }

    private Observable<String> removeOtherDevFromEntity() {
        return entityInfoRepository.getEntityInfoRepository(appId,currentEntity, "0").flatMap(
                new Func1<GetEntityInfoResponse, Observable<RemoveDevFromEntityRequest>>() {
                    @Override
                    public Observable<RemoveDevFromEntityRequest> call(GetEntityInfoResponse entityInfoResponse) {
                        // Unlike the self-removal path, this path also fails when the entity reply
                        // has no wrap key infos.
                        if(entityInfoResponse == null || ObjectUtils.isListEmpty(entityInfoResponse.getWrapKeyInfos())){
                            return ObservableLog.error(OkBusinessException.buildException("get_entity_info_failed_code","获取Entity信息失败"));
                        }
                        return cellGroupRepository.makeRemoveDevRequest(
                                appId,deviceID,entityInfoResponse);
                    }
                }).flatMap(new Func1<RemoveDevFromEntityRequest, Observable<RemoveDevFromEntityRequest>>() {
            @Override
            public Observable<RemoveDevFromEntityRequest> call(RemoveDevFromEntityRequest removeDevFromEntityRequest) {
                // The request is changed in place before the wrap key step, so the signature and
                // entity id travel with it.
                removeDevFromEntityRequest.setOpCode(operSignature);
                removeDevFromEntityRequest.setOpId(currentEntity);

                // Both checked exceptions from creating the new wrap key are caught and returned
                // as error observables, so the chain ends through onError instead of throwing out
                // of the function.
                try {
                    return wrapKeyRepository.createNewWrapKey4RemoveDev(appId, removeDevFromEntityRequest.getCellGp(),
                            removeDevFromEntityRequest);
                } catch (OkVerifySignFailedException e) {
                    e.printStackTrace();
                    return ObservableLog.error(e);
                } catch (OkEncDecException e) {
                    e.printStackTrace();
                    return ObservableLog.error(e);
                }
            }
        }).flatMap(new Func1<RemoveDevFromEntityRequest, Observable<String>>() {
            @Override
            public Observable<String> call(RemoveDevFromEntityRequest removeDevFromEntityRequest) {
                // The String returned here is what the whole other-device flow emits.
                return cellGroupRepository.removeDev4EntityRequest(appId,currentEntity,
                        removeDevFromEntityRequest);
            }
        });
    }

    /**
     * Builds a removal request from entity info read synchronously through the schedule-item
     * repository. A business exception becomes an error observable instead of being thrown, and
     * the request is built from the entity info only when that read succeeds.
     */
    private Observable<RemoveDevFromEntityRequest> getRemoveDevRequest(String appId,String devId
            ,String entityId){
        GetEntityInfoResponse entityInfoResponse = null;
        try {
            entityInfoResponse = entityInfoRepository.getEntityHandleScheduleItem(appId,entityId,handleScheduleItemRepository);
        } catch (OkBusinessException e) {
            e.printStackTrace();
            return ObservableLog.error(e);
        }
        return cellGroupRepository.makeRemoveDevRequest(appId,devId,entityInfoResponse);
    }
}
