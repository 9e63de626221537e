/*
 * Stand-in for the virtual HSM behind com.ralvalor.vhsm.VHSM (the maker's native vhsm library and
 * the key store it keeps): the device is ShadowVHSMBase's virtual device of the init files in the
 * device path (none without them). Its card id and PINs are that device's, shared with VHSMBase (a
 * wrong PIN answers the tries left, a locked one -16; a new wbox.lib starts them anew); files, keys,
 * SM2/RSA sums and certificates are done by ShadowJNIAPI's simulated card code on the device's own
 * card, whose PIN of a role counts as verified after a right VerifyPIN since opening.
 */
package com.ralvalor.shadows;

import com.ralvalor.SafeKey.JNIAPI;
import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.SafeKey.XDJA_FILE;
import com.ralvalor.SafeKey.XDJA_RSA_PRIKEY;
import com.ralvalor.SafeKey.XDJA_RSA_PUBKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PRIKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;
import com.ralvalor.shadows.ShadowVHSMBase.Device;
import com.ralvalor.vhsm.VHSM;
import com.ralvalor.vhsm.base.VHSMBase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.function.IntSupplier;

@Implements(value = VHSM.class, isInAndroidSdk = false)
public class ShadowVHSM {
    private final ShadowJNIAPI card = new ShadowJNIAPI();

    /**
     * Robolectric runs this empty method in place of the class's static initializer, so none of
     * that initializer's static setup happens while this shadow is in use.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    /** Card calls on the present device's own card; with no device there is no handle. */
    private static int on(IntSupplier call) {
        Device device = ShadowVHSMBase.present();
        return device == null ? JNIAPI.XKR_NO_HANDLE : ShadowJNIAPI.on(device.card, call);
    }

    /** The present device, if the handle is open on its card. */
    private static Device device(long handle) {
        Device device = ShadowVHSMBase.present();
        return device != null && ShadowJNIAPI.on(device.card, () -> ShadowJNIAPI.checkHandle(handle)) == 0 ? device : null;
    }

    @Implementation
    protected int EnumDev(int nDevType, int[] devnumber) {
        devnumber[0] = ShadowVHSMBase.present() != null ? 1 : 0;
        return JNIAPI.XKR_OK;
    }

    @Implementation
    protected int OpenDev(int nDevType, long[] handle) {
        return on(() -> {
            int ret = card.OpenDev(nDevType, handle);
            return ret != 0 ? ret : card.CardReset(handle[0]);
        });
    }

    @Implementation
    protected int CloseDev(long handle) {
        return on(() -> card.CloseDev(handle));
    }

    @Implementation
    protected int ChangePIN(long handle, int role, byte[] oldPin, int oldLen, byte[] newPin, int newLen) {
        int ret = VerifyPIN(handle, role, oldPin, oldLen);
        return ret != 0 ? ret : ShadowVHSMBase.setPin(device(handle), role, newPin, newLen);
    }

    @Implementation
    protected int CreateFile(long handle, XDJA_FILE fileobj) {
        return on(() -> card.CreateFile(handle, fileobj));
    }

    @Implementation
    protected int DeleteFile(long handle, byte[] fileid) {
        return on(() -> card.DeleteFile(handle, fileid));
    }

    @Implementation
    protected int GenRSAKeyPair(long handle, int bit, byte[] id, byte[] pucModulusLen, XDJA_RSA_PUBKEY pubkey, XDJA_RSA_PRIKEY prikey) {
        return on(() -> card.GenRSAKeyPair(handle, bit, id, pucModulusLen, pubkey, prikey));
    }

    @Implementation
    protected int GenSM2KeyPair(long handle, byte[] id, byte[] rec, XDJA_SM2_PUBKEY pubkey, XDJA_SM2_PRIKEY prikey) {
        return on(() -> card.GenSM2KeyPair(handle, id, rec, pubkey, prikey));
    }

    @Implementation
    protected int GetDevInfo(long handle, XDJA_DEVINFO info) {
        Device device = device(handle);
        if (device == null) {
            return JNIAPI.XKR_NO_HANDLE;
        }
        ShadowVHSMBase.devInfo(device, info.cardid, info.cosver);
        info.cardtype = VHSMBase.CT_VHSM;
        return JNIAPI.XKR_OK;
    }

