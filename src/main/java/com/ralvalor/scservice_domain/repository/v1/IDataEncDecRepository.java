package com.ralvalor.scservice_domain.repository.v1;

import com.ralvalor.scservice_domain.encrypt.AsymKeyRSA;
import com.ralvalor.scservice_domain.encrypt.AsymKeySM2;
import com.ralvalor.scservice_domain.encrypt.HandleResult;
import com.ralvalor.scservice_domain.error.OkEncDecException;

/**
 * @brief 数据的基础加解密
 */

public interface IDataEncDecRepository {

    AsymKeySM2 genAsymKeySM2();

    /**
     * bits is the RSA key length in bits.
     */
    AsymKeyRSA genAsymKeyRSA(int bits);

    String getCertSN(int aId);

    byte[] getPubKeyFromCert(String cert2BeAcquired);

    /**
     * Several signing, digest, wrap and sync-key methods are overloads that differ only in
     * parameter types, for example callbackPkg as byte[] or as String. The compiler picks the
     * overload from the static argument types, so passing a byte[] where a String was meant
     * silently selects a different method.
     */
    byte[] signData(String appId, byte[] sourceData, byte[] signedData) throws OkEncDecException;

    byte[] signData(String appId, byte[] sourceData, byte[] signedData, byte[] callbackPkg) throws OkEncDecException;

    byte[] signData(byte[] sourceData, byte[] signedData, byte[] signerCert, String callbackPkg) throws OkEncDecException;

    byte[] signData(byte[] sourceData, byte[] signedData, String callbackPkg) throws OkEncDecException;

    byte[] signDataBySafeKey(String appId, byte[] sourceData) throws OkEncDecException;

    byte[] signDataBySafeKey(String appId, byte[] sourceData, String callbackPkg) throws OkEncDecException;

    boolean signVerify(String appId, byte[] sourceData, byte[] signedData, byte[] callbackPkg) throws OkEncDecException;

    /**
     * Returns a boolean and also declares OkEncDecException, so callers must handle both a false
     * result and a thrown failure.
     */
    boolean signVerify(byte[] dataBytes, byte[] signedDdatatBytes, byte[] targetDeviceCert, String censSN) throws OkEncDecException;

    boolean signVerifyBySafeKey(String appId, byte[] sourceData, byte[] signedData) throws OkEncDecException;

    boolean signVerifyBySafeKey(String appId, byte[] sourceData, byte[] signedData, String signedCert) throws OkEncDecException;

    byte[] digestData(String callbackPkg, byte[] source) throws OkEncDecException;

    byte[] digestData(byte[] source, String pkg) throws OkEncDecException;

    /**
     * symEncryptData and symDecryptData declare no checked exception and report through
     * HandleResult, unlike the other crypto methods here.
     */
    HandleResult symEncryptData(byte[] din, byte[] key, String cipherSuit, String algName, byte[] iv);

    HandleResult symDecryptData(byte[] din, byte[] key, String cipherSuit, String algName, byte[] iv);

    byte[] encSyncKeyPriKey(byte[] bytes) throws OkEncDecException;

    byte[] decSyncKeyPriKey(byte[] bytes) throws OkEncDecException;

    byte[] wrapKeyEncPGKey(String appId, byte[] pgKey, byte[] wrapkey) throws OkEncDecException;

    byte[] wrapKeyEncPGKey(byte[] callbackPkg, byte[] bytes, String destData) throws OkEncDecException;

    byte[] wrapKeyDecPGKey(String appId, byte[] pgKey, byte[] wrapkey) throws OkEncDecException;

    byte[] wrapKeyDecPGKey(byte[] pgKey, byte[] destData, String szAuthData) throws OkEncDecException;

    byte[] syncKeyEncData(String appId, byte[] din, byte[] syncPubKey) throws OkEncDecException;

    byte[] syncKeyEncData(byte[] destData, byte[] destDataLe, String desData2) throws OkEncDecException;

    byte[] syncKeyDecData(String appId, byte[] din, byte[] syncPubKey) throws OkEncDecException;

    byte[] syncKeyDecData(byte[] destData, byte[] destData2Le, String szAuthData) throws OkEncDecException;
}
