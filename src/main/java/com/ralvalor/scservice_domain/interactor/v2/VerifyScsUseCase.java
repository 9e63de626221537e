/*
 * Adds a ticket precondition to ScsUseCase: before building the parent observable it looks up the
 * ticket for appId and fails early if there is none. handleOnError routes OkException errors back
 * to the ticket repository, which handles them for the same appId.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.modules.TicketInfo_v2;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;
import com.ralvalor.scservice_domain.utils.ObservableLog;

import rx.Observable;

public abstract class VerifyScsUseCase<T> extends ScsUseCase<T> {

    private ITicketChallengeRepository ticketChallengeRepository;

    public VerifyScsUseCase(IThreadExecutor executor,
                            IPostExecutionThread thread,
                            IVerifyPkgSignRepository verifyPkgSignRepository,
                            ITicketChallengeRepository ticketChallengeRepository) {
        super(executor, thread, verifyPkgSignRepository);
        this.ticketChallengeRepository = ticketChallengeRepository;
    }

    @Override
    public Observable<T> buildUseCaseObservable() {
        TicketInfo_v2 ticket = ticketChallengeRepository.getTicketInfo(appId);
        // A missing ticket object and an empty ticket string are treated alike. In either case the
        // parent observable is never built.
        if (ticket == null || TextUtils.isEmpty(ticket.getTicket())) {
            return ObservableLog.error(OkBusinessException.buildException("ticket_null_error",
                    "访问权限不存在，请重新初始化"));
        }
        return super.buildUseCaseObservable();
    }

    public void handleOnError(Throwable e) {
        // A null error is ignored.
        if (e != null) {
            if (e instanceof OkException) {
                handleOkException((OkException) e);
            } else if (e.getCause() != null && e.getCause() instanceof OkException) {
                handleOkException((OkException) e.getCause());
            }
        }
    }

    /**
     * OkException错误 处理
     */
    private void handleOkException(OkException e) {
        ticketChallengeRepository.handleTicketValidError(e, appId);
    }

}
