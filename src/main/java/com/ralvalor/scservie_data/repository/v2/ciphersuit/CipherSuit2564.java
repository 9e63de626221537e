/*
 * Implements the RSA/AES-128/SHA-1 cipher suite: AES and RSA work goes through the XDJACrypto
 * singleton and SHA-1 hashing through the XdjaCrypto held in a field. encData and decData wrap AES
 * in a custom one-byte-plus-count padding, encKey and decKey run unpadded AES with no IV, and the
 * RSA methods wrap a 1024-bit raw RSA operation with PKCS#1 padding and unpadding. Results come
 * back as a Pair of native status code, 0 for success, and bytes; Digest2564 offers the same SHA-1
 * hash step by step.
 */
package com.ralvalor.scservie_data.repository.v2.ciphersuit;

import android.content.Context;
import android.util.Pair;

import com.ralvalor.crypto.XDJACrypto;
import com.ralvalor.scservice_domain.encrypt.AsymKeyBase;
import com.ralvalor.scservice_domain.encrypt.AsymKeyRSA;
import com.ralvalor.scservice_domain.encrypt.CipherSuitSuper;
import com.ralvalor.scservice_domain.encrypt.IDigest;
import com.ralvalor.scservice_domain.encrypt.KEKResultBean;
import com.ralvalor.xdjacrypto.XdjaCrypto;

import java.util.Arrays;

/**
 * 密码套件类
 * 说明：软件实现
 */
public class CipherSuit2564 extends CipherSuitSuper {

    // 密码套件标识
    public static final int CIPHER_SUIT_NUM = 0x0A04;

    // 密码套件新增的参数；密钥加密算法：AES128，数据加密算法：AES128_CBC，公钥算法：RSA，签名算法：SHA1_RSA，摘要算法：SHA1
    /**
     * 密钥加密算法 AES128
     */
    public static final String KEY_ENC_ALG_STR       = "AES128";
    /**
     * 密钥加密算法加密模式 ECB
     */
    public static final String KEY_ENC_MODEL_STR     = "ECB";

    /**
     * 数据加密算法 AES128
     */
    public static final String DATA_ENC_ALG_STR      = "AES128";
    /**
     * 数据加密算法加密模式 CBC
     */
    public static final String DATA_ENC_MODEL_STR    = "CBC";

    /**
     * 非对称算法 RSA
     */
    public static final String ASYM_ALG_STR          = "RSA";

    /**
     * 签名算法 SHA-1WITHRSA
     */
    public static final String SIGNATURE_ALG_STR     = "SHA-1WITHRSA";

    /**
     * 摘要算法 SHA-1
     */
    public static final String DIGEST_ALG_STR        = "SHA-1";


    /**
     * 密钥加密算法分组大小：姑且认定为 16 字节，128bit
     */
    public static final int LEN_KEY_ENC_ALG     = 16;

    /**
     * 数据加密算法分组大小：姑且认定为 16 字节，128bit
     */
    public static final int LEN_DATA_ENC_ALG    = 16;

    /**
     * 非对称算法分组大小：姑且认定为 128 字节即 1024bit
     */
    public static final int LEN_ASYM_KEY_ENC_ALG    = 1024;

    /**
     * 摘要结果长度 20 字节，160bit
     */
    public static final int LEN_DIGEST_ALG_RESULT   = 20;

    /**
     * 密码套件标志字符串
     */
    public static final String CIPHER_SUIT_STR =
            ASYM_ALG_STR + "_" + LEN_ASYM_KEY_ENC_ALG + "_" +
                    KEY_ENC_ALG_STR + "_" + KEY_ENC_MODEL_STR + "_" +
                    DATA_ENC_ALG_STR + "_" + DATA_ENC_MODEL_STR + "_" +
                    SIGNATURE_ALG_STR + "_" +
                    DIGEST_ALG_STR;

    private XdjaCrypto xdjaCrypto;

    /**
     * Each constructor creates the XdjaCrypto that digestOnce and every Digest2564 from this suite
     * use; this one is package-private.
     */
    CipherSuit2564(Context context){
        super(context);
        xdjaCrypto = new XdjaCrypto();
    }

    public CipherSuit2564(Context context, String alias){
        super(context, alias);
        xdjaCrypto = new XdjaCrypto();
    }

    @Override
    public int getCipherSuitNO(){
        return CIPHER_SUIT_NUM;
    }

