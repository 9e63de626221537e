/*
 * Emits the safe card's serial number as read from the safe card repository; getDeviceID records
 * an app id and returns this so the call can be chained.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.def.IGetDeviceID;
import com.ralvalor.scservice_domain.repository.v2.ISafeCardRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;

import javax.inject.Inject;

import rx.Observable;

public class GetDeviceIDUseCase extends ScsUseCase<String> implements IGetDeviceID {
    private ISafeCardRepository safeCardRepository;
    private String appId;

    @Inject
    public GetDeviceIDUseCase(IThreadExecutor threadExecutor,
                              IPostExecutionThread postExecutionThread,
                              IVerifyPkgSignRepository verifyPkgSignRepository,
                              ISafeCardRepository safeCardRepository) {
        super(threadExecutor, postExecutionThread, verifyPkgSignRepository);
        this.safeCardRepository = safeCardRepository;
    }

    @Override
    public IGetDeviceID getDeviceID(String appId) {
        this.appId = appId;
        return this;
    }

    @Override
    public Observable<String> buildObservable() {
        // The serial is read at the moment buildObservable runs, not at subscription, and every
        // subscriber then receives that same single value.
        return Observable.just(safeCardRepository.getSafeCardSN());
    }
}