    @Implementation
    protected int GetPinTryCount(long handle, int role) {
        Device device = device(handle);
        if (device == null) {
            return JNIAPI.XKR_NO_HANDLE;
        }
        if (!device.tries.containsKey(role)) {
            return JNIAPI.XKR_NO_ROLE;
        }
        return device.tries.get(role) > 0 ? device.tries.get(role) : JNIAPI.XKR_KEY_LOCKED;
    }

    @Implementation
    protected int RSAPriKeyCalc(long handle, byte[] input, byte[] pRsaPublicKey, int keylen8, byte[] epublen, int[] buflen) {
        return on(() -> card.RSAPriKeyCalc(handle, input, pRsaPublicKey, keylen8, epublen, buflen));
    }

    @Implementation
    protected int ReadCert(long handle, byte[] idinfo, byte[] certDer, int[] len) {
        return on(() -> card.ReadCert(handle, idinfo, certDer, len));
    }

    @Implementation
    protected int ReadRsaPubKey(long handle, byte[] keyIndex, XDJA_RSA_PUBKEY pRsaPublicKey) {
        return on(() -> card.ReadRsaPubKey(handle, keyIndex, pRsaPublicKey));
    }

    @Implementation
    protected int ReadSm2PubKey(long handle, byte[] idinfo, XDJA_SM2_PUBKEY pubkey) {
        return on(() -> card.ReadSm2PubKey(handle, idinfo, pubkey));
    }

    @Implementation
    protected int SM2Decrypt(long handle, byte[] inData, byte[] encrypted, int encryped_len, byte[] check_key, int[] out_len) {
        return on(() -> card.SM2Decrypt(handle, inData, encrypted, encryped_len, check_key, out_len));
    }

    @Implementation
    protected int VerifyPIN(long handle, int role, byte[] pin, int pinLen) {
        Device device = device(handle);
        if (device == null) {
            return JNIAPI.XKR_NO_HANDLE;
        }
        int ret = ShadowVHSMBase.cardCode(device, role, ShadowVHSMBase.check(device, role, pin, pinLen));
        if (ret != JNIAPI.XKR_NO_ROLE) {
            device.card.pin(role).verified = ret == 0;
        }
        return ret;
    }

    @Implementation
    protected int WriteCert(long handle, byte[] idinfo, byte[] certDer, int len) {
        return on(() -> card.WriteCert(handle, idinfo, certDer, len));
    }

    @Implementation
    protected int WriteRsaPriKey(long handle, byte[] keyIndex, XDJA_RSA_PRIKEY pRsaPrivateKey) {
        return on(() -> card.WriteRsaPriKey(handle, keyIndex, pRsaPrivateKey));
    }

    @Implementation
    protected int WriteRsaPubKey(long handle, byte[] keyIndex, XDJA_RSA_PUBKEY pRsaPublicKey) {
        return on(() -> card.WriteRsaPubKey(handle, keyIndex, pRsaPublicKey));
    }

    @Implementation
    protected int WriteSm2PriKey(long handle, byte[] idinfo, XDJA_SM2_PRIKEY prikey) {
        return on(() -> card.WriteSm2PriKey(handle, idinfo, prikey));
    }

    @Implementation
    protected int WriteSm2PubKey(long handle, byte[] idinfo, XDJA_SM2_PUBKEY pubkey) {
        return on(() -> card.WriteSm2PubKey(handle, idinfo, pubkey));
    }

    @Implementation
    protected int SM2Encrypt(long handle, byte[] inData, XDJA_SM2_PUBKEY pubKey, byte[] encrypted, int encryped_len, byte[] uId, int[] uIdLen) {
        return on(() -> card.SM2Encrypt(handle, inData, pubKey, encrypted, encryped_len, uId, uIdLen));
    }

    @Implementation
    protected int SM2Sign(long handle, byte[] sig, byte[] id, int sig_size, byte[] buffout, int out_size, byte[] szSignature, int[] pSignatureLen) {
        return on(() -> card.SM2Sign(handle, sig, id, sig_size, buffout, out_size, szSignature, pSignatureLen));
    }

    @Implementation
    protected int SM2SignVerify(long handle, byte[] szMessage, int mess_size, XDJA_SM2_PUBKEY pubKey, byte[] szSignature, int signersize, byte[] signerid) {
        return on(() -> card.SM2SignVerify(handle, szMessage, mess_size, pubKey, szSignature, signersize, signerid));
    }
}
