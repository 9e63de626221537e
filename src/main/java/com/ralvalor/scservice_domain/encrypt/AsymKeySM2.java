/*
 * Holds an SM2 key pair as library structs and maps it to and from raw bytes laid out as the
 * 32-byte x and y of the public key, then the 32-byte private scalar d, 96 bytes in all. Static
 * factories build an instance from a whole pair, a public key or a private key; setKey and the
 * byte setters copy into fresh structs; the Soft getters wrap the same arrays in another library's
 * structs; genSM2KeyPair fills caller-supplied structs with a newly generated pair.
 */
package com.ralvalor.scservice_domain.encrypt;

import com.ralvalor.SafeKey.XDJA_SM2_PRIKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;
import com.ralvalor.crypto.XDJACrypto;
import com.ralvalor.scservice_domain.utils.ConvertUtil;
import com.ralvalor.xdjacrypto.SM2PrivateKey;
import com.ralvalor.xdjacrypto.SM2PublicKey;

import java.util.Arrays;

/**
 * @Description 非对称密钥存储结构
 */
public class AsymKeySM2 extends AsymKeyBase<XDJA_SM2_PUBKEY, XDJA_SM2_PRIKEY, byte[]>{

    /**
     * sm2公钥长度 64 byte
     */
    public static final int pubKeyLen = 64;
    /**
     * sm2私钥长度 32 byte
     */
    public static final int priKeyLen = 32;

    private XDJA_SM2_PUBKEY pubKey = new XDJA_SM2_PUBKEY();
    private XDJA_SM2_PRIKEY priKey = new XDJA_SM2_PRIKEY();

    public static AsymKeySM2 convertByByteArray(byte[] data) {
        // Only an exact 96-byte pair is accepted; x, y and d are taken from offsets 0, 32 and 64.
        if (null == data || 96 != data.length) {
            return null;
        }

        AsymKeySM2 asymKeySM2 = new AsymKeySM2();

        // 公钥
        asymKeySM2.pubKey.x = ConvertUtil.subBytes(data, 0, 32);
        asymKeySM2.pubKey.y = ConvertUtil.subBytes(data, 32, 32);

        // 私钥
        asymKeySM2.priKey.d = ConvertUtil.subBytes(data, 64, 32);

        return asymKeySM2;
    }

    public static AsymKeySM2 convertPubKeyByByteArray(byte[] data) {

        // Longer input is accepted, so a 96-byte pair also passes; the private key stays as the
        // struct created with the instance.
        if (null == data || data.length < 64) {
            return null;
        }

        AsymKeySM2 asymKeySM2 = new AsymKeySM2();

        // 公钥
        asymKeySM2.pubKey.x = ConvertUtil.subBytes(data, 0, 32);
        asymKeySM2.pubKey.y = ConvertUtil.subBytes(data, 32, 32);

        return asymKeySM2;
    }

    public static AsymKeySM2 convertPriKeyByByteArray(byte[] data) {
        if (null == data || 32 != data.length) {
            return null;
        }

        AsymKeySM2 asymKeySM2 = new AsymKeySM2();

        // 私钥
        asymKeySM2.priKey.d = ConvertUtil.subBytes(data, 0, 32);

        return asymKeySM2;
    }

    @Override
    public String getAsymKeyType() {
        return asymKeyType;
    }

    @Override
    public void setAsymKeyType(String asymKeyType) {
        this.asymKeyType = asymKeyType;
    }

    @Override
    public XDJA_SM2_PUBKEY getPubKey() {
        return pubKey;
    }

    @Override
    public XDJA_SM2_PRIKEY getPriKey() {
        return priKey;
    }

    @Override
    public byte[] getPubKeyBytes() {
        byte[] keyData = null;

        // pubKey starts non-null, but setPubKey(struct) may set it to null, which gives a null
        // result here.
        if (null != pubKey) {
            keyData = new byte[64];
            System.arraycopy(pubKey.x, 0, keyData, 0, 32);
            System.arraycopy(pubKey.y, 0, keyData, 32, 32);
        }

        return keyData;
    }

