/*
 * Force-destroys a cell group for the chip id set through forceDestroy. buildObservable first
 * fetches the device SID for the inherited appId, then passes appId, chipId and that SID to the
 * repository, and emits chipId once that call succeeds. forceDestroy must run before the use case
 * executes.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v1.def.IForceDestoryCellGroup;
import com.ralvalor.scservice_domain.repository.v1.ICellGroupRepository;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

/**
 * Destroys the SID of this device on the server by force, naming the chip whose SID it is.
 */
public class ForceDestoryCellGroupUseCase extends ScsUseCase<String> implements IForceDestoryCellGroup {
    private ICellGroupRepository cellGroupRepository;
    /**
     * Read inside the chain when it runs, not captured at build time, so a later forceDestroy call
     * made before subscription changes which chip is used.
     */
    private String chipId;

    @Inject
    public ForceDestoryCellGroupUseCase(IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread,
                                        ICellGroupRepository cellGroupRepository) {
        super(threadExecutor, postExecutionThread);
        this.cellGroupRepository = cellGroupRepository;
    }

    @Override
    public IForceDestoryCellGroup forceDestroy(String message) {
        this.chipId = message;
        return this;
    }

    @Override
    public Observable<String> buildObservable() {
        // A null or empty appId or chipId fails at once with a parameter error, and no repository
        // call is made.
        if (appId == null || appId.isEmpty() || chipId == null || chipId.isEmpty()) {
            return Observable.error(OkClientException.buildParamErroException("\u53c2\u6570\u4e3a\u7a7a"));
        }
        return cellGroupRepository.getSID4Dev(appId)
                .flatMap(new Func1<String, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(String sid) {
                        return cellGroupRepository.forceDestoryCellGroup(appId, chipId, sid);
                    }
                })
                .map(new Func1<Object, String>() {
                    @Override
                    public String call(Object o) {
                        // The repository's result is discarded; the stream emits only the chip id
                        // it was asked to destroy.
                        return chipId;
                    }
                });
    }
}
