/*
 * Implements the SM2/SM4/SM3 cipher suite on two native crypto helpers: SM4 and SM2 work goes
 * through the XDJACrypto singleton, while SM3 hashing uses the XdjaCrypto held in this instance's
 * field. encData and decData are a matched pair sharing a custom padding scheme, encKey and decKey
 * do unpadded block encryption, and signData produces the 64-byte r||s layout that signVerify
 * splits apart. Every operation returns a Pair whose first element is the native status code, 0
 * meaning success, so callers must check it before using the bytes. Digest2563 exposes the same
 * SM3 hash as init, update and final steps.
 */
package com.ralvalor.scservie_data.repository.v2.ciphersuit;

import android.content.Context;
import android.util.Pair;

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
 * 密码套件类
 * 说明：软件实现
 */
public class CipherSuit2563 extends CipherSuitSuper {

    // 密码套件标识
    public static final int CIPHER_SUIT_NUM = 0x0A03;

    // 密码套件新增的参数；密钥加密算法：SM4，数据加密算法：SM4_CBC，公钥算法：SM2，签名算法：SM3WITHSM2，摘要算法：SM3
    /**
     * 密钥加密算法 SM4
     */
    public static final String KEY_ENC_ALG_STR       = "SM4";
    /**
     * 密钥加密算法加密模式 ECB
     */
    public static final String KEY_ENC_MODEL_STR     = "ECB";

    /**
     * 数据加密算法 SM4
     */
    public static final String DATA_ENC_ALG_STR      = "SM4";
    /**
     * 数据加密算法加密模式 CBC
     */
    public static final String DATA_ENC_MODEL_STR    = "CBC";

    /**
     * 非对称算法 SM2
     */
    public static final String ASYM_ALG_STR          = "SM2";

    /**
     * 签名算法 SM3WITHSM2
     */
    public static final String SIGNATURE_ALG_STR     = "SM3WITHSM2";

    /**
     * 摘要算法 SM3
     */
    public static final String DIGEST_ALG_STR        = "SM3";


    /**
     * 密钥加密算法分组大小：姑且认定为 16 字节，128bit
     */
    public static final int LEN_KEY_ENC_ALG     = 16;

    /**
     * 数据加密算法分组大小：姑且认定为 16 字节，128bit
     */
    public static final int LEN_DATA_ENC_ALG    = 16;

    /**
     * 非对称算法分组大小：姑且认定为 32 字节，256bit
     * 具体为一个 coord 分量的字节长度
     */
    public static final int LEN_ASYM_KEY_ENC_ALG    = 256;

    /**
     * 摘要结果长度 32 字节，256bit
     */
    public static final int LEN_DIGEST_ALG_RESULT   = 32;

    /**
     * 密码套件标志字符串
     */
    public static final String CIPHER_SUIT_STR =
            ASYM_ALG_STR + "_" + LEN_ASYM_KEY_ENC_ALG + "_" +
                    KEY_ENC_ALG_STR + "_" + KEY_ENC_MODEL_STR + "_" +
                    DATA_ENC_ALG_STR + "_" + DATA_ENC_MODEL_STR + "_" +
                    SIGNATURE_ALG_STR + "_" +
                    DIGEST_ALG_STR;


    /**
     * 真正的加解密工具
     */
    private XdjaCrypto xdjaCrypto;

    /**
     * Both constructors create their own XdjaCrypto, which digestOnce and every Digest2563 built
     * from this suite share; this one is package-private, so only classes in this package can
     * build a suite without an alias.
     */
    CipherSuit2563(Context context){
        super(context);
        xdjaCrypto = new XdjaCrypto();
    }

    public CipherSuit2563(Context context, String alias){
        super(context, alias);
        xdjaCrypto = new XdjaCrypto();
    }

    @Override
    public int getCipherSuitNO(){
        return CIPHER_SUIT_NUM;
    }


