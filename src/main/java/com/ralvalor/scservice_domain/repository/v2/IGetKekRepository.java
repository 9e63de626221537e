/*
 * Declares KEK retrieval for an appId: asynchronous and synchronous fetches, a Soc variant, and a
 * synchronous lookup by kekId. kekDecKek turns an encrypted KEK and its iv into raw bytes.
 */
package com.ralvalor.scservice_domain.repository.v2;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.modules.v2.http.Kek;

import rx.Observable;

public interface IGetKekRepository {
    /**
     * User-type codes, 1 for ckms and 2 for soc. Interface fields are implicitly static final, and
     * ISyncKeyRepository declares the same pair.
     */
    int userType_ckms = 1;
    int userType_soc = 2;

    Observable<Kek> getKekRepository(String appId) throws OkVerifySignFailedException, OkEncDecException;

    /**
     * 请求kek信息
     *
     * @param appId 应用ID
     * @return 返回kek相关结构
     */
    Kek getKekRepository2(String appId) throws OkVerifySignFailedException, OkEncDecException;

    Kek getKekByIdSync(String kekId, String appId);

    /**
     * 3.使用PIN码解密KEK流程
     */
    byte[] kekDecKek(String functionName, String tokenId, String encKek, String iv) throws OkBusinessException;

    Kek getKekRepositorySoc(String appId) throws OkVerifySignFailedException, OkEncDecException;
}
