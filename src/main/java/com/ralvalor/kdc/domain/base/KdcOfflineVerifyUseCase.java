/*
 * Base for use cases that need an offline ticket. Before the usual KdcUseCase checks, it loads the
 * app's offline ticket from the shared repository. It fails with -10011 when the ticket is missing
 * or empty, or with the userId error when the ticket has no user ID. Otherwise it stores that user
 * ID for the subclass.
 */
package com.ralvalor.kdc.domain.base;

import android.text.TextUtils;

import com.ralvalor.kdc.domain.error.DomainErrCode;
import com.ralvalor.kdc.domain.error.KdcBusinessException;
import com.ralvalor.kdc.domain.model.KdcOfflineTicketInfo;
import com.ralvalor.kdc.domain.repository.KdcOfflineInitRepository;

import rx.Observable;

/**
 * 需校验离线票据的kdc用例基类
 */
public abstract class KdcOfflineVerifyUseCase<T> extends KdcUseCase<T> {
    private KdcOfflineInitRepository kdcOfflineInitRepository;
    protected String userId;
    public KdcOfflineVerifyUseCase(){
        kdcOfflineInitRepository = KdcOfflineInitRepository.getInstance();
    }

    @Override
    public Observable<T> buildUseCaseObservable() {
        if(isCheckTicket()){
            // Runs before the base class checks the app ID, so this lookup can receive an empty or
            // null app ID.
            KdcOfflineTicketInfo ticketInfo = kdcOfflineInitRepository.getOfflineTicket(appId);
            if(ticketInfo == null || TextUtils.isEmpty(ticketInfo.getTicket())){
                return Observable.error(KdcBusinessException.create(-10011, "offline init fail"));
            }else if(TextUtils.isEmpty(ticketInfo.getUserId())){
                return Observable.error(KdcBusinessException.create(DomainErrCode.Err_userId_null,"userId is null"));
            }else{
                userId = ticketInfo.getUserId();
            }
        }
        return super.buildUseCaseObservable();
    }

    @Override
    protected boolean isOffline() {
        return true;
    }

    @Override
    protected boolean isCheckChip() {
        return true;
    }

    /**
     * A subclass returns false to skip the ticket lookup; userId then stays unset.
     */
    protected boolean isCheckTicket() {
        return true;
    }
}
