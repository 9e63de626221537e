/*
 * Implements cipher suite 2561 by routing each CipherSuitSuper operation to a native call. Bulk
 * data is encrypted with XDJACrypto.SM4 and keys are wrapped with CKMSChip.SM1KEY. SM2 encryption,
 * signing and verification go through the XDJACrypto singleton, and SM3 hashing goes through this
 * instance's XdjaCrypto object. Most operations return a Pair of the SDK result code and an
 * output, so callers check the code before using the bytes. encData pads to a multiple of 16 with
 * a trailing count byte that decData reads back to strip the padding. Hashing runs either in one
 * shot or streamed through Digest2561, whose calls go in the order init, update, final.
 */
package com.ralvalor.scservie_data.repository.v2.ciphersuit;

import android.content.Context;
import android.util.Pair;

import com.ralvalor.ckms.chip.CKMSChip;
import com.ralvalor.crypto.XDJACrypto;
import com.ralvalor.scservice_domain.encrypt.AsymKeyBase;
import com.ralvalor.scservice_domain.encrypt.AsymKeySM2;
import com.ralvalor.scservice_domain.encrypt.CipherSuitSuper;
import com.ralvalor.scservice_domain.encrypt.IDigest;
import com.ralvalor.scservice_domain.encrypt.KEKResultBean;
import com.ralvalor.xdjacrypto.SM2PublicKey;
import com.ralvalor.xdjacrypto.SM2Signature;
import com.ralvalor.xdjacrypto.XdjaCrypto;

import java.util.Arrays;

/**
 *
 * 国密算法实现：
 *
 *      对称密钥加密：SM1
 *      对称数据加密：SM4
 *      非对成加密：  SM2
 *      摘要：       SM3
 *      签名：       SM3WITHSM2
 *
 * 类型编号  类型字符串      对称明文密钥加解密算法 对称加密算法       非对称算法       数字摘要算法 签名算法
 * 2561  SM2_256_SM1_ECB_SM4_CBC_SM3WITHSM2_SM3 SM1_ECB(16字节)  SM4_CBC(16字节)  SM2(256密钥)  SM3      SM3WITHSM2
 *
 */
public class CipherSuit2561 extends CipherSuitSuper{

    /**
     * Numeric suite identifier returned by getCipherSuitNO; the string below names the same
     * algorithm and mode combination.
     */
    public static final int CIPHER_SUIT_NUM = 2561;
    public static final String CIPHER_SUIT_STR = "SM2_256_SM1_ECB_SM4_CBC_SM3WITHSM2_SM3";

    public static final String KEY_ENC_ALG_STR = "SM1";
    public static final String KEY_ENC_MODEL_STR = "ECB";
    public static final String DATA_ENC_ALG_STR = "SM4";
    public static final String DATA_ENC_MODEL_STR = "CBC";
    public static final String DIGEST_ALG_STR = "SM3";
    public static final String ASYM_ALG_STR = "SM2";
    public static final String SIGNATURE_ALG_STR = "SM3WITHSM2";

    // 对称密钥加密算法密钥长度,单位：字节
    public static final int LEN_KEY_ENC_ALG = 16;

    // 对称数据加密算法密钥长度,单位：字节
    public static final int LEN_DATA_ENC_ALG = 16;

    // 数字摘要结果长度：单位：字节
    public static final int LEN_DIGEST_ALG_RESULT = 32;

    // 非对称密钥加密算法：非对称算法密钥长度
    public static final int LEN_ASYM_KEY_ENC_ALG = 256;



    /**
     * SM3 source shared by digestOnce and every Digest2561 made from this suite; it is a separate
     * object from the XDJACrypto singleton used for SM2 and SM4.
     */
    private XdjaCrypto xdjaCrypto = new XdjaCrypto();




    /**
     * Package-private, so only code in this package can build the suite without a suite number;
     * the public overload passes the number on to CipherSuitSuper.
     */
    CipherSuit2561(Context context) {
        super(context);
    }

    public CipherSuit2561(Context context, String cipherSuitNum) {
        super(context, cipherSuitNum);
    }


    @Override
    public int getCipherSuitNO() {
        return CIPHER_SUIT_NUM;
    }

