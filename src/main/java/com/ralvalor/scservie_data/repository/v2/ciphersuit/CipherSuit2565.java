/*
 * Implements cipher suite 2565 on the CipherSuitSuper contract, with four parts: SM4 for bulk data
 * (ECB when no IV is given, CBC otherwise) with a length-byte padding scheme; SM1 ECB through
 * CKMSChip for wrapping keys; raw RSA-1024 over PKCS#1 type-2 padding for asymmetric encryption;
 * and SHA-1 for digests and RSA signatures. The outer class's crypto methods return a Pair of a
 * native status code, 0 on success, and a result. SHA-1 calls go through the instance-level
 * XdjaCrypto object, which is shared with the inner Digest2565; that class must be driven init,
 * then update, then final. All other calls use the XDJACrypto singleton.
 */
package com.ralvalor.scservie_data.repository.v2.ciphersuit;

import android.content.Context;
import android.util.Pair;

import com.ralvalor.ckms.chip.CKMSChip;
import com.ralvalor.crypto.XDJACrypto;
import com.ralvalor.scservice_domain.encrypt.AsymKeyBase;
import com.ralvalor.scservice_domain.encrypt.AsymKeyRSA;
import com.ralvalor.scservice_domain.encrypt.CipherSuitSuper;
import com.ralvalor.scservice_domain.encrypt.IDigest;
import com.ralvalor.scservice_domain.encrypt.KEKResultBean;
import com.ralvalor.xdjacrypto.XdjaCrypto;

import java.util.Arrays;

/**
 * 非对称算法：RSA，密钥长度：1024bit
 * 密钥加密算法：SM1ECB
 * 数据加密算法：SM4CBC
 *
 * 摘要算法：SHA-1
 * 签名算法：RSAWITHSHA-1
 */
public class CipherSuit2565 extends CipherSuitSuper {

    /**
     * Used only for SHA-1; Digest2565 instances read this outer field, so they share it with
     * digestOnce.
     */
    private XdjaCrypto xdjaCrypto = new XdjaCrypto();

    public CipherSuit2565(Context context, String packageName) {
        super(context, packageName);
    }

    protected CipherSuit2565(Context context) {
        super(context);
    }

    @Override
    public int getCipherSuitNO() {
        return CIPHER_SUIT_NUM;
    }

    /**
     * 根据秘钥加密数据
     */
    @Override
    public Pair<Integer, byte[]> encData(byte[] srcData, byte[] keyData, byte[] ivData) {
        // Padding always appends at least one byte and rounds the total up to a multiple of
        // getSymDataAlgLen(), which is 16. flag counts the extra bytes beyond that mandatory one,
        // and every padding byte, the last included, holds flag. Example: a 20-byte input gives
        // oldLen 21, offset 5, flag 11 and newLen 32, so bytes 20 to 31 are all 11.
        int flag = 0;
        int oldLen = srcData.length + 1;
        int offset = oldLen % getSymDataAlgLen();
        // If srcData.length + 1 is already a multiple of 16, as with 15 bytes, flag stays 0 and
        // the single pad byte is 0.
        if(offset > 0){
            flag = getSymDataAlgLen() - offset;
        }
        /**
         * 填充以后的长度
         */
        int newLen = srcData.length + 1 + flag;
        byte[] tmpData = new byte[newLen];
        // Filling first and copying the plaintext over the front leaves the pad value only in the
        // tail.
        Arrays.fill(tmpData, (byte) flag);
        System.arraycopy(srcData, 0, tmpData, 0, srcData.length);

        byte[] encData = new byte[newLen];
        // mode 1: encrypt (ECB), 17: encrypt with CBC
        int ret = XDJACrypto.getInstance().SM4(keyData, null == ivData ? 1 : 17,
                tmpData, tmpData.length, encData, ivData);
        if (ret == 0) {
            byte[] realEnc = new byte[newLen];
            System.arraycopy(encData, 0, realEnc, 0, newLen);
            return Pair.create(0, realEnc);
        }

        return Pair.create(ret, null);
    }

