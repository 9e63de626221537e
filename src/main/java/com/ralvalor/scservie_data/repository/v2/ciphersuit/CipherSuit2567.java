/*
 * Implements one cipher suit of CipherSuitSuper: RSA-2048 with PKCS#1 type 2 padding for
 * public-key encryption, SHA-1 with RSA for signatures, SM1 on the CKMSChip for wrapping keys, SM4
 * for data and SHA-1 for digests. encData pads data to whole 16-byte blocks in a way that decData
 * undoes by reading the last byte. The XDJACrypto singleton does the SM4, RSA, padding and signing
 * work. A per-instance XdjaCrypto serves digestOnce and every Digest2567 returned by getDigest.
 * Each operation pairs the native result code, 0 on success, with its output.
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
 * CIPHER_SUIT_STR [“RSA_2048_SM1_ECB_SM4_CBC_SHA-1WITHRSA_SHA-1”]公对私RSA_2048，
 * 私对公SHA-1WITHRSA，对称加密SM1/SM4，摘要SHA-1
 */
public class CipherSuit2567 extends CipherSuitSuper {

    public static final String CIPHER_SUIT_STR = "RSA_2048_SM1_ECB_SM4_CBC_SHA-1WITHRSA_SHA-1";    //公对私RSA_2048，私对公SHA-1WITHRSA，对称加密SM1/SM4，摘要SHA-1
    public static final int CIPHER_SUIT_NUM = 2567;
    public static final String ASYM_ALG_STR = "RSA";
    public static final String KEY_ENC_ALG_STR = "SM1";
    public static final String MODLE_KEY_ENC_ALG = "ECB";
    public static final String DATA_ENC_ALG_STR = "SM4";
    public static final String MODLE_DATA_ENC_ALG = "CBC";
    public static final String DIGEST_ALG_STR = "SHA-1";
    public static final String SIGNATURE_ALG_STR = "SHA-1WITHRSA";

    /**
     * LEN_ASYM_KEY_ENC_ALG is in bits and is divided by 8 to size the 256-byte RSA buffers. The
     * other lengths are in bytes, and LEN_DATA_ENC_ALG is also the block size encData pads to.
     */
    public static final int LEN_ASYM_KEY_ENC_ALG = 2048;
    public static final int LEN_KEY_ENC_ALG = 16;
    public static final int LEN_DATA_ENC_ALG = 16;
    public static final int LEN_DIGEST_ALG_RESULT = 20;

    private XdjaCrypto xdjaCrypto = new XdjaCrypto();

    protected CipherSuit2567(Context context) {
        super(context);
    }

    public CipherSuit2567(Context context, String type) {
        super(context, type);
    }


    @Override
    public Pair<Integer, byte[]> encData(byte[] data, byte[] key, byte[] vi) {
        // mw is the number of filler bytes that, after one marker byte, bring the total to a
        // multiple of 16. For 20 bytes, (20+1)%16 = 5, so mw = 11 and the total is 32. For 15
        // bytes, mw = 0 and the total is 16. Empty data gives mw = 15.
        int mw = (data.length + 1) % LEN_DATA_ENC_ALG;
        if (mw > 0) {
            mw = LEN_DATA_ENC_ALG - mw;
        }

        byte[] dataAll = new byte[data.length + 1 + mw];
        {
            // Filling every byte with mw before copying the data over leaves the last mw+1 bytes
            // equal to mw, so the final byte tells decData how much to strip.
            Arrays.fill(dataAll, (byte) mw);
            System.arraycopy(data, 0, dataAll, 0, data.length);
        }

        byte[] encDate = new byte[dataAll.length];
        int result;
        byte[] encDateRet = null;
        //有IV时使用CBC模式标志
        result = XDJACrypto.getInstance().SM4(key,
                vi == null ? 1 : 17,
                dataAll,
                dataAll.length,
                encDate,
                vi);

        // Mode 1 encrypts, where decData passes 0. On failure the code is still returned but the
        // array in the Pair is null.
        if (result == 0) {
            encDateRet = new byte[dataAll.length];
            System.arraycopy(encDate, 0, encDateRet, 0, dataAll.length);
        }

        return Pair.<Integer, byte[]>create(result, encDateRet);
    }

