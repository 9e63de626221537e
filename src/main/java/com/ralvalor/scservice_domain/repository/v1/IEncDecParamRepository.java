/*
 * Declares fetches of encrypted group-key material and its version, mostly as Observables; only
 * getEncedWrapKey returns bytes synchronously, and it takes an ISignatureRepository from the
 * caller.
 */
package com.ralvalor.scservice_domain.repository.v1;

import rx.Observable;

/**
 * @brief 后台同步相关加密参数接口
 */

public interface IEncDecParamRepository {

    Observable<byte[]> getEncedPGKey(final String appId, final String userId);

    Observable<String> getPGKeyVer(final String appId, final String userId);

    Observable<byte[]> getEncedPGKeyByVer(final String appId, final String pgKeyVer,
                                          final String pgKeyId);

    byte[] getEncedWrapKey(final String appId, final String cellGroupId,
                           ISignatureRepository signatureRepository);
}