    /**
     * 根据秘钥解密数据
     */
    @Override
    public Pair<Integer, byte[]> decData(byte[] encData, byte[] keyData, byte[] ivData) {
        byte[] decData = new byte[encData.length];
        // mode 0: decrypt (ECB), 16: decrypt with CBC
        int ret = XDJACrypto.getInstance().SM4(keyData, null == ivData ? 0 : 16,
                encData, encData.length, decData, ivData);
        if (ret == 0) {
            // The last byte is read as a signed count of the pad bytes before it, which undoes
            // encData: a 32-byte result ending in 11 keeps the first 32 - 1 - 11 = 20 bytes.
            int index = decData[decData.length-1];
            // Counts outside 0 to 15 cannot come from encData's padding, so they are reported as a
            // fill error rather than used as a length.
            if (index > getSymDataAlgLen()-1 || index < 0) {
                return Pair.create(KEKResultBean.KEK_RESULT_DEC_DATA_FILL_ERROR, null);
            }

            byte[] realDec = new byte[decData.length-1-index];
            System.arraycopy(decData, 0, realDec, 0, realDec.length);
            return Pair.create(ret, realDec);
        }
        return Pair.create(KEKResultBean.KEK_RESULT_DEC_DATA_ERROR, null);
    }

    /**
     * 使用密钥加密另一个密钥
     */
    @Override
    public Pair<Integer, byte[]> encKey(byte[] srcKeyData, byte[] keyData, byte[] ivData) {
        // SM1 key wrapping adds no padding and passes a null IV, so the output length equals the
        // input length and ivData is ignored; the buffer is returned with the status even when the
        // call fails.
        byte[] encData = new byte[srcKeyData.length];
        int ret = CKMSChip.getInstance().SM1KEY(keyData, srcKeyData, srcKeyData.length, 1, encData, null);
        return Pair.create(ret, encData);
    }

    /**
     * 根据秘钥对密钥解密
     */
    @Override
    public Pair<Integer, byte[]> decKey(byte[] encKeyData, byte[] keyData, byte[] ivData) {
        byte[] decData = new byte[encKeyData.length];
        int decRet = CKMSChip.getInstance().SM1KEY(keyData, encKeyData, encKeyData.length, 0, decData, null);
        return Pair.create(decRet, decData);
    }

    @Override
    public Pair<Integer, byte[]> syncPubEncData(AsymKeyBase pubKey, byte[] srcData) {
        // The padded block is the key length in bytes, 1024 / 8 = 128, built with PKCS#1 block
        // type 0x02 before the raw public-key operation.
        byte[] tmpData = new byte[getAsymAlgLen()/8];
        int ret = XDJACrypto.getInstance().PKCS1Padding(srcData, srcData.length, (byte)0x02, getAsymAlgLen(), tmpData);
        if (0 != ret) {
            return Pair.create(ret, null);
        }

        byte[] encData = new byte[getAsymAlgLen()/8];
        int [] actualLen = new int[2];
        int encRet = XDJACrypto.getInstance().RSAPubKeyCalc(tmpData, tmpData.length, ((AsymKeyRSA) pubKey).getPubKey(),
                encData, actualLen);
        return Pair.create(encRet, encData);
    }

    @Override
    public Pair<Integer, byte[]> syncPriDecData(AsymKeyBase priKey, byte[] encData) {
        byte[] decData = new byte[encData.length];
        int [] actualLen = new int[2];
        // Decryption takes two native steps: the raw private-key operation, trimmed to
        // actualLen[0], then PKCS1UnPadding, trimmed to lenEx[0]. A nonzero code from either step
        // ends with a null result.
        int ret = XDJACrypto.getInstance().RSAPriKeyCalc(encData, encData.length, ((AsymKeyRSA) priKey).getPriKey(), decData, actualLen);
        if (0 != ret) {
            return Pair.create(ret, null);
        }

        byte[] realDec = new byte[actualLen[0]];
        System.arraycopy(decData, 0, realDec, 0, realDec.length);

        byte[] realDecEx = new byte[actualLen[0]];
        int [] lenEx = new int[2];
        int unPadRet = XDJACrypto.getInstance().PKCS1UnPadding(realDec, realDec.length, realDecEx, lenEx);
        if (0 != unPadRet) {
            return Pair.create(unPadRet, null);
        }

        byte[] realDecEx1 = new byte[lenEx[0]];
        System.arraycopy(realDecEx, 0, realDecEx1, 0, realDecEx1.length);
        return Pair.create(unPadRet, realDecEx1);
    }

    @Override
    public IDigest getDigest() {
        return new Digest2565();
    }