    /**
     * \brief 数据加密
     *
     * @param srcDataPlainText 待加密数据
     * @param symKeyPlainText  对称密钥明文
     * @param iv               初始化向量（可以为空）
     * @return 返回SDK调用结果 和  加密输出的字节数组
     */
    @Override
    public Pair<Integer, byte[]> encData(byte[] srcDataPlainText, byte[] symKeyPlainText, byte[] iv) {

        byte[] srcDataPlainText_complete;// 将原文补齐对齐分块
        byte[] srcDataPlainText_encrypt_result;
        int sdkRet = -1;
        byte[] destDataCipherText;

        // 将原文补齐对齐分块：原文后至少留出一个字节，末字节记录补齐的字节数
        int textLen = srcDataPlainText.length;   //原文长度
        int complement_len;//需要补齐的字节
        // Worked sizes: 5 bytes gives (5+1)%16 = 6, so complement_len = 10 and the block is 16
        // bytes; 15 bytes gives 16%16 = 0, so complement_len = 0 and the last of the 16 bytes is
        // 0; 16 bytes gives 17%16 = 1, so complement_len = 15 and the result is 32 bytes; empty
        // input becomes one 16-byte block.
        if ((textLen + 1) % 16 > 0)
            complement_len = 16 - ((textLen + 1) % 16);
        else
            complement_len = 0;

        final int dataPlainText_len = textLen + 1 + complement_len;
        srcDataPlainText_complete = new byte[dataPlainText_len];
        Arrays.fill(srcDataPlainText_complete, (byte) complement_len);//按照补出来的字节数填入对应的值

        // Filling first and copying the plaintext over it leaves every byte after the plaintext,
        // including the last one, equal to complement_len, which is the value decData reads back.
        System.arraycopy(srcDataPlainText, 0, srcDataPlainText_complete, 0, srcDataPlainText.length);

        srcDataPlainText_encrypt_result = new byte[dataPlainText_len];
        // 加密标志，带 IV 时另加 0x10
        int uiEncAlg = iv == null ? 1 : 17;
        // XDJACrypto.SM4 takes the flag second, right after the key; flag 1 encrypts without an IV
        // and 17 with one. The output buffer has the padded length because the padded input is
        // already a whole number of 16-byte blocks.
        sdkRet = XDJACrypto.getInstance().
                SM4(
                        symKeyPlainText,
                        uiEncAlg,
                        srcDataPlainText_complete,
                        dataPlainText_len,
                        srcDataPlainText_encrypt_result,
                        iv
                );

        // Only a 0 result yields cipher text; any other code comes back paired with null.
        if (sdkRet == 0) {
            destDataCipherText = new byte[dataPlainText_len];
            System.arraycopy(srcDataPlainText_encrypt_result, 0, destDataCipherText, 0, destDataCipherText.length);
        } else {
            destDataCipherText = null;
        }


        return Pair.create(sdkRet, destDataCipherText);
    }

    /**
     * \brief 密钥加密
     *
     * @param srcPlainText      加密密钥明文
     * @param encKeyPlainText   对称加密密钥
     * @param encKeyPlainText_1 未使用
     * @return 返回SDK调用结果 和 加密输出的字节数组
     */
    @Override
    public Pair<Integer, byte[]> encKey(byte[] srcPlainText, byte[] encKeyPlainText, byte[] encKeyPlainText_1) {
        // No padding is added for keys: the wrapped key gets exactly the input length.
        byte[] keyCipherText = new byte[srcPlainText.length];
        // Mode 1 encrypts and decKey passes 0 for the reverse, both without an IV. The buffer is
        // returned whatever the result, so callers must check the code before using it.
        int sdkRet = CKMSChip.getInstance().
                SM1KEY(
                        encKeyPlainText,
                        srcPlainText,
                        srcPlainText.length,
                        1,
                        keyCipherText,
                        null
                );
        return Pair.create(sdkRet, keyCipherText);
    }

    /**
     * \brief 密钥解密
     *
     * @param keyCipherText         加密后的密钥密文
     * @param decKeyPlainText       对称解密密钥
     * @param lastDecKeyPlainText_1 未使用
     * @return 返回SDK调用结果 和 解密输出的字节数组
     */
    @Override
    public Pair<Integer, byte[]> decKey(byte[] keyCipherText, byte[] decKeyPlainText, byte[] lastDecKeyPlainText_1) {
        // Reverse of encKey with mode 0; the plain key gets the same length as the wrapped one.
        byte[] keyPlainText = new byte[keyCipherText.length];
        int sdkRet = CKMSChip.getInstance().
                SM1KEY(
                        decKeyPlainText,
                        keyCipherText,
                        keyCipherText.length,
                        0,
                        keyPlainText,
                        null
                );
        return Pair.create(sdkRet, keyPlainText);
    }

