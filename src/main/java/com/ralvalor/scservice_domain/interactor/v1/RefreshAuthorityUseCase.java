/*
 * Refreshes the stored credentials for the inherited appId. It asks the verify repository to
 * refresh the ticket, reads the emitted string as a number, and uses that number to update the
 * latest access token, ticket and challenge. The three results are combined into one Boolean that
 * is true only when all three updates report true.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v1.def.IRefreshAuthority;
import com.ralvalor.scservice_domain.repository.v1.IVerifyRepository;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func3;

public class RefreshAuthorityUseCase extends ScsUseCase<Boolean> implements IRefreshAuthority {
    IVerifyRepository verifyRepository;

    @Inject
    public RefreshAuthorityUseCase(IThreadExecutor executor, IPostExecutionThread thread, IVerifyRepository verifyRepository) {
        super(executor, thread);
        this.verifyRepository = verifyRepository;
    }

    @Override
    public Observable<Boolean> buildObservable() {
        return verifyRepository
                .refreshTicket(appId)
                .map(new Func1<String, Long>() {
                    @Override
                    public Long call(String s) {
                        // The refreshed value must be a decimal long, so "1024" becomes 1024L; a
                        // non-numeric or null string throws here, and RxJava delivers that to the
                        // subscriber as an error.
                        return Long.parseLong(s);
                    }
                })
                .flatMap(new Func1<Long, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Long codeTime) {
                        // All three updates use the same codeTime from a single refresh.
                        Observable<Boolean> accessTokenObservable = verifyRepository.updateLatestAccessToken(appId, codeTime);
                        Observable<Boolean> ticketObservable = verifyRepository.updateLatestTicket(appId, codeTime);
                        Observable<Boolean> challengeTokenObservable = verifyRepository.updateLatestChallenge(appId, codeTime);
                        // zip pairs the nth emission of each source, so one value from each gives
                        // one combined result; an error from any source ends the combined stream
                        // with that error.
                        return Observable.zip(accessTokenObservable, challengeTokenObservable, ticketObservable, new Func3<Boolean, Boolean, Boolean, Boolean>() {
                            @Override
                            public Boolean call(Boolean aBoolean, Boolean aBoolean2, Boolean aBoolean3) {
                                // For example, true, false and true yield false, so a single
                                // failed update makes the whole refresh report false rather than
                                // an error.
                                return aBoolean && aBoolean2 && aBoolean3;
                            }
                        });
                    }
                });
    }

}