    @Override
    public Pair<Integer, byte[]> digestOnce(byte[] data) {
        // SHA1Init writes the native context handle into this one-element array; the handle is
        // then passed by value to update and final.
        long[] digest = new long[1];
        int ret = xdjaCrypto.SHA1Init(digest);
        if (0 != ret) {
            return Pair.create(ret, null);
        }

        ret = xdjaCrypto.SHA1Update(digest[0], data, data.length);
        if (0 != ret) {
            return Pair.create(ret, null);
        }

        // The buffer is getDigestResultLen() + 12 = 32 bytes and is returned whole, not trimmed to
        // the 20-byte SHA-1 length; SHA1Final's status is returned even when it is nonzero.
        byte[] digestResult = new byte[getDigestResultLen()+12];
        ret = xdjaCrypto.SHA1Final(digest[0], digestResult);
        return Pair.create(ret, digestResult);
    }

    @Override
    public Pair<Integer, byte[]> signData(AsymKeyBase priKey, byte[] srcData) {
        return XDJACrypto.getInstance().RSASignWITHSHA1(((AsymKeyRSA) priKey).getPriKey(), srcData);
    }

    @Override
    public Pair<Integer, Boolean> signVerify(byte[] pubKey, byte[] signData, byte[] srcData) {
        AsymKeyRSA asymKeyRSA = new AsymKeyRSA();
        asymKeyRSA.setPubKey(pubKey);
        int verRet = XDJACrypto.getInstance().RSASignVerifyWITHSHA1(asymKeyRSA.getPubKey(), signData, srcData);
        // Any nonzero verify code, a bad signature or another failure alike, is reported as false
        // alongside that code.
        if(verRet != 0){
            return Pair.create(verRet, false);
        }
        return Pair.create(verRet, true);
    }

    @Override
    public String getSymDataAlgStr() {
        return DATA_ENC_ALG_STR;
    }

    @Override
    public String getSymDataAlgModleStr() {
        return MODLE_DATA_ENC_ALG;
    }

    @Override
    public int getSymDataAlgLen() {
        return LEN_DATA_ENC_ALG;
    }

    @Override
    public String getSymKeyAlgStr() {
        return KEY_ENC_ALG_STR;
    }

    @Override
    public String getSymKeyAlgModleStr() {
        return MODLE_KEY_ENC_ALG;
    }

    @Override
    public int getSymKeyAlgLen() {
        return LEN_KEY_ENC_ALG;
    }

    @Override
    public String getAsymAlgStr() {
        return ASYM_ALG_STR;
    }

    @Override
    public int getAsymAlgLen() {
        return LEN_ASYM_KEY_ENC_ALG;
    }

    @Override
    public AsymKeyBase getAsymKeyBase() {
        return new AsymKeyRSA();
    }

    @Override
    public String getDigestAlgStr() {
        return DIGEST_ALG_STR;
    }

    @Override
    public int getDigestResultLen() {
        return LEN_DIGEST_ALG_RESULT;
    }

    @Override
    public String getSignAlgStr() {
        return SIGNATURE_ALG_STR;
    }

    public static final String CIPHER_SUIT_STR = "RSA_1024_SM1_ECB_SM4_CBC_SHA-1WITHRSA_SHA-1";
    public static final int CIPHER_SUIT_NUM = 2565;

    public static final String ASYM_ALG_STR = "RSA";
    public static final int LEN_ASYM_KEY_ENC_ALG = 1024;

    public static final String KEY_ENC_ALG_STR = "SM1";
    public static final String MODLE_KEY_ENC_ALG = "ECB";
    public static final int LEN_KEY_ENC_ALG = 16;

    public static final String DATA_ENC_ALG_STR = "SM4";
    public static final String MODLE_DATA_ENC_ALG = "CBC";
    public static final int LEN_DATA_ENC_ALG = 16;

    public static final String DIGEST_ALG_STR = "SHA-1";
    public static final int LEN_DIGEST_ALG_RESULT = 160/8;

    public static final String SIGNATURE_ALG_STR = "SHA-1WITHRSA";


    public class Digest2565 implements IDigest {
        /**
         * Native SHA-1 context handle. digestInit sets it only when it succeeds, and update and
         * final read it, so digestInit must run first.
         */
        private long digest;

        @Override
        public int digestInit() {
            long[] digest = new long[1];
            int ret = xdjaCrypto.SHA1Init(digest);
            if (0 == ret) {
                this.digest = digest[0];
            }
            return ret;
        }

        @Override
        public int digestUpdate(byte[] chunk) {
            return xdjaCrypto.SHA1Update(digest, chunk, chunk.length);
        }

        @Override
        public Pair<Integer, byte[]> digestFinal() {
            byte[] finalData = new byte[getDigestResultLen()+12];
            int ret = xdjaCrypto.SHA1Final(digest, finalData);
            return Pair.create(ret, finalData);
        }
    }

}
