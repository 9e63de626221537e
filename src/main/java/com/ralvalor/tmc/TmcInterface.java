/*
 * Gathers every covered-card operation behind one type, so TMCAPI can forward each call without
 * knowing which implementation it holds. All methods but five (OpenSEService, setOnlyHighSpeed,
 * CloseSEService, GetOtiType and SetLogFlag) return an int status. Any further result comes back
 * by filling arrays and XDJA_* structures the caller passes in. Lengths are passed as int[] so
 * that element 0 can be written, since Java has no out parameters.
 */
package com.ralvalor.tmc;

import android.content.Context;

import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.SafeKey.XDJA_FILE;
import com.ralvalor.SafeKey.XDJA_RSA_PRIKEY;
import com.ralvalor.SafeKey.XDJA_RSA_PUBKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PARAM;
import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PRIKEY;

/**
 * One covered-card implementation behind TMCAPI (made by PrimaryTmcFactory or FallbackTmcFactory).
 * TMCAPI passes each call on to the active one; after OpenSEService the implementation posts
 * TMCAPI.MSG_*_SUPPORTED or MSG_*_UNSUPPORTED to the handler it was made with.
 */
public interface TmcInterface {
    /**
     * Returns nothing, so whether the card can be used is learned only from the handler message,
     * unlike the card operations below, which report through their int result.
     */
    void OpenSEService(Context context, TMCAPI.TMCAPICallBack callBack);

    void setOnlyHighSpeed(boolean onlyHighSpeed);

    int ChangePIN(int role, byte[] oldPIN, int oldPINLen, byte[] newPIN, int newPINLen);
    void CloseSEService();
    int CreateContainer(int keyId, String pin);
    int CreateFile(XDJA_FILE fileInfo);
    int DeleteFile(byte[] fileId);
    int GenRSAKeyPair(int modulusLen,byte[] pubKeyId, byte[] priKeyId);
    int GenRandom(int randomLen, byte[] random);
    int GenSM2KeyPair(byte[] pubKeyId, byte[] priKeyId);
    int GetDevInfo(XDJA_DEVINFO devInfo);
    int GetFileInfo(byte[] fileId, XDJA_FILE fileInfo);
    String GetOtiType();
    int GetPINTryCount(int role);
    int GetSM2Id(byte[] sm2Id, int[] sm2IdLen);
    int GetSM2Param(XDJA_SM2_PARAM sm2Param);
    /**
     * The two RSAPubKeyCalc overloads differ only in how the key is given: either an
     * XDJA_RSA_PUBKEY value, which TmcStructs.toKeyBlock can turn into a controller KeyBlock, or a
     * byte array key id with its length.
     */
    int RSAPriKeyCalc(byte[] priKey, int priKeyLen, byte[] inData, int inDataLen, byte[] outData, int[] outDataLen);
    int RSAPubKeyCalc(XDJA_RSA_PUBKEY pubKey, byte[] inData, int inDataLen, byte[] outData, int[] outDataLen);
    int RSAPubKeyCalc(byte[] pubKeyId, int pubKeyLen, byte[] inData, int inDataLen, byte[] outData, int[] outDaaLen);
    int RSASign(byte[] priKeyId, int priKeyLen, int format, byte[] inData, int inDataLen, byte[] outSign, int[] outSignLen);
    int RSASignVerify(byte[] pubKeyId, int priKeyLen, int format, byte[] inData, int inDataLen, byte[] signData, int signLen);
    int ReadCert(byte[] keyId, byte[] certBin, int[] certLen);
    int ReadFile(byte[] fileId, int offset, int dataLen, byte[] outData);
    int ReadRsaPubKey(byte[] keyId, XDJA_RSA_PUBKEY pubKey);
    int ReadSm2PubKey(byte[] keyId, XDJA_SM2_PUBKEY pubKey);
    int ReloadPIN(int role, byte[] adminPin, int adminPinLen, byte[] newPin, int newPinLen);
    /**
     * inLen is a Java byte, which is signed and so holds only -128 to 127, while SM1KEY takes its
     * input length as an int.
     */
    int SM1(byte[] keyId, int keyLen, int encFlag, byte[] inData, byte inLen, byte[] outData);
    int SM1KEY(byte[] pubKey, byte[] iv, int encFlag, int inDataLen, byte[] inData, byte[] outData);
    int SM2Decrypt(byte[] priKeyId, byte[] inData, int inDataLen, byte[] outData, int[] outDataLen);
    int SM2DecryptGM(byte[] priKeyId, byte[] inData, int inDataLen, byte[] outData, int[] outDataLen);
    /**
     * SM2Encrypt and SM2EncryptGM each come as a pair: one takes the public key as an
     * XDJA_SM2_PUBKEY, whose x and y TmcStructs.toKeyPair moves into a KeyPair, and the other
     * takes a byte array key id.
     */
    int SM2Encrypt(XDJA_SM2_PUBKEY pubKey, byte[] plainText, int plainTextLen, byte[] encData, int[] encDataLen);
    int SM2Encrypt(byte[] pubKeyId, byte[] plainText, int plainTextLen, byte[] encData, int[] encDataLen);
    int SM2EncryptGM(XDJA_SM2_PUBKEY pubKey, byte[] plainText, int plainTextLen, byte[] encData, int[] encDataLen);
    int SM2EncryptGM(byte[] pubKeyId, byte[] plainText, int plainTextLen, byte[] encData, int[] encDataLen);
    int SM2Sign(byte[] priKeyId, byte[] abstractAlg, int abstractDataLen, byte[] abstractData, int inDataLen, byte[] dataSign, int[] dataSignLen);
    /**
     * SM2SignVerify keeps the same split between a structure and a key id, and takes the digest
     * algorithm as an int here but as a byte array in SM2Sign.
     */
    int SM2SignVerify(XDJA_SM2_PUBKEY pubKey, int abstractAlg, byte[] abstractData, int abstractDataLen, byte[] dataSign, int dataSignLen);
    int SM2SignVerify(byte[] pubKeyId, int abstractAlg, byte[] abstractData, int abstractDataLen, byte[] dataSign, int dataSignLen);
    int SM3(byte[] inData, int inDataLen, byte[] darData);
    /**
     * Unlike SM4KEY, SM4 takes the input length through an int[] and the iv as a single byte
     * rather than an array.
     */
    int SM4(byte[] pubKey, int pubKeyLen, int encFlag, byte[] inData, int[] inDataLen, byte iv, byte[] outData);
    int SM4KEY(byte[] pubKey, byte[] iv,int encFlag, int inDataLen, byte[] inData, byte[] outData);
    int SelectFile(byte[] fileId);
    void SetLogFlag(boolean flag);
    int SetSM2Id(byte[] sm2Id, int sm2IdLen);
    int SetSM2Param(XDJA_SM2_PARAM sm2Param);
    int Transmit(byte[] inData, int inDataLen, byte[] outData, int[] outDataLen);
    int UpdateContainer(int containerId, int algRef, int keyBits);
    int VerifyPIN(int role, byte[] pin, int pinLen);
    int WriteCert(byte[] keyId, byte[] certBin, int certLen);
    int WriteFile(byte[] fileId, int offset, int dataLen, byte[] outData);
    int WriteRsaPriKey(byte[] keyId, XDJA_RSA_PRIKEY priKey);
    int WriteRsaPubKey(byte[] keyId, XDJA_RSA_PUBKEY pubKey);
    int WriteSm2PriKey(byte[] keyId, XDJA_SM2_PRIKEY priKey);
    int WriteSm2PubKey(byte[] keyId, XDJA_SM2_PUBKEY pubKey);
}
