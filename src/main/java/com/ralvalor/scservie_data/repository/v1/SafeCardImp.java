/*
 * Exposes the secure card ID as an Observable by reading the chip ID held in the injected app auth
 * cache.
 */
package com.ralvalor.scservie_data.repository.v1;

import com.ralvalor.scservice_domain.repository.v1.ISafeCardRepository;
import com.ralvalor.scservie_data.cache.IAppAuthCache;

import javax.inject.Inject;

import rx.Observable;

public class SafeCardImp implements ISafeCardRepository {

    private IAppAuthCache appAuthCache;

    @Inject
    public SafeCardImp(IAppAuthCache appAuthCache) {
        this.appAuthCache = appAuthCache;
    }

    @Override
    public Observable<String> getSafeCardID() {
        // The chip ID is read at the moment this method is called, not when the Observable is
        // subscribed.
        return Observable.just(appAuthCache.getChipId());
    }
}
