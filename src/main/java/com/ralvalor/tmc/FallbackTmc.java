/*
 * Adapts every TmcInterface call to a CoverCard2 that each FallbackTmc creates for itself, and
 * returns the controller's int status unchanged. SafeKey structures are converted to covercard
 * types through TmcStructs before a call. Output structures are filled from covercard objects only
 * after the call returns 0. SM2 ciphertext changes form here: the non-GM encrypt and decrypt
 * methods convert between the caller's form and the GM form that the controller reads and writes.
 * Card support is not a return value. It arrives later as a message posted to the handler given at
 * construction.
 */
package com.ralvalor.tmc;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.SafeKey.XDJA_FILE;
import com.ralvalor.SafeKey.XDJA_RSA_PRIKEY;
import com.ralvalor.SafeKey.XDJA_RSA_PUBKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PARAM;
import com.ralvalor.SafeKey.XDJA_SM2_PRIKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;
import com.lanbemex.model.Card;
import com.ralvalor.covercard.CardInfo2;
import com.ralvalor.covercard.CoverCard2;
import com.ralvalor.covercard.DeviceInfo2;
import com.ralvalor.covercard.KeyBlock;
import com.ralvalor.covercard.KeyPair;
import com.ralvalor.covercard.KeySet;

/**
 * TMCAPI's fallback implementation: the covered card through CoverCard2, which talks to the
 * card vendor's Card over the Open Mobile API. CoverCard2 gives SM2 ciphertext only as
 * 04||C1||C2||C3 (the GM form); the other form is packed from it as PrimaryTmc gives it.
 */
public class FallbackTmc implements TmcInterface {

    /**
     * Built together with the instance, so each FallbackTmc drives its own CoverCard2 rather than
     * a shared one. Every method below goes through this object.
     */
    private final CoverCard2 controller = new CoverCard2();
    /**
     * Target of the support message. Android delivers that message on this handler's own looper
     * thread, not on the thread that calls OpenSEService.
     */
    private final Handler handler;

