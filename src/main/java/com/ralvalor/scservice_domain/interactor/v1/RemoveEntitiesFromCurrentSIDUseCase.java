/*
 * Removes the given entities from whatever id the current device belongs to. After the list passes
 * its check, the use case asks verifyRepository for the current id. It then hands entities, appId
 * and that id to cellGroupRepository.removeEntitiesFromSID, whose emissions become the use case's
 * result. Call appId and removeEntitiesFromCurrentSID before execute.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v1.def.IRemoveEntitiesFromCurrentSID;
import com.ralvalor.scservice_domain.repository.v1.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v1.IVerifyRepository;
import com.ralvalor.scservice_domain.utils.ObjectUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class RemoveEntitiesFromCurrentSIDUseCase extends ScsUseCase<String> implements IRemoveEntitiesFromCurrentSID {
    private ICellGroupRepository cellGroupRepository;
    private IVerifyRepository verifyRepository;
    /**
     * Set by removeEntitiesFromCurrentSID and read only when the observable is built.
     */
    private List<String> entities;

    @Inject
    public RemoveEntitiesFromCurrentSIDUseCase(IThreadExecutor executor, IPostExecutionThread postExecutionThread, ICellGroupRepository cellGroupRepository, IVerifyRepository verifyRepository) {
        super(executor, postExecutionThread);
        this.cellGroupRepository = cellGroupRepository;
        this.verifyRepository = verifyRepository;
    }

    @Override
    public IRemoveEntitiesFromCurrentSID removeEntitiesFromCurrentSID(List<String> entities) {
        this.entities = entities;
        return this;
    }

    @Override
    public Observable<String> buildObservable() {
        // A null or empty list fails at build time, before any repository is contacted.
        if (ObjectUtils.isListEmpty(entities)){
            return Observable.error(OkClientException.buildParamErroException("参数为空"));
        }
        // Every id emitted by the verify lookup triggers its own removal call, and it is passed on
        // without any emptiness check.
        return verifyRepository.getCurrentDeivceCGIds(appId).flatMap(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String s) {
                return cellGroupRepository.removeEntitiesFromSID(entities,appId,s);
            }
        });
    }
}
