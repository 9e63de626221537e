/*
 * Adds a list of entities to an SID for the current device's cell group. addEntities2SID stores
 * the list, and buildObservable checks the two repositories and the list. It then looks up the
 * current cell group id and passes the list, appId and that id to the repository, emitting the
 * String result the repository returns.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v1.def.IAddEntities2SID;
import com.ralvalor.scservice_domain.repository.v1.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v1.IVerifyRepository;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class AddEntites2SIDUseCase extends ScsUseCase<String> implements IAddEntities2SID {

    /**
     * Null until the setter runs; an empty list counts as missing input.
     */
    private List<String> entities;
    private ICellGroupRepository cellGroupRepository;
    private IVerifyRepository accessTokenRepository;

    @Inject
    public AddEntites2SIDUseCase(IThreadExecutor executor,
                                 IPostExecutionThread thread,
                                 ICellGroupRepository cellGroupRepository,
                                 IVerifyRepository accessTokenRepository) {
        super(executor, thread);
        this.cellGroupRepository = cellGroupRepository;
        this.accessTokenRepository = accessTokenRepository;
    }

    @Override
    public Observable<String> buildObservable() {
        // Bad input does not throw; it falls through to the error Observable at the end of the
        // method.
        if (cellGroupRepository != null
                && accessTokenRepository != null
                && null != entities
                && !entities.isEmpty()) {
            return accessTokenRepository.getCurrentDeivceCGIds(appId)
                    .flatMap(new Func1<String, Observable<String>>() {
                        @Override
                        public Observable<String> call(String cgId) {
                            // Runs once for each cell group id that the verify repository emits.
                            return cellGroupRepository.addEntities2SID(entities, appId, cgId);
                        }
                    });

        }
        return Observable.error(OkClientException.buildParamErroException("参数为空"));
    }


    /**
     * Stores the list and returns this instance so the call can be chained.
     */
    @Override
    public IAddEntities2SID addEntities2SID(List<String> entities) {
        this.entities = entities;
        return this;
    }

}
