/*
 * Implements cipher suite 2562, which uses CKMSChip.SM1KEY both to wrap keys and to encrypt bulk
 * data. SM2 encryption, signing and verification go through the XDJACrypto singleton, and SM3
 * hashing goes through this instance's XdjaCrypto object. Operations return a Pair of the SDK
 * result code and an output. encData pads data to a multiple of 16 with a trailing count byte, and
 * decData uses that byte to remove the padding. Streamed hashing through Digest2562 must run
 * digestInit, then digestUpdate, then digestFinal.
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
 *      对称数据加密：SM1
 *      非对成加密：  SM2
 *      摘要：       SM3
 *      签名：       SM3WITHSM2
 *
 * 类型编号  类型字符串      对称明文密钥加解密算法 对称加密算法       非对称算法       数字摘要算法 签名算法
 * 2562  SM2_256_SM1_ECB_SM1_CBC_SM3WITHSM2_SM3 SM1_ECB(16字节)  SM1_CBC(16字节)  SM2(256密钥)  SM3      SM3WITHSM2
 *
 */
public class CipherSuit2562 extends CipherSuitSuper{
    /**
     * Public constructor that passes the suite number on to CipherSuitSuper; the protected one
     * below omits it.
     */
    public CipherSuit2562(Context context, String cipherSuitNum) {
        super(context, cipherSuitNum);
    }


    /**
     * Identifier returned by getCipherSuitNO; the string names SM1 in both the key and the data
     * positions.
     */
    public static final int CIPHER_SUIT_NUM = 2562;
    public static final String CIPHER_SUIT_STR = "SM2_256_SM1_ECB_SM1_CBC_SM3WITHSM2_SM3";

    public static final String KEY_ENC_ALG_STR = "SM1";
    public static final String KEY_ENC_MODEL_STR = "ECB";
    public static final int LEN_KEY_ENC_ALG = 16;
    public static final String DATA_ENC_ALG_STR = "SM1";
    public static final String DATA_ENC_MODEL_STR = "CBC";
    public static final int LEN_DATA_ENC_ALG = 16;

    public static final String DIGEST_ALG_STR = "SM3";
    public static final int LEN_DIGEST_ALG_RESULT = 32;

    public static final String ASYM_ALG_STR = "SM2";
    public static final int LEN_ASYM_KEY_ENC_ALG = 256;

    public static final String SIGNATURE_ALG_STR = "SM3WITHSM2";




    /**
     * SM3 source used by digestOnce and by each Digest2562 this suite creates; SM2 calls use the
     * XDJACrypto singleton instead.
     */
    private XdjaCrypto xdjaCrypto = new XdjaCrypto();


    /**
     * Protected, so only subclasses and code in this package can build the suite without a suite
     * number.
     */
    protected CipherSuit2562(Context context) {
        super(context);
    }



    @Override
    public int getCipherSuitNO() {
        return CIPHER_SUIT_NUM;
    }

    /**
     * \brief 数据加密
     * @param srcDataPlainText  待加密数据
     * @param symKeyPlainText 对称密钥明文
     * @param iv 初始化向量（可以为空）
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
        // Worked sizes: 30 bytes gives (30+1)%16 = 15, so complement_len = 1 and the result is 32
        // bytes ending in two 1s; 31 bytes gives 32%16 = 0, so complement_len = 0 and the result
        // is 32 bytes ending in 0.
        if ((textLen+1)%16 > 0)
            complement_len = 16-((textLen+1)%16);
        else
            complement_len =0;

        final int dataPlainText_len = textLen+1+complement_len;
        srcDataPlainText_complete = new byte[dataPlainText_len];
        Arrays.fill(srcDataPlainText_complete, (byte) complement_len);//按照补出来的字节数填入对应的值

        // The copy overwrites only the front of the filled array, so the tail, including the last
        // byte decData reads, keeps the complement_len value.
        System.arraycopy(srcDataPlainText, 0, srcDataPlainText_complete, 0,srcDataPlainText.length);


        // 加密标志，带 IV 时另加 0x10
        int uiEncAlg = iv == null ? 1 : 17;

        srcDataPlainText_encrypt_result = new byte[dataPlainText_len];
        // CKMSChip.SM1KEY takes the key, then the data and its length, then the flag; flag 1
        // encrypts without an IV and 17 with one, on the 16-byte-aligned padded input.
        sdkRet = com.ralvalor.ckms.chip.CKMSChip.getInstance().SM1KEY(
                symKeyPlainText,
                srcDataPlainText_complete,
                dataPlainText_len,
                uiEncAlg,
                srcDataPlainText_encrypt_result,
                iv
        );


        // Only a 0 result yields cipher text; otherwise the SDK code comes back with null.
        if( sdkRet == 0 )
        {
            destDataCipherText = new byte[ dataPlainText_len ];
            System.arraycopy( srcDataPlainText_encrypt_result, 0, destDataCipherText, 0, destDataCipherText.length );
        }
        else
        {
            destDataCipherText = null;
        }


        return  Pair.create(sdkRet, destDataCipherText );
    }

    /**
     * \brief 密钥加密
     *
     * @param srcPlainText          加密密钥明文
     * @param encKeyPlainText       对称加密密钥
     * @param encKeyPlainText_1     未使用
     * @return 返回SDK调用结果 和 加密输出的字节数组
     */
    @Override
    public Pair<Integer, byte[]> encKey(byte[] srcPlainText, byte[] encKeyPlainText, byte[] encKeyPlainText_1) {
        // Keys are not padded: the output has exactly the input length.
        byte[] keyCipherText = new byte[ srcPlainText.length ];
        // Mode 1 encrypts without an IV; the buffer is returned whatever the result, so the code
        // must be checked first.
        int sdkRet = com.ralvalor.ckms.chip.CKMSChip.getInstance().SM1KEY( encKeyPlainText, srcPlainText, srcPlainText.length, 1, keyCipherText, null );
        return  Pair.create(sdkRet, keyCipherText );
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
        byte[] keyPlainText = new byte[ keyCipherText.length ];
        // Reverse of encKey with mode 0 and the same output length as the input.
        int sdkRet = com.ralvalor.ckms.chip.CKMSChip.getInstance().SM1KEY( decKeyPlainText, keyCipherText, keyCipherText.length, 0, keyPlainText, null );
        return Pair.create(sdkRet, keyPlainText);
    }

