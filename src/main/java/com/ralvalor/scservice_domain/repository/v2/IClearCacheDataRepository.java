/*
 * Declares per-appId cache clearing and an AccessToken validity check, both returned as rx
 * Observables.
 */
package com.ralvalor.scservice_domain.repository.v2;

import com.ralvalor.scservice_domain.modules.AccessToken;

import rx.Observable;

/**
 * 清理缓存的逻辑
 */
public interface IClearCacheDataRepository {
    Observable<String> clearCacheData(String appId);
    Observable<AccessToken> checkCacheValid(String appId, AccessToken accessToken);

}
