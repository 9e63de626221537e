/*
 * Creates an entity through a four-step Rx pipeline. The sync key repository builds a
 * CreateEntityRequest from the entity and operator signature, and the wrap key repository adds
 * wrap key data for a cell group. The entity repository then sends the request and, on a
 * successful response, saves the result and yields a String. create stores the inputs on the
 * instance, and buildObservable reads them together with the inherited appId, ending the chain
 * with an error at the first failed step.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.def.ICreateEntity;
import com.ralvalor.scservice_domain.modules.v2.request.CreateEntityRequest;
import com.ralvalor.scservice_domain.modules.v2.response.CreateEntityRespone;
import com.ralvalor.scservice_domain.repository.v2.ICreateEntityRepsitory;
import com.ralvalor.scservice_domain.repository.v2.ISignatureRepository;
import com.ralvalor.scservice_domain.repository.v2.ISyncKeyRepository;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;
import com.ralvalor.scservice_domain.repository.v2.IWrapKeyRepository;
import com.ralvalor.scservice_domain.utils.ObservableLog;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class CreateEntityUseCase extends VerifyScsUseCase<String> implements ICreateEntity{
    private ISyncKeyRepository syncKeyRepository;
    private IWrapKeyRepository wrapKeyRepository;
    private ISignatureRepository signatureRepository;
    private ICreateEntityRepsitory createEntityRepsitory;
    /**
     * Set by create and read by the first pipeline step when buildObservable runs.
     */
    private String entity;
    /**
     * Operator signature that create stores and that is passed to the sync key step together with
     * the entity.
     */
    private String operSignature;

    @Inject
    public CreateEntityUseCase(IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread,
                               ISyncKeyRepository syncKeyRepository, IVerifyPkgSignRepository verifyPkgSignRepository,
                               ISignatureRepository signatureRepository, IWrapKeyRepository wrapKeyRepository,
                               ICreateEntityRepsitory createEntityRepsitory, ITicketChallengeRepository ticketChallengeRepository) {
        super(threadExecutor, postExecutionThread, verifyPkgSignRepository, ticketChallengeRepository);

        this.syncKeyRepository = syncKeyRepository;
        this.signatureRepository = signatureRepository;
        this.wrapKeyRepository = wrapKeyRepository;
        this.createEntityRepsitory = createEntityRepsitory;
    }

    /**
     * Stores both values and returns this object for chaining. Nothing is checked here, so bad
     * input shows up only when the pipeline runs.
     */
    @Override
    public ICreateEntity create(String entity, String signature) {
        this.entity = entity;
        this.operSignature = signature;
        return this;
    }

    @Override
    public Observable<String> buildObservable() {
        // Returns a parameter error before any step is attached if an injected repository is
        // missing.
        if (syncKeyRepository == null || syncKeyRepository == null || signatureRepository == null || wrapKeyRepository == null
                || createEntityRepsitory == null) {
            return ObservableLog.error(OkClientException.buildParamErroException("参数为空"));
        }

        //每一步失败，后面都不会继续运行；
        //整体由管道流输出。
        //异常在最后被捕获
        return syncKeyRepository.genSyncKey4CreateEntity(appId, entity, operSignature, signatureRepository).
                flatMap(new Func1<CreateEntityRequest, Observable<CreateEntityRequest>>() {
                    @Override
                    public Observable<CreateEntityRequest> call(CreateEntityRequest bean) {
                        // A signature-verification failure raised while building the wrap key
                        // becomes an error emission. It then travels down the chain like any other
                        // step failure instead of being thrown out of call.
                        try {
                            return wrapKeyRepository.genWrapKeyForCreateCellGroup(appId, bean);
                        } catch (OkVerifySignFailedException e) {
                            e.printStackTrace();
                            return ObservableLog.error(e);
                        }
                    }
                }).flatMap(new Func1<CreateEntityRequest, Observable<CreateEntityRespone>>() {
                    @Override
                    public Observable<CreateEntityRespone> call(CreateEntityRequest r) {
                        return createEntityRepsitory.createEntity(r, appId);
                    }
                }).flatMap(new Func1<CreateEntityRespone, Observable<String>>() {
                    @Override
                    public Observable<String> call(CreateEntityRespone respone) {
                        // A null response gives a parameter error, and a response whose
                        // isCreateSuccess is false gives the business error gen_entity_failed.
                        // Only a successful response goes on to be saved.
                        if (respone == null) {
                            return ObservableLog.error(OkClientException.buildParamErroException("创建Entity返回为空"));
                        }

                        if (!respone.isCreateSuccess()) {
                            return ObservableLog.error(OkBusinessException.buildException("gen_entity_failed", "创建entity失败"));
                        }

                        // saveInfos supplies the final String, so the subscriber receives a value
                        // only after the save step emits.
                        return createEntityRepsitory.saveInfos(respone, appId);
                    }
                });
    }
}