    public FallbackTmc(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void OpenSEService(Context context, TMCAPI.TMCAPICallBack callBack) {
        controller.openCard(context, new Card.SCSupported() {
            @Override
            public void isSupported(boolean supported) {
                // The boolean becomes MSG_FALLBACK_SUPPORTED or MSG_FALLBACK_UNSUPPORTED. The
                // distinct codes let the handler tell this implementation's answer apart from
                // PrimaryTmc's MSG_PRIMARY codes.
                Message.obtain(handler, supported ? TMCAPI.MSG_FALLBACK_SUPPORTED
                        : TMCAPI.MSG_FALLBACK_UNSUPPORTED).sendToTarget();
            }
        });
    }

    @Override
    public void setOnlyHighSpeed(boolean onlyHighSpeed) {
        // The flag keeps its sense on the way through: true asks the controller to switch its
        // low-speed channel off.
        controller.setLowSpeedChannelOff(onlyHighSpeed);
    }

    @Override
    public int ChangePIN(int role, byte[] oldPIN, int oldPINLen, byte[] newPIN, int newPINLen) {
        return controller.changePin(role, oldPIN, oldPINLen, newPIN, newPINLen);
    }

    @Override
    public void CloseSEService() {
        controller.closeCard();
    }

    @Override
    public int CreateContainer(int keyId, String pin) {
        return controller.createContainer(keyId, pin);
    }

    @Override
    public int CreateFile(XDJA_FILE fileInfo) {
        // The SafeKey file description becomes a DeviceInfo2 before the call. Any field added to
        // either type has to be mapped in TmcStructs.
        return controller.createFile(TmcStructs.toDeviceInfo(fileInfo));
    }

    @Override
    public int DeleteFile(byte[] fileId) {
        return controller.deleteFile(fileId);
    }

    @Override
    public int GenRSAKeyPair(int modulusLen, byte[] pubKeyId, byte[] priKeyId) {
        return controller.genRsaKeyPair(modulusLen, pubKeyId, priKeyId);
    }

    @Override
    public int GenRandom(int randomLen, byte[] random) {
        return controller.genRandom(randomLen, random);
    }

    @Override
    public int GenSM2KeyPair(byte[] pubKeyId, byte[] priKeyId) {
        return controller.genSm2KeyPair(pubKeyId, priKeyId);
    }

    @Override
    public int GetDevInfo(XDJA_DEVINFO devInfo) {
        // A fresh CardInfo2 receives each answer, so nothing from an earlier call can reach
        // devInfo.
        CardInfo2 card = new CardInfo2();
        int ret = controller.getDevInfo(card);
        // devInfo is written only on status 0. On any other status the caller's struct is left as
        // it was passed, and the error code is returned.
        if (ret == 0) {
            TmcStructs.toDevInfo(card, devInfo);
        }
        return ret;
    }

    @Override
    public int GetFileInfo(byte[] fileId, XDJA_FILE fileInfo) {
        DeviceInfo2 info = new DeviceInfo2();
        int ret = controller.getFileInfo(fileId, info);
        // Same success-only rule as GetDevInfo: fileInfo keeps its old contents when the status is
        // non-zero.
        if (ret == 0) {
            TmcStructs.toFile(info, fileInfo);
        }
        return ret;
    }

    @Override
    public String GetOtiType() {
        return controller.getCardType();
    }

    @Override
    public int GetPINTryCount(int role) {
        return controller.getPinTryCount(role);
    }

    @Override
    public int GetSM2Id(byte[] sm2Id, int[] sm2IdLen) {
        return controller.getSm2Id(sm2Id, sm2IdLen);
    }

    @Override
    public int GetSM2Param(XDJA_SM2_PARAM sm2Param) {
        KeySet set = new KeySet();
        // Reads go through fetchSm2Param. SetSM2Param writes back with the reverse conversion,
        // toKeySet, so the two mappings must stay in step.
        int ret = controller.fetchSm2Param(set);
        if (ret == 0) {
            TmcStructs.toSm2Param(set, sm2Param);
        }
        return ret;
    }

    @Override
    public int RSAPriKeyCalc(byte[] priKey, int priKeyLen, byte[] inData, int inDataLen, byte[] outData, int[] outDataLen) {
        return controller.rsaPublicCrypt(priKey, priKeyLen, inData, inDataLen, outData, outDataLen);
    }

    @Override
    public int RSAPubKeyCalc(XDJA_RSA_PUBKEY pubKey, byte[] inData, int inDataLen, byte[] outData, int[] outDataLen) {
        // This overload sends the key material itself, converted to a KeyBlock. The overload below
        // sends only a key id and length.
        return controller.rsaPublicKeyCalc(TmcStructs.toKeyBlock(pubKey), inData, inDataLen, outData, outDataLen);
    }

    @Override
    public int RSAPubKeyCalc(byte[] pubKeyId, int pubKeyLen, byte[] inData, int inDataLen, byte[] outData, int[] outDaaLen) {
        return controller.rsaPublicCryptChecked(pubKeyId, pubKeyLen, inData, inDataLen, outData, outDaaLen);
    }

    @Override
    public int RSASign(byte[] priKeyId, int priKeyLen, int format, byte[] inData, int inDataLen, byte[] outSign, int[] outSignLen) {
        return controller.rsaSign(priKeyId, priKeyLen, format, inData, inDataLen, outSign, outSignLen);
    }

    @Override
    public int RSASignVerify(byte[] pubKeyId, int priKeyLen, int format, byte[] inData, int inDataLen, byte[] signData, int signLen) {
        return controller.rsaVerifyHash(pubKeyId, priKeyLen, format, inData, inDataLen, signData, signLen);
    }

    @Override
    public int ReadCert(byte[] keyId, byte[] certBin, int[] certLen) {
        return controller.readCert(keyId, certBin, certLen);
    }

    @Override
    public int ReadFile(byte[] fileId, int offset, int dataLen, byte[] outData) {
        return controller.selectAndReadFile(fileId, offset, dataLen, outData);
    }

    @Override
    public int ReadRsaPubKey(byte[] keyId, XDJA_RSA_PUBKEY pubKey) {
        KeyBlock key = new KeyBlock();
        int ret = controller.readRsaPublicKey(keyId, key);
        // The public key is copied out of the KeyBlock only on success. A failed read leaves
        // pubKey unchanged.
        if (ret == 0) {
            TmcStructs.toRsaPubKey(key, pubKey);
        }
        return ret;
    }

    @Override
    public int ReadSm2PubKey(byte[] keyId, XDJA_SM2_PUBKEY pubKey) {
        KeyPair pair = new KeyPair();
        int ret = controller.readSm2PublicKey(keyId, pair);
        if (ret == 0) {
            TmcStructs.toSm2PubKey(pair, pubKey);
        }
        return ret;
    }

    @Override
    public int ReloadPIN(int role, byte[] adminPin, int adminPinLen, byte[] newPin, int newPinLen) {
        return controller.unlockPin(role, adminPin, adminPinLen, newPin, newPinLen);
    }

    @Override
    public int SM1(byte[] keyId, int keyLen, int encFlag, byte[] inData, byte inLen, byte[] outData) {
        // inLen is a signed Java byte, so it can only carry lengths up to 127. A larger count
        // wraps to a negative value before it reaches sm1Crypt.
        return controller.sm1Crypt(keyId, keyLen, encFlag, inData, inLen, outData);
    }

    @Override
    public int SM1KEY(byte[] pubKey, byte[] iv, int encFlag, int inDataLen, byte[] inData, byte[] outData) {
        // The argument order changes here: the controller takes key, data, length, flag and
        // output, with iv last.
        return controller.sm1CryptBlock(pubKey, inData, inDataLen, encFlag, outData, iv);
    }

    @Override
    public int SM2Decrypt(byte[] priKeyId, byte[] inData, int inDataLen, byte[] outData, int[] outDataLen) {
        // The caller's ciphertext is copied into a new GM-form array. The controller is given
        // gm.length, not inDataLen, because the two forms need not be the same size.
        byte[] gm = TmcStructs.unpackSm2Cipher(inData, inDataLen);
        return controller.sm2DecryptData(priKeyId, gm, gm.length, outData, outDataLen);
    }

    @Override
    public int SM2DecryptGM(byte[] priKeyId, byte[] inData, int inDataLen, byte[] outData, int[] outDataLen) {
        // Input is already in GM form, so it goes straight through without conversion.
        return controller.sm2DecryptData(priKeyId, inData, inDataLen, outData, outDataLen);
    }

    @Override
    public int SM2Encrypt(XDJA_SM2_PUBKEY pubKey, byte[] plainText, int plainTextLen, byte[] encData, int[] encDataLen) {
        // The GM output is the plaintext-length C2 plus 97 bytes: the 0x04 marker, the 64-byte C1
        // point and the 32-byte C3 digest. For example, 16 bytes of plaintext need a 113-byte
        // buffer.
        byte[] gm = new byte[plainTextLen + 97];
        // encDataLen is used twice. The controller writes the GM length into it, and packSm2Cipher
        // then reads that length and receives the same array for the packed result.
        int ret = controller.sm2Encrypt(TmcStructs.toKeyPair(pubKey), plainText, plainTextLen, gm, encDataLen);
        // On failure encData is not touched. encDataLen may still hold whatever the controller
        // wrote into it.
        if (ret == 0) {
            TmcStructs.packSm2Cipher(gm, encDataLen[0], encData, encDataLen);
        }
        return ret;
    }

    @Override
    public int SM2Encrypt(byte[] pubKeyId, byte[] plainText, int plainTextLen, byte[] encData, int[] encDataLen) {
        // Same sizing and packing as the struct overload, except that the key is named by its id
        // on the card.
        byte[] gm = new byte[plainTextLen + 97];
        int ret = controller.sm2EncryptChecked(pubKeyId, plainText, plainTextLen, gm, encDataLen);
        if (ret == 0) {
            TmcStructs.packSm2Cipher(gm, encDataLen[0], encData, encDataLen);
        }
        return ret;
    }

    @Override
    public int SM2EncryptGM(XDJA_SM2_PUBKEY pubKey, byte[] plainText, int plainTextLen, byte[] encData, int[] encDataLen) {
        // The GM variants skip the temporary buffer and write straight into encData. The caller's
        // encData must therefore have room for plainTextLen plus 97 bytes.
        return controller.sm2Encrypt(TmcStructs.toKeyPair(pubKey), plainText, plainTextLen, encData, encDataLen);
    }

    @Override
    public int SM2EncryptGM(byte[] pubKeyId, byte[] plainText, int plainTextLen, byte[] encData, int[] encDataLen) {
        return controller.sm2EncryptChecked(pubKeyId, plainText, plainTextLen, encData, encDataLen);
    }

    @Override
    public int SM2Sign(byte[] priKeyId, byte[] abstractAlg, int abstractDataLen, byte[] abstractData, int inDataLen, byte[] dataSign, int[] dataSignLen) {
        return controller.sm2Process(priKeyId, abstractAlg, abstractDataLen, abstractData, inDataLen, dataSign, dataSignLen);
    }

    @Override
    public int SM2SignVerify(XDJA_SM2_PUBKEY pubKey, int abstractAlg, byte[] abstractData, int abstractDataLen, byte[] dataSign, int dataSignLen) {
        // The struct key is converted with toKeyPair, the same conversion the encrypt overloads
        // use.
        return controller.sm2Verify(TmcStructs.toKeyPair(pubKey), abstractAlg, abstractData, abstractDataLen, dataSign, dataSignLen);
    }

    @Override
    public int SM2SignVerify(byte[] pubKeyId, int abstractAlg, byte[] abstractData, int abstractDataLen, byte[] dataSign, int dataSignLen) {
        return controller.sm2Crypt(pubKeyId, abstractAlg, abstractData, abstractDataLen, dataSign, dataSignLen);
    }

    @Override
    public int SM3(byte[] inData, int inDataLen, byte[] darData) {
        return controller.sm3Digest(inData, inDataLen, darData);
    }

    @Override
    public int SM4(byte[] pubKey, int pubKeyLen, int encFlag, byte[] inData, int[] inDataLen, byte iv, byte[] outData) {
        // Unlike SM4KEY, here iv is a single byte and inDataLen is an int array. Both are passed
        // through as they are.
        return controller.sm4Crypt(pubKey, pubKeyLen, encFlag, inData, inDataLen, iv, outData);
    }

    @Override
    public int SM4KEY(byte[] pubKey, byte[] iv, int encFlag, int inDataLen, byte[] inData, byte[] outData) {
        // Same argument reordering as SM1KEY: iv moves to the end, after the output buffer.
        return controller.sm4CryptBlock(pubKey, inData, inDataLen, encFlag, outData, iv);
    }

    @Override
    public int SelectFile(byte[] fileId) {
        return controller.selectFileChecked(fileId);
    }

    @Override
    public void SetLogFlag(boolean flag) {
        controller.setLogEnabled(flag);
    }

    @Override
    public int SetSM2Id(byte[] sm2Id, int sm2IdLen) {
        return controller.setSm2Id(sm2Id, sm2IdLen);
    }

    @Override
    public int SetSM2Param(XDJA_SM2_PARAM sm2Param) {
        return controller.setSm2Param(TmcStructs.toKeySet(sm2Param));
    }

    @Override
    public int Transmit(byte[] inData, int inDataLen, byte[] outData, int[] outDataLen) {
        // APDU bytes pass through unchanged, so building the command is the caller's job.
        return controller.transmitApdu(inData, inDataLen, outData, outDataLen);
    }

    @Override
    public int UpdateContainer(int containerId, int algRef, int keyBits) {
        return controller.updateContainer(containerId, algRef, keyBits);
    }

    @Override
    public int VerifyPIN(int role, byte[] pin, int pinLen) {
        return controller.verifyPin(role, pin, pinLen);
    }

    @Override
    public int WriteCert(byte[] keyId, byte[] certBin, int certLen) {
        return controller.writeCert(keyId, certBin, certLen);
    }

    @Override
    public int WriteFile(byte[] fileId, int offset, int dataLen, byte[] outData) {
        return controller.writeFileSafe(fileId, offset, dataLen, outData);
    }

    @Override
    public int WriteRsaPriKey(byte[] keyId, XDJA_RSA_PRIKEY priKey) {
        // The private key is converted through TmcStructs before it is written. The SM2 private
        // key below follows the same path with its own converter.
        return controller.writeRsaPrivateKey(keyId, TmcStructs.toRsaPrivateKey(priKey));
    }

    @Override
    public int WriteRsaPubKey(byte[] keyId, XDJA_RSA_PUBKEY pubKey) {
        return controller.writeRsaPublicKey(keyId, TmcStructs.toKeyBlock(pubKey));
    }

    @Override
    public int WriteSm2PriKey(byte[] keyId, XDJA_SM2_PRIKEY priKey) {
        return controller.writeSm2PrivateKey(keyId, TmcStructs.toSm2PrivateKey(priKey));
    }

    @Override
    public int WriteSm2PubKey(byte[] keyId, XDJA_SM2_PUBKEY pubKey) {
        return controller.writeSm2PublicKey(keyId, TmcStructs.toKeyPair(pubKey));
    }
}
