/*
 * Declares the package-private set of native device calls the library relies on: enumerating and
 * opening a device, locking it, PIN handling, activation, SM2, SM3, SM4, AES, SM1 and RSA
 * operations, card file and certificate access, and raw command transfer. Each call returns an int
 * status. One-element arrays such as long[] hDev and int[] len act as out-parameters. The handle
 * written by OpenDev or OpenDevByNameEx is the hDev or hContext value that later calls take.
 */
package com.ralvalor.safekeyjar;

import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.SafeKey.XDJA_FILE;
import com.ralvalor.SafeKey.XDJA_RSA_PRIKEY;
import com.ralvalor.SafeKey.XDJA_RSA_PUBKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PARAM;
import com.ralvalor.SafeKey.XDJA_SM2_PRIKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;

/**
 * JNI方法定义
 */

interface IJniApi {

    /**
     * The count or length comes back in len[0] instead of the return value, which carries the
     * status.
     */
    int EnumDev(int type, int[] len);
    int GetVersion(byte[] version, int[] len);
    /**
     * On return the opened handle is in hDev[0]; callers pass that value to the other methods.
     */
    int OpenDev(int index, long[] hDev);

    int OpenDevByNameEx(byte[] name, long[] hDev);
    int GetDevInfo(long hContext, XDJA_DEVINFO devInfo);
    int CloseDev(long hContext);

    /**
     * LockDev and UnlockDev take the same handle and are meant to bracket a sequence of calls.
     */
    int LockDev(long hContext);
    int UnlockDev(long hContext);

    int GetTFMountPath(long hDev, byte[] path, int[] len);
    int GetActivateState(long hdev);
    int ActivateCard(long hDev, byte[] data, int dataSize);
    int ActivateCardByURL(long hDev, String url);

    /**
     * PIN bytes and their length are passed separately, so the length decides how many bytes
     * count.
     */
    int VerifyPIN(long hDev, int pinType, byte[] pin, int pintLen);
    int ChangePIN(long hDev, int pinType, byte[] oldPin, int oldPinLen, byte[] newPin,
                  int newPinLen);
    int GetPinTryCount(long hDev, int pinType);
    int ReloadPIN(long hDev, int pinType, byte[] puk, int pukLen, byte[] newPin,
                  int newPinLen);
    int GetSM2Param(long hDev, XDJA_SM2_PARAM sm2Param);
    int GetSM2Id(long hDev, byte[] id, int[] idlen);
    int GenSM2KeyPair(long hDev, byte[] rnd, byte[] pinId,
                      XDJA_SM2_PUBKEY sm2PubKey, XDJA_SM2_PRIKEY sm2PriKey);
    int ReadSm2PubKey(long hDev, byte[] pinId, XDJA_SM2_PUBKEY sm2Pubkey);
    /**
     * signLen[0] receives the length of the signature written into sign.
     */
    int SM2Sign(long hDev, byte[] pin, byte[] hash, int hashlen, byte[] userId,
                int len,// UserID's length;
                byte[] sign, int[] signLen);
    int SM2SignVerify(long hDev, byte[] hash, int hashLen, XDJA_SM2_PUBKEY Pubkey, byte[] userId,
                      int uIdLen, byte[] sign);
    int SM3(long hDev, byte[] uData, int dataLen, byte[] hash);

    int AESKEY(long hDev, byte[] uKey, int uKeyLen, byte[] uData, int dataLen, int flag, byte[] iv,
               byte[] encrypt);

    int SM4KEY(long hDev, byte[] uKey, byte[] uData, int dataLen, int flag, byte[] iv,
               byte[] encrypt);

    /**
     * dataLen is a Java byte, so it only holds values from -128 to 127.
     */
    int SM1(long hDev, byte[] pin, int pinLen, int keyIndex, byte[] uData, byte dataLen,
            byte[] encrypt);

    int SM1KEY(long hDev, byte[] encryptData, byte[] iv, int ivLen, int keyIndex, byte[] uData,
               byte[] encrypt);

    int RSAPubKeyCalc(long hDev,  byte[] pin ,XDJA_RSA_PUBKEY Pubkey,  byte[] in, int inLen,
                      byte[] out, int[] outLen);
    int RSAPriKeyCalc(long hDev,   byte[] pin,  byte[] in, int inLen,
                      byte[] out, int[] outLen);
    int GenRSAKeyPair(long hDev, int keyid, byte[] rnd, byte[] pin,  XDJA_RSA_PUBKEY Pubkey,  XDJA_RSA_PRIKEY Prikey);
    int GenRandom(long hDev, int ranlen, byte[] pr);

    // card
    int CreateFile(long hDev, XDJA_FILE file);
    int SelectFile(long hDev, byte[] id);
    int DeleteFile(long hDev, byte[] id);
    int ReadFile(long hDev, byte[] id, int offset, int size, byte[] buf);
    int WriteFile(long hDev, byte[] id, int offset, int size, byte[] buf);

    int ReadCert(long hDev, byte[] id, byte[] data, int[] size);
    int WriteCert(long hDev, byte[] id, byte[] data, int size);

    int SM2Decrypt(long hDev, byte[] pin, byte[] in, int inLen, byte[] out, int[] outLen);
    int SM2Encrypt(long hDev, byte[] sm2Param, XDJA_SM2_PUBKEY Pubkey, byte[] in, int inLen,
                   byte[] out, int[] outLen);

    /**
     * Sends caller-built bytes as they are; outLen[0] reports how many reply bytes were written to
     * out.
     */
    int Transmit(long hDev,  byte[] in, int inLen, byte[] out, int[] outLen);

    /**
     * The GM variants take the same arguments as SM2Decrypt and SM2Encrypt.
     */
    int SM2DecryptGM(long hDev, byte[] pin, byte[] in, int inLen, byte[] out, int[] outLen);
    int SM2EncryptGM(long hDev, byte[] sm2Param, XDJA_SM2_PUBKEY Pubkey, byte[] in, int inLen,
                   byte[] out, int[] outLen);
}
