/*
 * Stand-in for the virtual HSM behind com.ralvalor.vhsm.VHSM (the maker's native vhsm library and
 * the key store it keeps): each call is answered by the simulated card of ShadowJNIAPI, which
 * keeps PINs, try counts, files, keys and certificates in memory and does the sums with
 * BouncyCastle.
 */
package com.ralvalor.shadows;

import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.SafeKey.XDJA_FILE;
import com.ralvalor.SafeKey.XDJA_RSA_PRIKEY;
import com.ralvalor.SafeKey.XDJA_RSA_PUBKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PRIKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;
import com.ralvalor.vhsm.VHSM;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = VHSM.class, isInAndroidSdk = false)
public class ShadowVHSM {
    private final ShadowJNIAPI card = new ShadowJNIAPI();

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected int EnumDev(int nDevType, int[] devnumber) {
        return card.EnumDev(nDevType, devnumber);
    }

    @Implementation
    protected int OpenDev(int nDevType, long[] handle) {
        return card.OpenDev(nDevType, handle);
    }

    @Implementation
    protected int CloseDev(long handle) {
        return card.CloseDev(handle);
    }

    @Implementation
    protected int ChangePIN(long handle, int type, byte[] newpin, int off, byte[] oldpin, int old) {
        return card.ChangePIN(handle, type, newpin, off, oldpin, old);
    }

    @Implementation
    protected int CreateFile(long handle, XDJA_FILE fileobj) {
        return card.CreateFile(handle, fileobj);
    }

    @Implementation
    protected int DeleteFile(long handle, byte[] fileid) {
        return card.DeleteFile(handle, fileid);
    }

    @Implementation
    protected int GenRSAKeyPair(long handle, int bit, byte[] id, byte[] pucModulusLen, XDJA_RSA_PUBKEY pubkey, XDJA_RSA_PRIKEY prikey) {
        return card.GenRSAKeyPair(handle, bit, id, pucModulusLen, pubkey, prikey);
    }

    @Implementation
    protected int GenSM2KeyPair(long handle, byte[] id, byte[] rec, XDJA_SM2_PUBKEY pubkey, XDJA_SM2_PRIKEY prikey) {
        return card.GenSM2KeyPair(handle, id, rec, pubkey, prikey);
    }

    @Implementation
    protected int GetDevInfo(long handle, XDJA_DEVINFO info) {
        return card.GetDevInfo(handle, info);
    }

    @Implementation
    protected int GetPinTryCount(long handle, int type) {
        return card.GetPinTryCount(handle, type);
    }

    @Implementation
    protected int RSAPriKeyCalc(long handle, byte[] input, byte[] pRsaPublicKey, int keylen8, byte[] epublen, int[] buflen) {
        return card.RSAPriKeyCalc(handle, input, pRsaPublicKey, keylen8, epublen, buflen);
    }

    @Implementation
    protected int ReadCert(long handle, byte[] idinfo, byte[] certDer, int[] len) {
        return card.ReadCert(handle, idinfo, certDer, len);
    }

    @Implementation
    protected int ReadRsaPubKey(long handle, byte[] keyIndex, XDJA_RSA_PUBKEY pRsaPublicKey) {
        return card.ReadRsaPubKey(handle, keyIndex, pRsaPublicKey);
    }

    @Implementation
    protected int ReadSm2PubKey(long handle, byte[] idinfo, XDJA_SM2_PUBKEY pubkey) {
        return card.ReadSm2PubKey(handle, idinfo, pubkey);
    }

    @Implementation
    protected int SM2Decrypt(long handle, byte[] inData, byte[] encrypted, int encryped_len, byte[] check_key, int[] out_len) {
        return card.SM2Decrypt(handle, inData, encrypted, encryped_len, check_key, out_len);
    }

    @Implementation
    protected int VerifyPIN(long handle, int ktstype, byte[] offset, int tmp) {
        return card.VerifyPIN(handle, ktstype, offset, tmp);
    }

    @Implementation
    protected int WriteCert(long handle, byte[] idinfo, byte[] certDer, int len) {
        return card.WriteCert(handle, idinfo, certDer, len);
    }

    @Implementation
    protected int WriteRsaPriKey(long handle, byte[] keyIndex, XDJA_RSA_PRIKEY pRsaPrivateKey) {
        return card.WriteRsaPriKey(handle, keyIndex, pRsaPrivateKey);
    }

    @Implementation
    protected int WriteRsaPubKey(long handle, byte[] keyIndex, XDJA_RSA_PUBKEY pRsaPublicKey) {
        return card.WriteRsaPubKey(handle, keyIndex, pRsaPublicKey);
    }

    @Implementation
    protected int WriteSm2PriKey(long handle, byte[] idinfo, XDJA_SM2_PRIKEY prikey) {
        return card.WriteSm2PriKey(handle, idinfo, prikey);
    }

    @Implementation
    protected int WriteSm2PubKey(long handle, byte[] idinfo, XDJA_SM2_PUBKEY pubkey) {
        return card.WriteSm2PubKey(handle, idinfo, pubkey);
    }

    @Implementation
    protected int SM2Encrypt(long handle, byte[] inData, XDJA_SM2_PUBKEY pubKey, byte[] encrypted, int encryped_len, byte[] uId, int[] uIdLen) {
        return card.SM2Encrypt(handle, inData, pubKey, encrypted, encryped_len, uId, uIdLen);
    }

    @Implementation
    protected int SM2Sign(long handle, byte[] sig, byte[] id, int sig_size, byte[] buffout, int out_size, byte[] szSignature, int[] pSignatureLen) {
        return card.SM2Sign(handle, sig, id, sig_size, buffout, out_size, szSignature, pSignatureLen);
    }

    @Implementation
    protected int SM2SignVerify(long handle, byte[] szMessage, int mess_size, XDJA_SM2_PUBKEY pubKey, byte[] szSignature, int signersize, byte[] signerid) {
        return card.SM2SignVerify(handle, szMessage, mess_size, pubKey, szSignature, signersize, signerid);
    }
}
