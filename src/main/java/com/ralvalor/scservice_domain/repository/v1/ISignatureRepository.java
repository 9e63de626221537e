package com.ralvalor.scservice_domain.repository.v1;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.modules.v1.bussiness.SyncPubKeys;
import com.ralvalor.scservice_domain.modules.v1.http.ISignable;
import com.ralvalor.scservice_domain.modules.v1.http.Signature;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * @brief 签名数据--领域层接口
 */

public interface ISignatureRepository {

    /**
     * Synchronous lookup of a sync public key by syncPubKeyId for an appId. Callers must catch or
     * declare all four checked exceptions. OkVerifySignFailedException is reported separately from
     * encoding failures (UnsupportedEncodingException) and crypto failures (OkEncDecException), so
     * each can be handled differently. The getSignature overloads below differ only in whether the
     * sync private and public keys are passed as String or as byte[].
     */
    SyncPubKeys getSyncPubKeySync(String appId, String syncPubKeyId)
            throws UnsupportedEncodingException, OkEncDecException,
            OkVerifySignFailedException, OkBusinessException;

    <T extends ISignable> Signature getSignature(String appId, T signInfo) throws UnsupportedEncodingException, OkEncDecException;

    <T extends ISignable> Signature getSignature(String appId, T signInfo, String syncPriKey, String syncPubKey, String keyId) throws UnsupportedEncodingException, OkEncDecException;

    <T extends ISignable> Signature getSignature(String appId, T signInfo, byte[] syncPriKey, byte[] syncPubKey, String keyId) throws UnsupportedEncodingException, OkEncDecException;


    <T> T getDataFromSignature(Signature signature,
                               Class<T> T, String skPub)
            throws OkVerifySignFailedException;

    /**
     * 验签并取出签名中的数据
     * @param signature
     * @param T
     * @param appId
     * @param bLocal
     * @param <T>
     * @return
     * @throws OkVerifySignFailedException
     */
    <T> T getDataFromSignature(Signature signature,
                               Class<T> T, String appId, boolean bLocal)
            throws OkVerifySignFailedException;

    /**
     * 逐个验签并取出签名列表中的数据
     * @param lSignature
     * @param T
     * @param appId
     * @param bLocal
     * @param <T>
     * @return
     * @throws OkVerifySignFailedException
     * @throws OkEncDecException
     */
    <T> List<T> getDataFromSignature(List<Signature> lSignature,
                                     Class<T> T, String appId, boolean bLocal)
            throws OkVerifySignFailedException, OkEncDecException;

}