    @Override
    public Pair<Integer, byte[]> syncPubEncData(AsymKeyBase pubKey, byte[] dataPlainText) {
        // Output is the plain text length plus 97 bytes and is returned whole. A key that is not
        // an AsymKeySM2 makes the cast throw ClassCastException.
        byte[] dataCipherText = new byte[ dataPlainText.length + 97 ];
        int[] outLen = new int[2];
        int sdkRet = com.ralvalor.crypto.XDJACrypto.getInstance().SM2PublicEncrypt( ((AsymKeySM2)pubKey).getPubKeySoft(), dataPlainText, dataPlainText.length, dataCipherText, outLen );

        return Pair.create(sdkRet, dataCipherText);
    }

    @Override
    public Pair<Integer, byte[]> syncPriDecData(AsymKeyBase priKey, byte[] dataCipherText) {
        // 97 bytes fewer than the cipher text; inputs under 97 bytes make the size negative and
        // throw NegativeArraySizeException.
        byte[] dataPlainText = new byte[ dataCipherText.length - 97 ];
        int[] outLen = new int[2];
        int sdkRet = com.ralvalor.crypto.XDJACrypto.getInstance().SM2PrivateDecrypt( ((AsymKeySM2)priKey).getPriKeySoft(), dataCipherText, dataCipherText.length, dataPlainText, outLen );

        return Pair.create(sdkRet, dataPlainText);
    }

    @Override
    public IDigest getDigest() {
        // Each call gets a new digest object with its own handle, bound to this suite's
        // xdjaCrypto.
        return new Digest2562();
    }

    @Override
    public Pair<Integer, byte[]> digestOnce(byte[] dataPlainText) {
        int sdkRet;
        byte[] digestBytes = null;

        long[]context = new long[1];

        // Steps run only while the previous one returned 0. The code of the last step reached is
        // returned, and the digest stays null when init or update fails.
        sdkRet = xdjaCrypto.SM3Init( context );
        if( sdkRet == 0 )
        {
            sdkRet = xdjaCrypto.SM3Update( context[0], dataPlainText, dataPlainText.length );
            if( sdkRet == 0 )
            {
                digestBytes = new byte[ LEN_DIGEST_ALG_RESULT ];
                sdkRet = xdjaCrypto.SM3Final( context[0], digestBytes );
            }
        }

        return Pair.create(sdkRet, digestBytes );
    }

    @Override
    public Pair<Integer, byte[]> signData(AsymKeyBase asymKeyPlainText, byte[] dataPlainText) {
        int sdkRet = -1;
        byte[] outSignBuffer = new byte[64];

        SM2Signature sm2SignOut = new SM2Signature();

        // Uses both the public and private soft keys of one AsymKeySM2. Success is reported as 0
        // with r then s in 64 bytes; failure returns the SDK code and null.
        sdkRet = com.ralvalor.crypto.XDJACrypto.getInstance().
                SM2Signature(
                        ((AsymKeySM2)asymKeyPlainText).getPubKeySoft(),
                        ((AsymKeySM2)asymKeyPlainText).getPriKeySoft(),
                        dataPlainText,
                        dataPlainText.length,
                        sm2SignOut
                );


        if (sdkRet == 0){
            // 签名结果为 r、s 各 32 字节拼接
            System.arraycopy( sm2SignOut.r, 0, outSignBuffer, 0, 32 );
            System.arraycopy( sm2SignOut.s, 0, outSignBuffer, 32, 32 );

            return Pair.create(0, outSignBuffer);
        }else {
            return Pair.create(sdkRet, null);
        }
    }

