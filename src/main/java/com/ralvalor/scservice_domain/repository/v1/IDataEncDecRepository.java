/*
 * Declares the low-level crypto operations: SM2 and RSA key-pair generation, certificate serial
 * and public-key lookup, signing and verification, digests, symmetric encryption, and encryption
 * with sync keys and wrap keys. Most operations come in pairs, where one form takes an appId and
 * the other takes the algorithm name as a String instead. Most methods report failure by throwing
 * OkEncDecException, while the symmetric pair reports through a HandleResult and declares no
 * checked exception.
 */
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
     * bits sets the RSA key size; the interface itself puts no range on it.
     */
    AsymKeyRSA genAsymKeyRSA(int bits);

    String getCertSN(int aId);

    byte[] getPubKeyFromCert(String cert);

    /**
     * Several signing, digest, wrap and sync-key methods are overloads that differ only in
     * parameter types, for example callbackPkg as byte[] or signAlg as String. The compiler picks the
     * overload from the static argument types, so passing a byte[] where a String was meant
     * silently selects a different method.
     */
    byte[] signData(String appId, byte[] sourceData, byte[] key) throws OkEncDecException;

    byte[] signData(String appId, byte[] sourceData, byte[] signedData, byte[] callbackPkg) throws OkEncDecException;

    byte[] signData(byte[] sourceData, byte[] signedData, byte[] signerCert, String signAlg) throws OkEncDecException;

    byte[] signData(byte[] sourceData, byte[] key, String signAlg) throws OkEncDecException;

    /**
     * The SafeKey variants take no key argument, unlike signData, so the signing key has to come
     * from the implementation.
     */
    byte[] signDataBySafeKey(String appId, byte[] sourceData) throws OkEncDecException;

    byte[] signDataBySafeKey(String appId, byte[] sourceData, String signAlg) throws OkEncDecException;

    boolean signVerify(String appId, byte[] sourceData, byte[] signedData, byte[] pubKey) throws OkEncDecException;

    boolean signVerify(byte[] dataBytes, byte[] signedDdatatBytes, byte[] pubKey, String signAlg) throws OkEncDecException;

    boolean signVerifyBySafeKey(String appId, byte[] sourceData, byte[] signedData) throws OkEncDecException;

    boolean signVerifyBySafeKey(String appId, byte[] sourceData, byte[] signedData, String signAlg) throws OkEncDecException;

    byte[] digestData(String appId, byte[] source) throws OkEncDecException;

    byte[] digestData(byte[] source, String digestAlg) throws OkEncDecException;

    /**
     * Unlike most operations here, success or failure comes back inside the HandleResult rather
     * than as a thrown OkEncDecException, so callers must inspect the result.
     */
    HandleResult symEncryptData(byte[] din, byte[] key, String cipherSuit, String mode, byte[] iv);

    HandleResult symDecryptData(byte[] din, byte[] key, String cipherSuit, String mode, byte[] iv);

    byte[] encSyncKeyPriKey(byte[] bytes) throws OkEncDecException;

    byte[] decSyncKeyPriKey(byte[] bytes) throws OkEncDecException;

    /**
     * wrapKey comes before pgKey in both the appId and symAlg forms of encrypt and decrypt;
     * swapping these two byte[] arguments still compiles.
     */
    byte[] wrapKeyEncPGKey(String appId, byte[] wrapKey, byte[] pgKey) throws OkEncDecException;

    byte[] wrapKeyEncPGKey(byte[] wrapKey, byte[] pgKey, String symAlg) throws OkEncDecException;

    byte[] wrapKeyDecPGKey(String appId, byte[] wrapKey, byte[] pgKey) throws OkEncDecException;

    byte[] wrapKeyDecPGKey(byte[] wrapKey, byte[] pgKey, String symAlg) throws OkEncDecException;

    byte[] syncKeyEncData(String appId, byte[] syncPubKey, byte[] din) throws OkEncDecException;

    byte[] syncKeyEncData(byte[] syncPubKey, byte[] din, String asymKeyAlg) throws OkEncDecException;

    byte[] syncKeyDecData(String appId, byte[] syncPriKey, byte[] din) throws OkEncDecException;

    byte[] syncKeyDecData(byte[] syncPriKey, byte[] din, String asymKeyAlg) throws OkEncDecException;
}