    @Override
    public byte[] getPriKeyBytes() {
        // Returns the struct's own d array, not a copy, so writing to the result changes this key.
        return (null != priKey) ? priKey.d : null;
    }

    @Override
    public void setPubKey(XDJA_SM2_PUBKEY pubKey) {
        this.pubKey = pubKey;
    }

    @Override
    public void setPriKey(XDJA_SM2_PRIKEY priKey) {
        this.priKey = priKey;
    }

    @Override
    public void setKey(byte[] data) {
        // Splits at byte 64: the first 64 bytes go to the public key and the rest to the private
        // key, so data must hold at least 64 bytes plus the length of d.
        byte[] pubKey = Arrays.copyOfRange(data, 0, 64);
        byte[] priKey = Arrays.copyOfRange(data, 64, data.length);

        setPubKey(pubKey);
        setPriKey(priKey);
    }

    @Override
    public void setPubKey(byte[] data) {
        XDJA_SM2_PUBKEY sm2_pubkey = new XDJA_SM2_PUBKEY();
        System.arraycopy(data, 0, sm2_pubkey.x, 0, sm2_pubkey.x.length);
        System.arraycopy(data, sm2_pubkey.x.length, sm2_pubkey.y, 0, sm2_pubkey.x.length);
        this.pubKey = sm2_pubkey;
    }

    @Override
    public void setPriKey(byte[] data) {
        XDJA_SM2_PRIKEY sm2_prikey = new XDJA_SM2_PRIKEY();
        System.arraycopy(data, 0, sm2_prikey.d, 0, sm2_prikey.d.length);
        this.priKey = sm2_prikey;
    }

    public SM2PublicKey getPubKeySoft() {
        return getPubKeySoft(pubKey);
    }

    public SM2PublicKey getPubKeySoft(XDJA_SM2_PUBKEY pubKey) {
        SM2PublicKey publicKey = new SM2PublicKey();
        // Shares the x and y arrays rather than copying them; a null struct throws
        // NullPointerException.
        publicKey.x = pubKey.x;
        publicKey.y = pubKey.y;
        return publicKey;
    }

    public SM2PrivateKey getPriKeySoft() {
        return getPriKeySoft(priKey);
    }

    public SM2PrivateKey getPriKeySoft(XDJA_SM2_PRIKEY priKey) {
        SM2PrivateKey privateKey = new SM2PrivateKey();
        privateKey.d = priKey.d;
        return privateKey;
    }

    /**
     * 产生sm2的密钥对
     *
     * @param pubKey sm2公钥
     * @param priKey sm2私钥
     * @return 成功返回0，否则返回错误码
     */
    public static int genSM2KeyPair(XDJA_SM2_PUBKEY pubKey, XDJA_SM2_PRIKEY priKey) {
        // -1 signals a null argument; other non-zero codes come from the generator.
        int errorCode = -1;
        if (pubKey == null || priKey == null) {
            return errorCode;
        }

        SM2PublicKey softPubKey = new SM2PublicKey();
        SM2PrivateKey softPriKey = new SM2PrivateKey();
        errorCode = XDJACrypto.getInstance().SM2ExchangeRandom(softPubKey, softPriKey);
        if(errorCode != 0){
            return errorCode;
        }

        // The new key is generated into temporary structs and then copied into the caller's
        // arrays, which must be allocated and at least as long as the generated ones.
        System.arraycopy(softPubKey.x, 0, pubKey.x, 0, softPubKey.x.length);
        System.arraycopy(softPubKey.y, 0, pubKey.y, 0, softPubKey.y.length);
        System.arraycopy(softPriKey.d, 0, priKey.d, 0, softPriKey.d.length);

        return 0;
    }
}