    /**
     * Uses the same padding as the SM4 suite: one fixed byte plus (16 - (len+1)%16)%16 more, all
     * set to that extra count. Example: 31 bytes gives 32%16=0, so one trailing 0 and a 32-byte
     * plaintext; 20 bytes gives 21%16=5, pad 11, also 32 bytes.
     */
    @Override
    public Pair<Integer, byte[]>  encData(byte[] data, byte[] key, byte[] iv){
        Pair<Integer, byte[]> result = null;
        byte[] _enData = null;
        int enLen = 0;
        int ret = -1;
        //进行自动补齐
        int paddingLen = (data.length + 1) % LEN_DATA_ENC_ALG;
        paddingLen = paddingLen > 0 ? (LEN_DATA_ENC_ALG - paddingLen) : paddingLen;
        _enData = new byte[data.length + 1 + paddingLen];
        Arrays.fill(_enData, (byte)paddingLen);
        System.arraycopy(data, 0, _enData, 0, data.length);

        byte[] enData = new byte[_enData.length];

        // 加密类型：无 IV 时为 1，有 IV 时为 17
        int encType = (iv == null) ? 1 : 17;
        // AES is called with 16 as its second argument and mode 1 without IV or 17 with one; the
        // ciphertext length equals the padded length.
        ret = XDJACrypto.getInstance().AES(key, 16, encType, _enData, _enData.length, enData, iv);
        if (ret == 0) {
            enLen = _enData.length;
            _enData = new byte[enLen];
            System.arraycopy(enData, 0, _enData, 0, enLen);
            result = Pair.create(ret, _enData);
        }else{
            result = Pair.create(ret, null);
        }
        return result;
    }

    /**
     * Decrypts, then takes the last byte as the extra pad count: a 32-byte plaintext ending in 11
     * returns 32-1-11=20 bytes; counts outside 0..15 give the padding error and native failures
     * give the generic decrypt error.
     */
    @Override
    public Pair<Integer, byte[]> decData(byte[] data, byte[] key, byte[] iv){
        byte[] deData = new byte[data.length ];
        int ret = -1;
        // 解密类型：无 IV 时为 0，有 IV 时为 16
        int decType = (iv == null) ? 0 : 16;
        ret = XDJACrypto.getInstance().AES(key, 16, decType, data, data.length, deData, iv);
        if (ret == 0) {
            int paddingLen = deData[deData.length - 1];
            if ((paddingLen > LEN_DATA_ENC_ALG -1) || (paddingLen < 0)) {
                return Pair.create(KEKResultBean.KEK_RESULT_DEC_DATA_FILL_ERROR, null);
            }
            int realLen = deData.length - 1 - paddingLen;
            byte[] realData = new byte[realLen];
            System.arraycopy(deData, 0, realData, 0, realData.length);
            return Pair.create(ret, realData);
        }
        return Pair.create(KEKResultBean.KEK_RESULT_DEC_DATA_ERROR, null);
    }

    /**
     * Key wrapping runs AES in mode 1 with no IV and no padding, so the output has the input's
     * length; iv is ignored and the buffer is returned with ret even on failure.
     */
    @Override
    public Pair<Integer, byte[]> encKey(byte[] data, byte[] key, byte[] iv) {
        byte[] enBuff = new byte[data.length ];
        int ret = XDJACrypto.getInstance().AES(key, 16, 1, data, data.length, enBuff, null);
        return Pair.create(ret, enBuff);
    }

    /**
     * Inverse of encKey using mode 0; iv is ignored here as well.
     */
    @Override
    public Pair<Integer, byte[]> decKey(byte[] data, byte[] key, byte[] iv) {
        byte[] enBuff = new byte[data.length ];
        int ret = XDJACrypto.getInstance().AES(key, 16, 0, data, data.length, enBuff, null);
        return Pair.create(ret, enBuff);
    }

    /**
     * Builds a 128-byte block (1024 bits / 8), has PKCS1Padding write the padded form of data into
     * it, then runs the raw RSA public-key operation into a 128-byte result.
     */
    @Override
    public Pair<Integer, byte[]> syncPubEncData(AsymKeyBase asymKeyBase, byte[] data){
        byte[] inner_data = new byte[LEN_ASYM_KEY_ENC_ALG/8];
        // Data longer than 128 bytes makes this copy throw before padding is attempted.
        System.arraycopy(data, 0, inner_data, 0, data.length);
        int ret = XDJACrypto.getInstance().PKCS1Padding(data, data.length, (byte) 2, LEN_ASYM_KEY_ENC_ALG, inner_data);
        if (ret != 0) {
            return Pair.create(ret, null);
        }

        byte[] result = new byte[LEN_ASYM_KEY_ENC_ALG/8];
        int[] retLen = new int[2];
        // Requires an AsymKeyRSA; the length written to retLen is not read and the full 128-byte
        // buffer is returned.
        ret = XDJACrypto.getInstance().RSAPubKeyCalc(inner_data, inner_data.length, ((AsymKeyRSA) asymKeyBase).getPubKey(), result, retLen);
        return Pair.create(ret, result);
    }

