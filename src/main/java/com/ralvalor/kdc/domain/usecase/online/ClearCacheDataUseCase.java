/*
 * Clears a user's locally cached data for the current app and chip, emitting an OK JSON string or
 * an error JSON string that carries the repository's result code.
 */
package com.ralvalor.kdc.domain.usecase.online;

import com.ralvalor.kdc.data.respository.local.cache.KdcAppAuthCache;
import com.ralvalor.kdc.domain.base.HandleReturn;
import com.ralvalor.kdc.domain.base.KdcOnlineVerifyUseCase;
import com.ralvalor.kdc.domain.repository.KdcCacheRepository;
import com.ralvalor.kdc.domain.usecase.HandleReturnString;
import com.ralvalor.kdc.jar.utils.KdcJsonUtil;

import rx.Observable;

/**
 * <p> 将该用户的缓存数据清除
 */
public class ClearCacheDataUseCase extends KdcOnlineVerifyUseCase<String> {

    private KdcCacheRepository kdcCacheRepository ;
    private KdcAppAuthCache kdcAppAuthCache ;

    /**
     * Both collaborators are taken from their singletons once, at construction.
     */
    public ClearCacheDataUseCase(){
        kdcCacheRepository = KdcCacheRepository.getInstance();
        kdcAppAuthCache = KdcAppAuthCache.getInstance();
    }

    @Override
    protected HandleReturn<String> getHandleReturn() {
        return HandleReturnString.getInstance();
    }

    @Override
    protected boolean isCheckChip() {
        // Returns false; among these use cases this is the only one that overrides isCheckChip.
        return false;
    }

    @Override
    public Observable<String> exeUseCase() {
        // Chip id and chip SN are read from the auth cache at call time; a result code of 0 means
        // success.
        int resultCode = kdcCacheRepository.clearLocalCache(appId ,kdcAppAuthCache.getChipId() ,kdcAppAuthCache.getChipSN4Identity(), userId ,"-1");

        if(resultCode ==0){
            return Observable.just(KdcJsonUtil.OKJsonObjectWithoutData().toString());
        }

        return Observable.just(KdcJsonUtil.error2Json(resultCode ,"clearLocalCache fail").toString());
    }
}
