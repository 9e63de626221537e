package com.ralvalor.kdc.domain.encdec.local;

import android.util.Log;
import android.util.Pair;

import com.ralvalor.ckms.chip.CKMSChip;
import com.ralvalor.crypto.XDJACrypto;
import com.ralvalor.kdc.config.KdcConfigCache;
import com.ralvalor.kdc.domain.utils.KdcPaddingUtil;

import java.util.Arrays;

/**
 * LocalStoreSuit1:
 * 1、使用 SM4 加解密 sessionKey.
 * 2、使用 SM3 进行 hash 运算
 * 3、使用 SM2 加密 kek
 */

public class LocalStoreEncDecSuit1 extends LocalStoreBaseSuit{
    private static final String TAG = "LocalStoreEncDecSuit1";

    /**
     * Required kek length in bytes. Both SM4 methods reject any other length with
     * RET_KEY_LEN_ERROR.
     */
    private static final int KEY_LEN = 16;

    public static final String DEFAULT_HASH_ALG = "SM3";

    public static final int SUIT_VERSION = 1;

    public int getSuitVersion(){
        return SUIT_VERSION;
    }

    /**
     * sessionKey 使用 Kek 做对称算法的加密.
     * 算法类型为 SM4.
     * @return
     * Pair 的 first 为返回的错误码; 0: 代表成功，其他为失败.
     * Pair 的 second 为 加密后的数据.
     */
    public Pair<Integer, byte[]> encSessionKeyByKek(byte[] kek, byte[] sessionKey){
        if (kek == null || kek.length == 0
                || sessionKey == null || sessionKey.length == 0){
            return Pair.create(ErrorCodeForEncDec.RET_PARAM_IS_NULL, null);
        }
        // Only the kek length is fixed. sessionKey may be any nonempty length because it is padded
        // before encryption.
        if (kek.length != KEY_LEN){
            return Pair.create(ErrorCodeForEncDec.RET_KEY_LEN_ERROR, null);
        }

        //进行 padding
        byte[] paddingData = KdcPaddingUtil.padding(sessionKey, kek.length);


        int round;
        // The output buffer equals the padded length, so the ciphertext is exactly as long as the
        // padded sessionKey.
        byte[] dest = new byte[paddingData.length];
        round = XDJACrypto.getInstance().SM4New(kek, 1, paddingData, paddingData.length, dest, null);
        if (round != 0){
            return Pair.create(ErrorCodeForEncDec.RET_ENC_DEC_FAIL, null);
        }
        return Pair.create(0, dest);
    }

    /**
     * sessionKey 使用 Kek 做对称算法的解密.
     * 算法类型为 SM4.
     * @return
     * Pair 的 first 为返回的错误码; 0: 代表成功，其他为失败.
     * Pair 的 second 为 解密并去除 padding 后的数据.
     */
    public Pair<Integer, byte[]> decSessionKeyByKek(byte[] kek, byte[] encSessionKey){
        if (kek == null || kek.length == 0
                || encSessionKey == null || encSessionKey.length == 0){
            return Pair.create(ErrorCodeForEncDec.RET_PARAM_IS_NULL, null);
        }

        if (kek.length != KEY_LEN){
            return Pair.create(ErrorCodeForEncDec.RET_KEY_LEN_ERROR, null);
        }

        // This buffer still holds padding. It is stripped using the same kek length as
        // encSessionKeyByKek, so both sides must change together.
        byte[] sessionKey = new byte[encSessionKey.length];
        int ret = XDJACrypto.getInstance().SM4New(kek, 0, encSessionKey, encSessionKey.length, sessionKey,
                null);
        if (ret != 0){
            Log.e(TAG, "decSessionKey fail! ret = " + ret);
            return Pair.create(ErrorCodeForEncDec.RET_ENC_DEC_FAIL, null);
        }

        // 进行 unpadding
        Pair<Integer, byte[]> pair = KdcPaddingUtil.unpadding(sessionKey, kek.length);

        // Any unpadding failure code is collapsed into RET_UNPADDING_FAIL.
        if (pair.first != 0){
            return Pair.create(ErrorCodeForEncDec.RET_UNPADDING_FAIL, null);
        }

        return Pair.create(0, pair.second);
    }

    /**
     * 加密 userKey.
     * @param userKey
     * @return
     */
    public Pair<Integer, byte[]> encUserKey(byte[] userKey) {
        //本地加解密中，不支持加解密 userKey. 以下方法返回 null.
        return null;
    }

    /**
     * 使用 SM2 解密 userKey. （使用芯片进行操作）
     * @param encUserKey
     * @return
     */
    public Pair<Integer, byte[]> decUserKey(byte[] encUserKey) {
        //调用服务工具类来解密
        return ForServerUseEncDec.getInstance().decUserKeyFromServer(encUserKey);
    }

    /**
     * Delegates to ForServerUseEncDec, so only SM3 is accepted.
     */
    public Pair<Integer, byte[]> hash(String hashAlg, byte[] sourceData) {
        return ForServerUseEncDec.getInstance().hash(hashAlg, sourceData);
    }

    /**
     * 使用 SM2 加密 kek. （使用芯片进行操作）
     * @param kek
     * @return
     */
    public Pair<Integer, byte[]> encKek(byte[] kek) {
        // Encrypts with the exchange cert type and container. decKek decrypts through
        // decUserKeyFromServer with the same settings, so both must stay aligned.
        int container = getContainer();
        int certType = getCertType();

        if (container == 6){
            // Buffer is kek length plus 97 bytes, e.g. 113 for a 16-byte kek. len[0] trims it to
            // the real output.
            byte[] enc = new byte[kek.length + 97];
            int[] len = new int[1];
            int ret = CKMSChip.getInstance().SM2Encrypt(
                    container,
                    certType,
                    kek,
                    kek.length,
                    enc,
                    len);
            if (ret != 0){
                return Pair.create(ErrorCodeForEncDec.RET_ENC_DEC_FAIL, null);
            }
            return Pair.create(0, Arrays.copyOf(enc, len[0]));
        }
        return Pair.create(ErrorCodeForEncDec.RET_NOT_SUPPORT, null);
    }

    /**
     * 使用 SM2 解密 encKek. （使用芯片进行操作）
     * @param encKek
     * @return
     */
    public Pair<Integer, byte[]> decKek(byte[] encKek) {
        //调用服务工具类来解密
        return ForServerUseEncDec.getInstance().decUserKeyFromServer(encKek);
    }

    private int getContainer(){
        return KdcConfigCache.getInstance().getContainer();
    }

    private int getCertType(){
        return KdcConfigCache.getInstance().getExchangeCertType();
    }
}
