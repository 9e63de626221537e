/*
 * Unregisters the app's ticket with the verify repository and, only when that reports true,
 * deletes the locally stored ticket for the same app id. The Boolean result is emitted as is. A
 * false unregister leaves the local ticket in place and still completes normally.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.def.IRelease;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyRepository;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class ReleaseUseCase extends ScsUseCase<Boolean> implements IRelease{

    private ITicketChallengeRepository ticketChallengeRepository;

    private IVerifyRepository verifyRepository;

    @Inject
    public ReleaseUseCase(IThreadExecutor threadExecutor,IPostExecutionThread postExecutionThread,
                          IVerifyPkgSignRepository verifyPkgSign,
                          IVerifyRepository verifyRepository,
                          ITicketChallengeRepository ticketChallengeReposity){
        super(threadExecutor,postExecutionThread,verifyPkgSign);
        this.verifyRepository = verifyRepository;
        this.ticketChallengeRepository = ticketChallengeReposity;
    }

    @Override
    public Observable<Boolean> buildObservable() {
        // Uses the inherited appId for both calls. The local deletion sits inside flatMap, so it
        // only happens after the remote unregister has emitted.
        return verifyRepository.unRegistTicket(appId).flatMap(new Func1<Boolean, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(Boolean aBoolean) {
                if(aBoolean){
                    // The result of delTicket does not affect the emitted value.
                    ticketChallengeRepository.delTicket(appId);
                }
                return Observable.just(aBoolean);
            }
        });
    }
}
