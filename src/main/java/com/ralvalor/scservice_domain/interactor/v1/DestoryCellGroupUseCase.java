/*
 * Destroys the current device's cell groups for an app. The verify repository emits the device's
 * cell-group ids for the inherited appId, and each emitted id is handed to the cell-group
 * repository's destroy call. appId must be set before the observable is built.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v1.def.IDestoryCellGroup;
import com.ralvalor.scservice_domain.repository.v1.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v1.IVerifyRepository;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class DestoryCellGroupUseCase extends ScsUseCase<Object> implements IDestoryCellGroup {
    private ICellGroupRepository cellGroupRepository;
    private IVerifyRepository verifyRepository;

    @Inject
    public DestoryCellGroupUseCase(IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread,
                                   ICellGroupRepository cellGroupRepository,
                                   IVerifyRepository verifyRepository) {
        super(threadExecutor, postExecutionThread);
        this.cellGroupRepository = cellGroupRepository;
        this.verifyRepository = verifyRepository;
    }

    @Override
    public Observable<Object> buildObservable() {
        // Rejects a missing cell-group repository and a null or empty appId, returning an error
        // observable to the subscriber instead of throwing.
        if (cellGroupRepository != null
                && appId != null && !appId.isEmpty()) {
            return verifyRepository.getCurrentDeivceCGIds(appId)
                    .flatMap(new Func1<String, Observable<?>>() {
                        @Override
                        public Observable<?> call(String s) {
                            return cellGroupRepository.destoryCellGroup(appId, s);
                        }
                    });
        }

        return Observable.error(OkClientException.buildParamErroException("\u53c2\u6570\u4e3a\u7a7a"));
    }
}