    @Override
    public Pair<Integer, byte[]> syncPubEncData(AsymKeyBase pubKey, byte[] dataPlainText) {
        // Output is sized to the plain text length plus 97 bytes and is returned whole. The cast
        // throws ClassCastException for any key type other than AsymKeySM2, and only its soft
        // public key is used.
        byte[] dataCipherText = new byte[dataPlainText.length + 97];
        int[] outLen = new int[2];
        int sdkRet = com.ralvalor.crypto.XDJACrypto.getInstance().SM2PublicEncrypt(((AsymKeySM2) pubKey).getPubKeySoft(), dataPlainText, dataPlainText.length, dataCipherText, outLen);

        return Pair.create(sdkRet, dataCipherText);
    }

    @Override
    public Pair<Integer, byte[]> syncPriDecData(AsymKeyBase priKey, byte[] dataCipherText) {
        // Reserves 97 bytes fewer than the cipher text, the inverse of the sizing in
        // syncPubEncData. A cipher text shorter than 97 bytes makes the size negative and throws
        // NegativeArraySizeException.
        byte[] dataPlainText = new byte[dataCipherText.length - 97];
        int[] outLen = new int[2];
        int sdkRet = com.ralvalor.crypto.XDJACrypto.getInstance().SM2PrivateDecrypt(((AsymKeySM2) priKey).getPriKeySoft(), dataCipherText, dataCipherText.length, dataPlainText, outLen);

        return Pair.create(sdkRet, dataPlainText);
    }

    @Override
    public IDigest getDigest() {
        // Each call returns a fresh streaming digest with its own handle, bound to this suite's
        // xdjaCrypto.
        return new Digest2561();
    }

    @Override
    public Pair<Integer, byte[]> digestOnce(byte[] dataPlainText) {
        int sdkRet;
        byte[] digestBytes = null;

        // A one-element array lets SM3Init hand back the native context handle.
        long[] context = new long[1];

        // Each step runs only if the one before returned 0. The returned code is from the last
        // step reached, and the digest stays null if init or update failed.
        sdkRet = xdjaCrypto.SM3Init(context);
        if (sdkRet == 0) {
            sdkRet = xdjaCrypto.SM3Update(context[0], dataPlainText, dataPlainText.length);
            if (sdkRet == 0) {
                digestBytes = new byte[LEN_DIGEST_ALG_RESULT];
                sdkRet = xdjaCrypto.SM3Final(context[0], digestBytes);
            }
        }

        return Pair.create(sdkRet, digestBytes);
    }

    @Override
    public Pair<Integer, byte[]> signData(AsymKeyBase asymKeyPlainText, byte[] dataPlainText) {
        int sdkRet = -1;
        byte[] outSignBuffer = new byte[64];

        SM2Signature sm2SignOut = new SM2Signature();

        // Signing reads both halves of the key pair from the same AsymKeySM2. On success the code
        // is reported as 0 with 64 bytes; on failure the SDK code comes back with a null
        // signature.
        sdkRet = com.ralvalor.crypto.XDJACrypto.getInstance().
                SM2Signature(
                        ((AsymKeySM2) asymKeyPlainText).getPubKeySoft(),
                        ((AsymKeySM2) asymKeyPlainText).getPriKeySoft(),
                        dataPlainText,
                        dataPlainText.length,
                        sm2SignOut
                );


        if (sdkRet == 0) {
            // 签名结果为 r、s 各 32 字节拼接
            System.arraycopy(sm2SignOut.r, 0, outSignBuffer, 0, 32);
            System.arraycopy(sm2SignOut.s, 0, outSignBuffer, 32, 32);

            return Pair.create(0, outSignBuffer);
        } else {
            return Pair.create(sdkRet, null);
        }
    }

    @Override
    public Pair<Integer, Boolean> signVerify(byte[] asymPubKey, byte[]dataPlainText, byte[]signData) {
        int sdkRet = -1;
        // 公钥为 x、y 各 32 字节，签名为 r、s 各 32 字节
        SM2PublicKey sm2PublicKey = new SM2PublicKey();
        // Both arrays need at least 64 bytes (x then y, r then s); shorter input makes
        // System.arraycopy throw before any verification runs.
        System.arraycopy(asymPubKey, 0, sm2PublicKey.x, 0, 32);
        System.arraycopy(asymPubKey, 32, sm2PublicKey.y, 0, 32);
        SM2Signature sm2SignOut = new SM2Signature();
        System.arraycopy(signData, 0, sm2SignOut.r, 0, 32);
        System.arraycopy(signData, 32, sm2SignOut.s, 0, 32);

        sdkRet = XDJACrypto.getInstance().SM2Verify(sm2PublicKey, dataPlainText, dataPlainText.length, sm2SignOut);
        // The boolean is true only for result 0, so any SDK error also reads as a failed
        // verification, with the raw code kept alongside.
        return Pair.create(sdkRet, (sdkRet == 0 ? true : false));//验签成功
    }

