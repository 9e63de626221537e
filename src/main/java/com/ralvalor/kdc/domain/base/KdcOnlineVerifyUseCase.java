/*
 * Online counterpart of the offline base, using a ticket repository created per use case. It
 * rejects a missing or empty ticket with -10011 and a missing user ID with the userId error.
 * Otherwise it keeps the user ID, then runs the KdcUseCase checks with isOffline false.
 */
package com.ralvalor.kdc.domain.base;

import android.text.TextUtils;

import com.ralvalor.kdc.domain.error.DomainErrCode;
import com.ralvalor.kdc.domain.error.KdcBusinessException;
import com.ralvalor.kdc.domain.model.KdcTicketInfo;
import com.ralvalor.kdc.domain.repository.KdcTicketChallengeRepository;

import rx.Observable;

/**
 * 需校验在线票据的kdc用例基类
 */
public abstract class KdcOnlineVerifyUseCase<T> extends KdcUseCase<T> {
    private KdcTicketChallengeRepository ticketChallengeRepository;
    protected String userId;
    public KdcOnlineVerifyUseCase(){
        ticketChallengeRepository = new KdcTicketChallengeRepository();
    }

    @Override
    public Observable<T> buildUseCaseObservable() {
        if(isCheckTicket()){
            KdcTicketInfo ticketInfo = ticketChallengeRepository.getTicketInfo(appId);
            if(ticketInfo == null || TextUtils.isEmpty(ticketInfo.getTicket())){
                return Observable.error(KdcBusinessException.create(-10011, "init fail"));
            }else if(TextUtils.isEmpty(ticketInfo.getUserId())){
                return Observable.error(KdcBusinessException.create(DomainErrCode.Err_userId_null,"userId is null"));
            }else{
                // userId is set only on this path; when isCheckTicket returns false it stays null
                // unless a subclass sets it.
                userId = ticketInfo.getUserId();
            }
        }
        return super.buildUseCaseObservable();
    }

    @Override
    protected boolean isOffline() {
        return false;
    }

    @Override
    protected boolean isCheckChip() {
        return true;
    }

    protected boolean isCheckTicket() {
        return true;
    }
}
