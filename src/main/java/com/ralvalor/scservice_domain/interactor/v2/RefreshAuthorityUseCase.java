/*
 * Refreshes the access ticket for the current app id and maps the server's reply to a Boolean
 * stream. Code "0" emits true. A null reply, code "-1" or any other code ends the stream with a
 * business error. The app id is the appId held by the ScsUseCase base class, which this class does
 * not set itself.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.def.IRefreshAuthority;
import com.ralvalor.scservice_domain.modules.v2.response.RefreshTicketReponseBean;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyRepository;
import com.ralvalor.scservice_domain.utils.ObservableLog;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class RefreshAuthorityUseCase extends ScsUseCase<Boolean> implements IRefreshAuthority {

    private IVerifyRepository verifyRepository;

    @Inject
    public RefreshAuthorityUseCase(IThreadExecutor threadExecutor,
                                   IPostExecutionThread postExecutionThread, IVerifyPkgSignRepository verifyPkgSign,
                                   IVerifyRepository verifyRepository){
        super(threadExecutor,postExecutionThread,verifyPkgSign);
        this.verifyRepository = verifyRepository;
    }

    @Override
    public Observable<Boolean> buildObservable() {
        // refreshTicket is the only remote call; the function below checks each reply it emits.
        return verifyRepository.refreshTicket(appId).flatMap(new Func1<RefreshTicketReponseBean, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(RefreshTicketReponseBean refreshTicketReponseBean) {
                // A null reply gets its own error code, so callers can tell it apart from a
                // refusal.
                if(refreshTicketReponseBean == null) {
                  return ObservableLog.error(OkBusinessException.buildException("refresh_ticket_respone_null",
                          "访问权限刷新响应为空"));
                }else if(refreshTicketReponseBean.getCode().equals("0")){
                    // Codes are compared as exact strings, so a code such as "00" is not treated
                    // as success.
                    return Observable.just(true);
                }else if(refreshTicketReponseBean.getCode().equals("-1")){
                    // For "-1" the server's own message is passed on; any other code gets a fixed
                    // failure text under the same error code.
                    return ObservableLog.error(OkBusinessException.buildException("refresh_ticket_false_null",
                            refreshTicketReponseBean.getMessage()));
                }
                return ObservableLog.error(OkBusinessException.buildException("refresh_ticket_false_null",
                        "访问权限刷新失败"));
            }
        });
    }
}