    @Override
    public Pair<Integer, byte[]> decData(byte[] dataCipherText, byte[] keyPlainText, byte[] iv) {
        // The work buffer matches the cipher text length and padding is stripped after decryption;
        // flag 0 decrypts without an IV and 16 with one.
        byte[] dataPlainText = new byte[dataCipherText.length];
        // 解密标志，带 IV 时另加 0x10
        int uiEncAlg = iv == null ? 0 : 16;

        int sdkRet = XDJACrypto.getInstance().
                SM4(
                        keyPlainText,
                        uiEncAlg,
                        dataCipherText,
                        dataCipherText.length,
                        dataPlainText,
                        iv
                );

        if (sdkRet == 0) {
            // 末字节记录补齐的字节数，去掉补齐部分取回正常的数据
            byte complement_len = dataPlainText[dataPlainText.length - 1];
            // Only a count of 0..15 is accepted. The byte is signed, so values 0x80 and above read
            // as negative and are reported as a fill error. Example: 32 decrypted bytes ending in
            // 15 keep the first 32 - 1 - 15 = 16 bytes.
            if (complement_len <= 15 && complement_len >= 0) {
                dataCipherText = new byte[dataPlainText.length - 1 - complement_len];
                System.arraycopy(dataPlainText, 0, dataCipherText, 0, dataCipherText.length);
                return Pair.create(sdkRet, dataCipherText);
            }
            return Pair.create(KEKResultBean.KEK_RESULT_DEC_DATA_FILL_ERROR, null);
        }
        // Any nonzero SDK result is replaced by KEK_RESULT_DEC_DATA_ERROR, so the SDK's own code
        // does not reach the caller.
        return Pair.create(KEKResultBean.KEK_RESULT_DEC_DATA_ERROR, null);
    }


    /**
     * 对称密钥加密算法密钥长度,单位：字节
     */
    @Override
    public int getSymKeyAlgLen() {
        return LEN_KEY_ENC_ALG;
    }


    /**
     * 非对称密钥加密算法密钥长度
     */
    @Override
    public int getAsymAlgLen() {
        // The other length getters return byte counts; this one returns the 256 from the SM2(256)
        // entry in the header table.
        return LEN_ASYM_KEY_ENC_ALG;
    }


    @Override
    public int getDigestResultLen() {
        return LEN_DIGEST_ALG_RESULT;
    }


    @Override
    public int getSymDataAlgLen() {
        return LEN_DATA_ENC_ALG;
    }


    /**
     * 数字摘要
     */
    public class Digest2561 implements IDigest {

        /**
         * Native hash handle set by digestInit. It keeps the field default of 0 until an init
         * succeeds, and update and final pass it to the SDK as it is.
         */
        private long context;

        @Override
        public int digestInit() {
            int sdkRet;
            long[] contextBuffer = new long[1];

            sdkRet = xdjaCrypto.SM3Init(contextBuffer);//通过 context 返回的摘要运算句柄
            if (sdkRet == 0) {
                context = contextBuffer[0];
            }
            return sdkRet;
        }

        @Override
        public int digestUpdate(byte[] srcBlockData) {
            // Data can be fed in any number of blocks between init and final; a null block throws
            // NullPointerException when its length is read.
            return xdjaCrypto.SM3Update(context, srcBlockData, srcBlockData.length);
        }

        @Override
        public Pair<Integer, byte[]> digestFinal() {
            int sdkRet = -1;
            byte[] digestResultBuffer = new byte[LEN_DIGEST_ALG_RESULT];
            // The 32-byte buffer is returned even when SM3Final fails, so the code must be checked
            // first.
            sdkRet = xdjaCrypto.SM3Final(context, digestResultBuffer);

            return Pair.create(sdkRet, digestResultBuffer);
        }
    }


    @Override
    public String getSymKeyAlgStr() {
        return KEY_ENC_ALG_STR;
    }


    @Override
    public String getSymDataAlgStr() {
        return DATA_ENC_ALG_STR;
    }

    @Override
    public String getSymDataAlgModleStr() {
        return DATA_ENC_MODEL_STR;
    }

    @Override
    public String getAsymAlgStr() {
        return ASYM_ALG_STR;
    }

    @Override
    public AsymKeyBase getAsymKeyBase() {
        // A new AsymKeySM2 for each call, matching ASYM_ALG_STR.
        return new AsymKeySM2();
    }

    @Override
    public String getDigestAlgStr() {
        return DIGEST_ALG_STR;
    }

    @Override
    public String getSignAlgStr() {
        return SIGNATURE_ALG_STR;
    }

    @Override
    public String getSymKeyAlgModleStr() {
        return KEY_ENC_MODEL_STR;
    }
}