    /**
     * Pads then encrypts with SM4; the pad always adds one byte plus 0 to 15 more, every pad byte
     * holding that extra count, so the last byte tells decData how much to strip. Example: 10
     * bytes gives (10+1)%16=11, pad 5, a 16-byte buffer whose bytes 10..15 are 5; 15 bytes gives
     * pad 0 and one trailing 0; empty input gives sixteen bytes of 15.
     */
    @Override
    public Pair<Integer, byte[]>  encData(byte[] data, byte[] key, byte[] iv){
        Pair<Integer, byte[]> result = null;
        byte[] _enData = null;
        int enLen = 0;
        //进行自动补齐
        int paddingLen = (data.length + 1) % LEN_DATA_ENC_ALG;
        paddingLen = paddingLen > 0 ? (LEN_DATA_ENC_ALG - paddingLen) : paddingLen;
        _enData = new byte[data.length + 1 + paddingLen];
        // Filling the whole buffer first and then copying data over its start leaves only the tail
        // holding the pad value.
        Arrays.fill(_enData, (byte)paddingLen);
        System.arraycopy(data, 0, _enData, 0, data.length);

        byte[] enData = new byte[_enData.length];
        // 加密类型：无 IV 时为 1，有 IV 时为 17
        int encType = (iv == null) ? 1 : 17;
        // The ciphertext has the padded length, a multiple of 16; on failure the native code is
        // returned with no bytes.
        int ret = XDJACrypto.getInstance().SM4(key, encType, _enData, _enData.length, enData, iv);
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
     * Reverses encData: decrypts, reads the last byte as the extra pad count and drops that many
     * bytes plus the one fixed pad byte. Example: a 16-byte plaintext ending in 5 yields 16-1-5=10
     * bytes.
     */
    @Override
    public Pair<Integer, byte[]> decData(byte[] data, byte[] key, byte[] iv){
        byte[] deData = new byte[data.length ];
        // 解密类型：无 IV 时为 0，有 IV 时为 16
        int decType = (iv == null) ? 0 : 16;
        int ret = XDJACrypto.getInstance().SM4(key, decType, data, data.length, deData, iv);
        if (ret == 0) {
            int paddingLen = deData[deData.length - 1];
            // A count outside 0..15 cannot come from encData, so it is reported as a padding error
            // instead of being used as a length.
            if ((paddingLen > LEN_DATA_ENC_ALG -1) || (paddingLen < 0)) {
                return Pair.create(KEKResultBean.KEK_RESULT_DEC_DATA_FILL_ERROR, null);
            }
            int realLen = deData.length - 1 - paddingLen;
            byte[] realData = new byte[realLen];
            System.arraycopy(deData, 0, realData, 0, realData.length);
            return Pair.create(ret, realData);
        }
        // Any native decrypt failure is mapped to one error code; the native status itself is not
        // returned.
        return Pair.create(KEKResultBean.KEK_RESULT_DEC_DATA_ERROR, null);
    }

    /**
     * Encrypts key material with SM4 in mode 1 with no IV and no padding, so the output length
     * equals the input length and the iv argument is ignored; the buffer is returned together with
     * ret even when ret is non-zero.
     */
    @Override
    public Pair<Integer, byte[]> encKey(byte[] data, byte[] key, byte[] iv) {
        byte[] enBuff = new byte[data.length ];
        int ret = XDJACrypto.getInstance().SM4(key, 1, data, data.length, enBuff, null);
        return Pair.create(ret, enBuff);
    }

    /**
     * Inverse of encKey, using mode 0 with no IV; like encKey it returns the buffer whatever ret
     * is.
     */
    @Override
    public Pair<Integer, byte[]> decKey(byte[] data, byte[] key, byte[] iv) {
        byte[] enBuff = new byte[data.length ];
        int ret = XDJACrypto.getInstance().SM4(key, 0, data, data.length, enBuff, null);
        return Pair.create(ret, enBuff);
    }

    /**
     * SM2-encrypts with the soft public key of an AsymKeySM2, so any other AsymKeyBase subtype
     * fails the cast; the whole buffer is returned and the length written to retLen is not read.
     */
    @Override
    public Pair<Integer, byte[]> syncPubEncData(AsymKeyBase asymKeyBase, byte[] data){
        // SM2 密文比明文多 97 字节
        byte[] result = new byte[data.length + 97];
        int[] retLen = new int[2];
        int ret = XDJACrypto.getInstance().SM2PublicEncrypt(((AsymKeySM2) asymKeyBase).getPubKeySoft(), data, data.length, result, retLen);
        return Pair.create(ret, result);
    }

    @Override
    public Pair<Integer, byte[]> syncPriDecData(AsymKeyBase asymKeyBase, byte[] data){
        // Sizes the plaintext as the ciphertext minus 97 bytes, so input shorter than 97 bytes
        // makes this allocation throw.
        byte[] result = new byte[data.length - 97];
        int[] retLen = new int[2];
        int ret = XDJACrypto.getInstance().SM2PrivateDecrypt(((AsymKeySM2) asymKeyBase).getPriKeySoft(), data, data.length, result, retLen);
        return Pair.create(ret, result);
    }

    @Override
    public IDigest getDigest(){
        return new Digest2563();
    }

    /**
     * 一次性摘要操作，使用本套件的摘要算法
     * @param data 所需摘要的数据
     * @return 摘要结果
     */
    @Override
    public Pair<Integer, byte[]> digestOnce(byte[] data){
        // The hash steps must run in order: SM3Init writes a context handle into unit[0], which
        // SM3Update and SM3Final then use; an error at init or update stops early with no digest.
        long[] unit = new long[1];
        int ret = xdjaCrypto.SM3Init(unit);
        if (ret != 0) {
            return Pair.create(ret, null);
        }

        if ((ret = xdjaCrypto.SM3Update(unit[0], data, data.length)) != 0) {
            return Pair.create(ret, null);
        }

        // SM3 output is 32 bytes, matching LEN_DIGEST_ALG_RESULT.
        byte[] digData = new byte[32];

        ret = xdjaCrypto.SM3Final(unit[0], digData);
        return Pair.create(ret, digData);
    }

    @Override
    public Pair<Integer, byte[]> signData(AsymKeyBase asymKeyBase, byte[] data){
        // Signs with both halves of the SM2 key pair and packs the 32-byte r and s values into one
        // 64-byte array, r first, the layout signVerify reads back.
        SM2Signature signature = new SM2Signature();
        int ret = XDJACrypto.getInstance().SM2Signature(((AsymKeySM2)asymKeyBase).getPubKeySoft(), ((AsymKeySM2)asymKeyBase).getPriKeySoft(), data, data.length, signature);
        Pair<Integer, byte[]> rsp;
        if (ret == 0) {
            byte[] w = new byte[64];
            System.arraycopy(signature.r, 0, w, 0, 32);
            System.arraycopy(signature.s, 0, w, 32, 32);
            rsp = Pair.create(0, w);
        } else {
            rsp = Pair.create(ret, null);
        }
        return rsp;
    }

    @Override
    public Pair<Integer, Boolean> signVerify(byte[] publicKey, byte[] signData, byte[] date){
        // publicKey must hold at least 64 bytes: x in the first 32 and y in the next 32.
        SM2PublicKey publicKey2 = new SM2PublicKey();
        System.arraycopy(publicKey, 0, publicKey2.x, 0, 32);
        System.arraycopy(publicKey, 32, publicKey2.y, 0, 32);

        // The signature is read from date in r||s order as produced by signData, while signData is
        // the message that was signed.
        SM2Signature signature = new SM2Signature();
        System.arraycopy(date, 0, signature.r, 0, 32);
        System.arraycopy(date, 32, signature.s, 0, 32);

        int ret = XDJACrypto.getInstance().SM2Verify(publicKey2, signData, signData.length, signature);
        // Any non-zero status, whether a bad signature or another native error, yields false
        // together with that code.
        if (ret != 0) {
            return Pair.create(ret, false);
        }
        return Pair.create(ret, true);
    }

    @Override
    public AsymKeyBase getAsymKeyBase(){
        return new AsymKeySM2();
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
    public class Digest2563 implements IDigest{

        /**
         * Set only when digestInit succeeds; callers must call digestInit, then any number of
         * digestUpdate calls, then digestFinal, since update and final use whatever handle is
         * stored. This non-static inner class hashes through the enclosing suite's xdjaCrypto.
         */
        private long handle;
        @Override
        public int digestInit(){
            long[] unit = new long[1];
            int ret = xdjaCrypto.SM3Init(unit);
            if (ret == 0) {
                handle = unit[0];
            }
            return ret;
        }

        @Override
        public int digestUpdate(byte[] data){
            return xdjaCrypto.SM3Update(handle, data, data.length);
        }

        @Override
        public Pair<Integer, byte[]> digestFinal(){
            // The 32-byte buffer is returned along with ret even if SM3Final fails.
            byte[] digData = new byte[32];

            int ret = xdjaCrypto.SM3Final(handle, digData);

            Pair<Integer, byte[]> result = Pair.create(ret, digData);

            return result;
        }
    }


}
