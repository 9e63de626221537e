/*
 * Builds an Rx chain that turns one entity string into a request to add a device. The sync key
 * repository first creates an ExtSyncKey for the entity. The cell group repository then turns that
 * key into a CreateAddingDevReuqest bean, submits the bean and yields the final String. The caller
 * sets the entity through createAddingDevRequest before the base class uses buildObservable, and
 * the stored entity and the inherited appId are the state those two steps share.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.def.ICreateAddingDeviceRequest;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ExtSyncKey;
import com.ralvalor.scservice_domain.modules.v2.request.CreateAddingDevReuqest;
import com.ralvalor.scservice_domain.repository.v2.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v2.ISignatureRepository;
import com.ralvalor.scservice_domain.repository.v2.ISyncKeyRepository;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;
import com.ralvalor.scservice_domain.utils.ObservableLog;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

/**
 * 新增注册到该cell group
 * 1、SyncKey新增设备过程
 * 2、生成一个CellGroup，作为这个不存在的CellGroup的加入申请
 */
public class CreateAddingDevRequestUseCase extends VerifyScsUseCase<String> implements ICreateAddingDeviceRequest {
    /**
     * Set by createAddingDevRequest and read only when buildObservable runs, so it stays on the
     * instance for later builds until it is replaced.
     */
    private String entity;

    private ICellGroupRepository cellGroupRepository;
    private ISyncKeyRepository syncKeyRepository;
    private ISignatureRepository signatureRepository;

    @Inject
    public CreateAddingDevRequestUseCase(IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread,
                                         IVerifyPkgSignRepository verifyPkgSignRepository,
                                         ICellGroupRepository cellGroupRepository, ISyncKeyRepository syncKeyRepository,
                                         ISignatureRepository signatureRepository,
                                         ITicketChallengeRepository ticketChallengeRepository) {
        super(threadExecutor, postExecutionThread, verifyPkgSignRepository, ticketChallengeRepository);

        this.cellGroupRepository = cellGroupRepository;
        this.syncKeyRepository = syncKeyRepository;
        this.signatureRepository = signatureRepository;
    }

    /**
     * Stores the entity and returns this same object, so setting input and running the use case
     * can be chained.
     */
    @Override
    public ICreateAddingDeviceRequest createAddingDevRequest(String entity) {
        this.entity = entity;
        return this;
    }

    @Override
    public Observable<String> buildObservable() {
        // A null or empty entity stops here with a parameter error, before any repository is
        // called.
        if (entity == null || entity.isEmpty()) {
            return ObservableLog.error(OkClientException.buildParamErroException("参数为空"));
        }

        // The first call runs while the chain is built, and each flatMap function runs only after
        // the step before it emits. If a step fails, the later steps are skipped and the error
        // reaches the subscriber.
        return syncKeyRepository.createSyncKey(appId, entity, signatureRepository).
                flatMap(new Func1<ExtSyncKey, Observable<CreateAddingDevReuqest>>() {
                    @Override
                    public Observable<CreateAddingDevReuqest> call(ExtSyncKey extSyncKey) {
                        return cellGroupRepository.createReqAddCellGroupBean(appId, extSyncKey);
                    }
                }).flatMap(new Func1<CreateAddingDevReuqest, Observable<String>>() {
                    @Override
                    public Observable<String> call(CreateAddingDevReuqest reuqest) {
                        return cellGroupRepository.createAddingDevRequest(appId, reuqest);
                    }
                });
    }
}