    @Override
    public Pair<Integer, Boolean> signVerify(byte[] asymPubKey, byte[]dataPlainText, byte[]signData) {
        int sdkRet = -1;
        // 公钥为 x、y 各 32 字节，签名为 r、s 各 32 字节
        SM2PublicKey sm2PublicKey = new SM2PublicKey();
        // Each array needs at least 64 bytes; shorter input makes System.arraycopy throw before
        // SM2Verify is reached.
        System.arraycopy(asymPubKey, 0, sm2PublicKey.x, 0, 32);
        System.arraycopy(asymPubKey, 32, sm2PublicKey.y, 0, 32);
        SM2Signature sm2SignOut = new SM2Signature();
        System.arraycopy(signData, 0, sm2SignOut.r, 0, 32);
        System.arraycopy(signData, 32, sm2SignOut.s, 0, 32);

        sdkRet = XDJACrypto.getInstance().SM2Verify(
                sm2PublicKey,
                dataPlainText,
                dataPlainText.length,
                sm2SignOut
        );
        // Verification counts as passed only for result 0, and the raw code is returned either
        // way.
        if( sdkRet != 0 )
        {
            return Pair.create(sdkRet, false);
        }else {
            return Pair.create(sdkRet, true);//验签成功
        }
    }

    @Override
    public Pair<Integer, byte[]> decData(byte[] dataCipherText, byte[] keyPlainText, byte[] iv) {
        // Flag 0 decrypts without an IV and 16 with one; the plain text buffer starts at full
        // cipher text length and is trimmed after the padding check.
        byte[] dataPlainText = new byte[ dataCipherText.length ];
        // 解密标志，带 IV 时另加 0x10
        int uiEncAlg = iv == null ? 0 : 16;

        int sdkRet = com.ralvalor.ckms.chip.CKMSChip.getInstance().SM1KEY(
                keyPlainText,
                dataCipherText,
                dataCipherText.length,
                uiEncAlg,
                dataPlainText,
                iv
        );

        if( sdkRet == 0 )
        {
            // 末字节记录补齐的字节数，去掉补齐部分取回正常的数据
            byte complement_len = dataPlainText[ dataPlainText.length - 1 ];
            // A signed count of 0..15 is required, and bytes 0x80 and above read as negative.
            // Example: 16 decrypted bytes ending in 10 keep 16 - 1 - 10 = 5 bytes.
            if( complement_len <= 15 && complement_len >= 0 )
            {
                byte[] destDataPlainText = new byte[ dataPlainText.length - 1 - complement_len ];
                System.arraycopy( dataPlainText, 0, destDataPlainText, 0, destDataPlainText.length );
                return Pair.create(sdkRet, destDataPlainText);
            }
            return Pair.create(KEKResultBean.KEK_RESULT_DEC_DATA_FILL_ERROR, null);
        }
        // The SDK's nonzero code is replaced by KEK_RESULT_DEC_DATA_ERROR.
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
        // Returns the 256 of the header's SM2(256) entry, while the other length getters return
        // byte counts.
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
        // A fresh AsymKeySM2 for each call, matching ASYM_ALG_STR.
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


    /**
     *  数字摘要
     *
     */
    public class Digest2562 implements IDigest {

        /**
         * Handle from the last successful digestInit. Until then it keeps the field default of 0,
         * which update and final pass to the SDK unchanged.
         */
        private long context;

        @Override
        public int digestInit() {
            int sdkRet;
            long[]contextBuffer = new long[1];

            sdkRet = xdjaCrypto.SM3Init( contextBuffer );//通过 context 返回的摘要运算句柄
            if( sdkRet == 0){
                context = contextBuffer[0];
            }
            return sdkRet;
        }

        @Override
        public int digestUpdate(byte[] srcBlockData) {
            // Can be called any number of times between init and final, each call feeding one
            // block.
            return xdjaCrypto.SM3Update( context, srcBlockData, srcBlockData.length );
        }

        @Override
        public Pair<Integer, byte[]> digestFinal() {
            int sdkRet = -1;
            byte[] digestResultBuffer = new byte[ LEN_DIGEST_ALG_RESULT ];
            // The 32-byte buffer is returned even on failure, so the code decides whether the
            // digest is valid.
            sdkRet = xdjaCrypto.SM3Final( context, digestResultBuffer );

            return Pair.create(sdkRet, digestResultBuffer);
        }
    }

}