    @Override
    public Pair<Integer, byte[]> decData(byte[] encData, byte[] key, byte[] vi) {
        byte[] decData = new byte[encData.length];
        int result;
        //有IV时使用CBC模式标志
        result = XDJACrypto.getInstance().SM4(key,
                vi == null ? 0 : 16,
                encData,
                encData.length,
                decData,
                vi);
        // The final plaintext byte is the pad count written by encData. Anything outside 0..15 is
        // reported as a fill error; otherwise the pads and the marker are dropped, so a 32-byte
        // block ending in 11 yields 32-1-11 = 20 bytes.
        if (result == 0) {
            byte paddingSize = decData[decData.length - 1];
            if ((paddingSize > 15) || (paddingSize < 0)) {
                return Pair.<Integer, byte[]>create(KEKResultBean.KEK_RESULT_DEC_DATA_FILL_ERROR, null);
            }
            byte[] dataPadding = new byte[decData.length - 1 - paddingSize];
            System.arraycopy(decData, 0, dataPadding, 0, dataPadding.length);
            return Pair.<Integer, byte[]>create(result, dataPadding);
        } else {
            // Any nonzero SM4 code is replaced by KEK_RESULT_DEC_DATA_ERROR.
            return Pair.<Integer, byte[]>create(KEKResultBean.KEK_RESULT_DEC_DATA_ERROR, null);
        }
    }

    @Override
    public Pair<Integer, byte[]> encKey(byte[] oldKey, byte[] newKey, byte[] vi) {
        // Runs SM1 on the chip with newKey as the key and oldKey as the input, using mode 1 to
        // encrypt. vi is not used, and the buffer is returned even when ret is nonzero.
        byte[] newKey1 = new byte[oldKey.length];
        int ret = CKMSChip.getInstance().SM1KEY(newKey, oldKey, oldKey.length,
                1, newKey1, null);
        return Pair.<Integer, byte[]>create(ret, newKey1);
    }

    @Override
    public Pair<Integer, byte[]> decKey(byte[] oldKey, byte[] newKey, byte[] vi) {
        // Mode 0 reverses encKey, with the same argument roles.
        byte[] newKey1 = new byte[oldKey.length];
        int ret = CKMSChip.getInstance().SM1KEY(newKey, oldKey, oldKey.length,
                0, newKey1, null);
        return Pair.<Integer, byte[]>create(ret, newKey1);
    }

    @Override
    public Pair<Integer, byte[]> syncPubEncData(AsymKeyBase pubKey, byte[] data) {
        //填充
        byte[] tmp = new byte[LEN_ASYM_KEY_ENC_ALG / 8];
        int result;
        // Pads data to one 256-byte block (2048/8) with PKCS#1 block type 2 before the raw RSA
        // step below. A padding failure ends with a null array.
        result = XDJACrypto.getInstance().PKCS1Padding(data,
                data.length,
                (byte) 2,
                LEN_ASYM_KEY_ENC_ALG,
                tmp);
        if (result != 0) {
            return Pair.<Integer, byte[]>create(result, null);
        }

        //加密
        byte[] encData = new byte[LEN_ASYM_KEY_ENC_ALG / 8];
        int encDataLength[] = new int[2];

        // encDataLength is not read: the full 256-byte buffer comes back with whatever code
        // RSAPubKeyCalc gave.
        result = XDJACrypto.getInstance().RSAPubKeyCalc(tmp,
                tmp.length,
                ((AsymKeyRSA) pubKey).getPubKey(),
                encData,
                encDataLength);

        return Pair.<Integer, byte[]>create(result, encData);
    }

    @Override
    public Pair<Integer, byte[]> syncPriDecData(AsymKeyBase priKey, byte[] data) {
        //解密
        int result;
        byte[] decData = new byte[data.length];
        int decDataLength[] = new int[2];

        // Raw private-key RSA runs first, then PKCS#1 unpadding. After each step, the length
        // written to the first slot of its length array trims the buffer before it is used
        // further.
        result = XDJACrypto.getInstance().RSAPriKeyCalc(data,
                data.length,
                ((AsymKeyRSA) priKey).getPriKey(),
                decData,
                decDataLength);
        if (result != 0) {
            return Pair.<Integer, byte[]>create(result, null);
        }

        //移除填充数据
        byte[] decData1 = new byte[decDataLength[0]];
        System.arraycopy(decData, 0, decData1, 0, decDataLength[0]);
        byte[] decData2 = new byte[decDataLength[0]];
        int decDataLength1[] = new int[2];
        result = XDJACrypto.getInstance().PKCS1UnPadding(decData1,
                decData1.length,
                decData2,
                decDataLength1);
        if (result != 0) {
            return Pair.<Integer, byte[]>create(result, null);
        }
        byte[] decDataRet = new byte[decDataLength1[0]];
        System.arraycopy(decData2, 0, decDataRet, 0, decDataLength1[0]);
        return Pair.<Integer, byte[]>create(result, decDataRet);
    }

