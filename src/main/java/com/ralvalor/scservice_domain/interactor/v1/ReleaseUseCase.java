/*
 * Logs the app out in two steps. It first unregisters the remote ticket for the inherited appId
 * and then, only if that reports success, releases the local ticket and local resources, emitting
 * whatever the local release returns.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v1.def.IRelease;
import com.ralvalor.scservice_domain.repository.v1.IVerifyRepository;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class ReleaseUseCase extends ScsUseCase<Boolean> implements IRelease {
    private IVerifyRepository verifyRepository;

    @Inject
    public ReleaseUseCase(IThreadExecutor executor, IPostExecutionThread thread,IVerifyRepository verifyRepository) {
        super(executor, thread);
        this.verifyRepository = verifyRepository;
    }

    @Override
    public Observable<Boolean> buildObservable() {
             /*
                 1 注销远程Ticket
                 2 释放本地Ticket 和本地资源
             */
        return verifyRepository
                .unRegistTicket(appId)
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean isSuccessUnregistTicket) {
                        // A false result from remote unregistration becomes a business error with
                        // code "unRegist_ticket_faild", and the local release is skipped, so local
                        // state is kept when the remote step fails.
                        if (!isSuccessUnregistTicket) {
                            return Observable.error(OkBusinessException.buildException("unRegist_ticket_faild", "注销Ticket失败"));
                        } else {
                            return verifyRepository.realseTicketAndLocalResource(appId);
                        }
                    }
                });
    }
}
