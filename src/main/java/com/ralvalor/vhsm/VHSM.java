/*
 * Declares native methods for device enumeration, opening and closing, PIN handling, files,
 * certificates, and RSA and SM2 key operations, all backed by the vhsm library loaded when the
 * class initializes. Each method returns an int. The array parameters are the only way a native
 * method can hand back more than that int, since native code can write into a Java array that the
 * caller then reads.
 */
package com.ralvalor.vhsm;

import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.SafeKey.XDJA_FILE;
import com.ralvalor.SafeKey.XDJA_RSA_PRIKEY;
import com.ralvalor.SafeKey.XDJA_RSA_PUBKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PRIKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;

/**
 * The virtual HSM's card interface: the same calls as JNIAPI's, answered by the native vhsm
 * library.
 */
public class VHSM {

    static {
        // Runs once, at class initialization; if the library cannot be found, UnsatisfiedLinkError
        // is thrown here and the class cannot be used.
        System.loadLibrary("vhsm");
    }

    /**
     * No Java bodies: each call goes to the matching symbol in the loaded library, and a missing
     * symbol throws UnsatisfiedLinkError when that method is first called.
     */
    public native int EnumDev(int nDevType, int[] devnumber);
    /**
     * Each method declared after OpenDev takes a long handle first, the same type as the elements
     * of OpenDev's long[].
     */
    public native int OpenDev(int nDevType, long[] handle);
    public native int CloseDev(long handle);
    public native int ChangePIN(long handle, int type, byte[] newpin, int off, byte[] oldpin, int old);
    public native int CreateFile(long handle, XDJA_FILE fileobj);
    public native int DeleteFile(long handle, byte[] fileid);
    public native int GenRSAKeyPair(long handle, int bit, byte[] id, byte[] pucModulusLen, XDJA_RSA_PUBKEY pubkey, XDJA_RSA_PRIKEY prikey);
    public native int GenSM2KeyPair(long handle, byte[] id, byte[] rec, XDJA_SM2_PUBKEY pubkey, XDJA_SM2_PRIKEY prikey);
    public native int GetDevInfo(long handle, XDJA_DEVINFO info);
    public native int GetPinTryCount(long handle, int type);
    public native int RSAPriKeyCalc(long handle, byte[] input, byte[] pRsaPublicKey, int keylen8, byte[] epublen, int[] buflen);
    public native int ReadCert(long handle, byte[] idinfo, byte[] certDer, int[] len);
    public native int ReadRsaPubKey(long handle, byte[] keyIndex, XDJA_RSA_PUBKEY pRsaPublicKey);
    public native int ReadSm2PubKey(long handle, byte[] idinfo, XDJA_SM2_PUBKEY pubkey);
    public native int SM2Decrypt(long handle, byte[] inData, byte[] encrypted, int encryped_len, byte[] check_key, int[] out_len);
    public native int VerifyPIN(long handle, int ktstype, byte[] offset, int tmp);
    public native int WriteCert(long handle, byte[] idinfo, byte[] certDer, int len);
    public native int WriteRsaPriKey(long handle, byte[] keyIndex, XDJA_RSA_PRIKEY pRsaPrivateKey);
    public native int WriteRsaPubKey(long handle, byte[] keyIndex, XDJA_RSA_PUBKEY pRsaPublicKey);
    public native int WriteSm2PriKey(long handle, byte[] idinfo, XDJA_SM2_PRIKEY prikey);
    public native int WriteSm2PubKey(long handle, byte[] idinfo, XDJA_SM2_PUBKEY pubkey);
    public native int SM2Encrypt(long handle, byte[] inData, XDJA_SM2_PUBKEY pubKey, byte[] encrypted, int encryped_len, byte[] uId, int[] uIdLen);
    public native int SM2Sign(long handle, byte[] sig, byte[] id, int sig_size, byte[] buffout, int out_size, byte[] szSignature, int[] pSignatureLen);
    public native int SM2SignVerify(long handle, byte[] szMessage, int mess_size, XDJA_SM2_PUBKEY pubKey, byte[] szSignature, int signersize, byte[] signerid);
}
