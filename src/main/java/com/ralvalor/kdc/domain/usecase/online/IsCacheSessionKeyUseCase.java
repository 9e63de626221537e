/*
 * Reports whether the session key for this app, chip, user and session is already in the local
 * cache, as an OK JSON object with an isCache flag. The constructor captures the repository and
 * auth-cache singletons. exeUseCase reads the chip id and chip SN from the cache each time it
 * runs. The base class's chip check is turned off.
 */
package com.ralvalor.kdc.domain.usecase.online;

import com.ralvalor.kdc.data.respository.local.cache.KdcAppAuthCache;
import com.ralvalor.kdc.domain.base.HandleReturn;
import com.ralvalor.kdc.domain.base.KdcOnlineVerifyUseCase;
import com.ralvalor.kdc.domain.repository.KdcGetSessionKeyRepository;
import com.ralvalor.kdc.domain.usecase.HandleReturnString;
import com.ralvalor.kdc.domain.utils.DataTransfer;

import rx.Observable;

public class IsCacheSessionKeyUseCase extends KdcOnlineVerifyUseCase<String> {

    private KdcAppAuthCache kdcAppAuthCache;
    private KdcGetSessionKeyRepository kdcGetSessionKeyRepository;

    private String sessionId;

    /**
     * appId is not set here, unlike the encryption use cases; exeUseCase uses the inherited appId
     * and userId as the base class holds them.
     */
    public IsCacheSessionKeyUseCase(String sessionId){
        this.sessionId = sessionId;
        kdcGetSessionKeyRepository = KdcGetSessionKeyRepository.getInstance();
        kdcAppAuthCache = KdcAppAuthCache.getInstance();
    }

    @Override
    protected HandleReturn<String> getHandleReturn() {
       return  HandleReturnString.getInstance();
    }

    @Override
    public Observable<String> exeUseCase() {
        boolean isCache = kdcGetSessionKeyRepository.isTheSessionKeyInLocalCache(appId, kdcAppAuthCache.getChipId(), kdcAppAuthCache.getChipSN4Identity(), userId, sessionId);
        String result = DataTransfer.OKJsonObjectWithData(DataTransfer.isCache, isCache);
        return Observable.just(result);
    }

    @Override
    protected boolean isCheckChip() {
        return false;
    }
}
