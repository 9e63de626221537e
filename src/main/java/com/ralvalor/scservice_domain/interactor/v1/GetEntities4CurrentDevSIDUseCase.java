/*
 * Lists entity ids for the current device's SID. It first gets the current device's cell-group id
 * string for appId from the verify repository. It then passes that string with appId to the
 * cell-group repository, whose list of strings is emitted. getEntities4CurrentDevSID returns this
 * object so execution can be chained.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v1.def.IGetEntities4CurrentDevSID;
import com.ralvalor.scservice_domain.repository.v1.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v1.IVerifyRepository;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class GetEntities4CurrentDevSIDUseCase extends ScsUseCase<List<String>> implements IGetEntities4CurrentDevSID {
    private ICellGroupRepository cellGroupRepository;
    private IVerifyRepository verifyRepository;

    @Inject
    public GetEntities4CurrentDevSIDUseCase(IThreadExecutor executor, IPostExecutionThread thread, ICellGroupRepository cellGroupRepository, IVerifyRepository verifyRepository) {
        super(executor, thread);
        this.cellGroupRepository = cellGroupRepository;
        this.verifyRepository = verifyRepository;
    }

    @Override
    public Observable<List<String>> buildObservable() {
        // flatMap starts the entity query only after an id string arrives, once for each string
        // emitted. If the first lookup fails, the error goes to the subscriber and no query is
        // made.
        return verifyRepository.getCurrentDeivceCGIds(appId).flatMap(new Func1<String, Observable<List<String>>>() {
            @Override
            public Observable<List<String>> call(String currentDeviceCells) {
                return cellGroupRepository.getEntities4CurrentDevSID(appId, currentDeviceCells);
            }
        });
    }

    @Override
    public IGetEntities4CurrentDevSID getEntities4CurrentDevSID() {
        // Returns the same object without changing any state.
        return this;
    }
}
