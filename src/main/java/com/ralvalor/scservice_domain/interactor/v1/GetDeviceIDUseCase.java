/*
 * Reads the safe card's ID through the safe-card repository. getDevID returns this object so
 * callers can chain straight into execution.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v1.def.IGetDeviceIDInteractor;
import com.ralvalor.scservice_domain.repository.v1.ISafeCardRepository;

import javax.inject.Inject;

import rx.Observable;

public class GetDeviceIDUseCase extends ScsUseCase<String> implements IGetDeviceIDInteractor {

    private ISafeCardRepository safeCardRepository;

    @Inject
    public GetDeviceIDUseCase(IThreadExecutor executor, IPostExecutionThread thread, ISafeCardRepository safeCardRepository)
    {
        super(executor, thread);
        this.safeCardRepository = safeCardRepository;
    }

    @Override
    public Observable<String> buildObservable() {
        // No parameters or appId are used, so each run asks the repository afresh.
        return this.safeCardRepository.getSafeCardID();
    }

    @Override
    public IGetDeviceIDInteractor getDevID() {
        // Returns the same instance and changes no state.
        return this;
    }
}