    /**
     * Undoes syncPubEncData: the raw private-key operation writes its output length to retLen[0],
     * PKCS1UnPadding then writes the recovered message length there, and only that many bytes are
     * copied out.
     */
    @Override
    public Pair<Integer, byte[]> syncPriDecData(AsymKeyBase asymKeyBase, byte[] cipherData){
        byte[] inner_data = new byte[cipherData.length];
        int[] retLen = new int[2];
        int ret = XDJACrypto.getInstance().RSAPriKeyCalc(cipherData, cipherData.length, ((AsymKeyRSA) asymKeyBase).getPriKey(), inner_data, retLen);
        if (ret != 0) {
            // On a failed RSA step the code comes back with the raw output buffer rather than
            // null, unlike the unpadding failure below.
            return Pair.create(ret, inner_data);
        }

        byte[] decData = new byte[retLen[0]];
        ret = XDJACrypto.getInstance().PKCS1UnPadding(inner_data, inner_data.length, decData, retLen);
        if (ret != 0) {
            return Pair.create(ret, null);
        }

        byte[] result = new byte[retLen[0]];
        System.arraycopy(decData, 0, result, 0, retLen[0]);
        return Pair.create(ret, result);
    }

    @Override
    public IDigest getDigest(){
        return new Digest2564();
    }

    /**
     * 一次性摘要操作，使用本套件的摘要算法
     * @param data 所需摘要的数据
     * @return 摘要结果
     */
    @Override
    public Pair<Integer, byte[]> digestOnce(byte[] data){
        // SHA1Init must succeed first to fill unit[0] with the context handle that update and
        // final take; a failure at either of the first two steps returns no digest.
        long[] unit = new long[1];
        int ret = xdjaCrypto.SHA1Init(unit);
        if (ret != 0) {
            return Pair.create(ret, null);
        }

        if ((ret = xdjaCrypto.SHA1Update(unit[0], data, data.length)) != 0) {
            return Pair.create(ret, null);
        }

        // SHA-1 output is 20 bytes, matching LEN_DIGEST_ALG_RESULT.
        byte[] digData = new byte[20];

        ret = xdjaCrypto.SHA1Final(unit[0], digData);
        return Pair.create(ret, digData);
    }

    /**
     * Delegates signing entirely to the native RSA-with-SHA-1 routine using only the private key,
     * returning its status and signature unchanged.
     */
    @Override
    public Pair<Integer, byte[]> signData(AsymKeyBase asymKeyBase, byte[] data){
        return XDJACrypto.getInstance().RSASignWITHSHA1(((AsymKeyRSA) asymKeyBase).getPriKey(), data);
    }

    /**
     * mkPublicKey is wrapped in an AsymKeyRSA and read straight back before verifying; signData is
     * the message and date is the signature, and any non-zero status means not verified.
     */
    @Override
    public Pair<Integer, Boolean> signVerify(byte[] mkPublicKey, byte[] signData, byte[] date){
        AsymKeyRSA rsaKey = new AsymKeyRSA();
        rsaKey.setPubKey(mkPublicKey);
        int ret = XDJACrypto.getInstance().RSASignVerifyWITHSHA1(rsaKey.getPubKey(), signData, date);
        if (ret == 0) {
            return Pair.create(ret, true);
        }
        return Pair.create(ret, false);
    }

    @Override
    public AsymKeyBase getAsymKeyBase(){
        return new AsymKeyRSA();
    }

    @Override
    public String getSymKeyAlgStr(){
        return KEY_ENC_ALG_STR;
    }

    @Override
    public String getSymKeyAlgModleStr(){
        return KEY_ENC_MODEL_STR;
    }

    @Override
    public int getSymKeyAlgLen(){
        return LEN_KEY_ENC_ALG;
    }

    @Override
    public String getSymDataAlgStr(){
        return DATA_ENC_ALG_STR;
    }

    @Override
    public String getSymDataAlgModleStr(){
        return DATA_ENC_MODEL_STR;
    }

    @Override
    public int getSymDataAlgLen(){
        return LEN_DATA_ENC_ALG;
    }

    @Override
    public String getAsymAlgStr(){
        return ASYM_ALG_STR;
    }

    @Override
    public int getAsymAlgLen(){
        return LEN_ASYM_KEY_ENC_ALG;
    }

    @Override
    public String getDigestAlgStr(){
        return DIGEST_ALG_STR;
    }

    @Override
    public String getSignAlgStr(){
        return SIGNATURE_ALG_STR;
    }

    @Override
    public int getDigestResultLen(){
        return LEN_DIGEST_ALG_RESULT;
    }


    /**
     * 分段摘要算法
     */
    public class Digest2564 implements IDigest{

        /**
         * As with the SM3 digest, stored only on a successful digestInit, and the sequence init,
         * updates, final is required; this non-static inner class uses the enclosing suite's
         * xdjaCrypto.
         */
        private long handle;
        @Override
        public int digestInit(){
            long[] unit = new long[1];
            int ret = xdjaCrypto.SHA1Init(unit);
            if (ret == 0) {
                handle = unit[0];
            }
            return ret;
        }

        @Override
        public int digestUpdate(byte[] data){
            return xdjaCrypto.SHA1Update(handle, data, data.length);
        }

        @Override
        public Pair<Integer, byte[]> digestFinal(){
            // The 20-byte buffer is returned with ret even if SHA1Final fails.
            byte[] digData = new byte[20];

            int ret = xdjaCrypto.SHA1Final(handle, digData);

            Pair<Integer, byte[]> result = Pair.create(ret, digData);

            return result;
        }
    }

}