    /**
     * 获取摘要操作封装的iDigest
     */
    @Override
    public IDigest getDigest() {
        // A new Digest2567 per call gives each stepwise digest its own handle, though all of them
        // share this suit's xdjaCrypto.
        return new Digest2567();
    }

    /**
     * 一次性计算数据的SHA-1摘要
     */
    @Override
    public Pair<Integer, byte[]> digestOnce(byte[] data) {
        int result;
        long handle[] = new long[1];
        byte[] hash = new byte[256 / 8];

        // The native context comes back in handle[0]. Init, update and final must run in that
        // order, and a failure in either of the first two returns a null hash.
        result = xdjaCrypto.SHA1Init(handle);
        if (result != 0) return Pair.<Integer, byte[]>create(result, null);

        result = xdjaCrypto.SHA1Update(handle[0], data, data.length);
        if (result != 0) return Pair.<Integer, byte[]>create(result, null);

        result = xdjaCrypto.SHA1Final(
                handle[0],
                hash);

        return Pair.<Integer, byte[]>create(result, hash);
    }

    @Override
    public Pair<Integer, byte[]> signData(AsymKeyBase priKey, byte[] struData2sign) {
        return XDJACrypto.getInstance().
                RSASignWITHSHA1(((AsymKeyRSA) priKey).getPriKey(), struData2sign);
    }

    @Override
    public Pair<Integer, Boolean> signVerify(byte[] pubKey, byte[] signData, byte[] structData) {
        // Wraps the raw key bytes in an AsymKeyRSA so the verifier gets the form getPubKey
        // returns. Here the signature comes before the signed data.
        AsymKeyRSA asymKeyRSA = new AsymKeyRSA();
        asymKeyRSA.setPubKey(pubKey);
        int result = XDJACrypto.getInstance().
                RSASignVerifyWITHSHA1(asymKeyRSA.getPubKey(),
                        signData,
                        structData);
        // Code 0 means the signature matched; any other code gives false and is passed back with
        // it.
        if (result == 0) {
            return Pair.<Integer, Boolean>create(result, true);
        } else {
            return Pair.<Integer, Boolean>create(result, false);
        }
    }

    @Override
    public AsymKeyBase getAsymKeyBase() {
        return new AsymKeyRSA();
    }

    @Override
    public int getCipherSuitNO() {
        return CIPHER_SUIT_NUM;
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
    public String getSymKeyAlgStr() {
        return KEY_ENC_ALG_STR;
    }

    @Override
    public int getSymKeyAlgLen() {
        return LEN_KEY_ENC_ALG;
    }

    @Override
    public String getSymKeyAlgModleStr() {
        return MODLE_KEY_ENC_ALG;
    }

    @Override
    public String getSymDataAlgStr() {
        return DATA_ENC_ALG_STR;
    }

    @Override
    public int getSymDataAlgLen() {
        return LEN_DATA_ENC_ALG;
    }

    @Override
    public String getSymDataAlgModleStr() {
        return MODLE_DATA_ENC_ALG;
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

    /**
     * 封装SHA-1分步摘要操作(init, update, final)
     */
    public class Digest2567 implements IDigest {

        /**
         * Holds the context from the last successful digestInit, and is 0 before that. digestFinal
         * does not clear it, so call digestInit, then digestUpdate any number of times, then
         * digestFinal.
         */
        private long handle;

        @Override
        public int digestInit() {
            long handleTmp[] = new long[1];
            int ret = xdjaCrypto.SHA1Init(handleTmp);
            if (ret == 0) {
                handle = handleTmp[0];
            }
            return ret;
        }

        @Override
        public int digestUpdate(byte[] plain) {
            int ret = xdjaCrypto.SHA1Update(handle, plain, plain.length);
            return ret;
        }

        @Override
        public Pair<Integer, byte[]> digestFinal() {
            int ret;
            byte[] hash = new byte[256 / 8];

            ret = xdjaCrypto.SHA1Final(
                    handle,
                    hash);

            return Pair.<Integer, byte[]>create(ret, hash);
        }
    }
}
