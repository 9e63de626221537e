package com.ralvalor.scservie_data.repository.v2;

import com.ralvalor.scservice_domain.repository.v2.ISafeCardRepository;
import com.ralvalor.scservie_data.cache.IAppAuthCache;

import javax.inject.Inject;

/**
 * Answers safe card identity queries by reading the chip ID and the chip serial number from the
 * injected app auth cache. Nothing is copied into this class, so each call reflects the cache's
 * current values.
 */
public class SafeCardImp implements ISafeCardRepository {
    private IAppAuthCache appAuthCache;

    @Inject
    public SafeCardImp(IAppAuthCache appAuthCache) {
        this.appAuthCache = appAuthCache;
    }


    @Override
    public String getSafeCardID() {
        return appAuthCache.getChipId();
    }


    @Override
    public String getSafeCardSN() {
        return appAuthCache.getChipSN4Identity();
    }
}
