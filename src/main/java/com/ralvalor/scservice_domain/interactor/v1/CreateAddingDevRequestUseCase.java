/*
 * Produces an adding-device request string for a stored sid by chaining three repository calls in
 * RxJava. First a sync key is created from appId and sid with the help of the signature
 * repository. The cell group repository then turns that key into a request bean, and finally
 * submits the bean to get the resulting string. Callers must call createAddingDevRequest before
 * building, since it stores sid on the instance that buildObservable later reads. The returned
 * interface is this same object, so the two calls can be chained.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v1.def.ICreateAddingDeviceRequest;
import com.ralvalor.scservice_domain.modules.v1.bussiness.ExtSyncKey;
import com.ralvalor.scservice_domain.modules.v1.request.CreateAddingDevRequestBean;
import com.ralvalor.scservice_domain.repository.v1.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v1.ISignatureRepository;
import com.ralvalor.scservice_domain.repository.v1.ISyncKeyRepository;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class CreateAddingDevRequestUseCase extends ScsUseCase<String> implements ICreateAddingDeviceRequest {

    private ICellGroupRepository cellGroupRepository;
    private ISyncKeyRepository syncKeyRepository;
    private ISignatureRepository signatureRepository;

    /**
     * Set only by createAddingDevRequest and read when the observable is built, so calling the
     * setter again before building replaces the sid used.
     */
    private String sid;


    @Inject
    public  CreateAddingDevRequestUseCase(IThreadExecutor threadExecutor,
                                          IPostExecutionThread postExecutionThread,
                                          ICellGroupRepository cellGroupRepository,
                                          ISyncKeyRepository syncKeyRepository,
                                          ISignatureRepository signatureRepository) {
        super(threadExecutor, postExecutionThread);
        this.cellGroupRepository = cellGroupRepository;
        this.syncKeyRepository = syncKeyRepository;
        this.signatureRepository = signatureRepository;
    }

    @Override
    public ICreateAddingDeviceRequest createAddingDevRequest(String sid) {
        this.sid = sid;
        return this;
    }

    @Override
    public Observable<String> buildObservable() {
        // The failure is returned inside the stream instead of thrown, so an unset or empty sid
        // reaches the subscriber's error path and no repository is called.
        if (sid == null || sid.isEmpty()) {
            return Observable.error(OkClientException.buildParamErroException("参数为空"));
        }

        // Each flatMap starts its step only after the previous one emits; an error from any step
        // ends the chain and skips the later calls.
        return syncKeyRepository.createSyncKey(appId, sid, signatureRepository).flatMap(new Func1<ExtSyncKey, Observable<CreateAddingDevRequestBean>>() {
            @Override
            public Observable<CreateAddingDevRequestBean> call(ExtSyncKey extSyncKey) {
                return cellGroupRepository.createReqAddCellGroupBean(appId, extSyncKey);
            }
        }).flatMap(new Func1<CreateAddingDevRequestBean, Observable<String>>() {
            @Override
            public Observable<String> call(CreateAddingDevRequestBean encreateAddingDevRequestBean) {
                return cellGroupRepository.createAddingDevRequest(appId, encreateAddingDevRequestBean);
            }
        });
    }
}
