/*
 * A lazily created singleton of crypto helpers, each returning a Pair of a status code (0 on
 * success, otherwise an ErrorCodeForEncDec value) and result bytes. SM4 work, meaning session-key
 * decryption and user-code encryption, goes through SM4New with 16-byte keys, and SM3 hashing goes
 * to KdcHashUtil. SM2 decryption and signing go to the chip after a PIN is fetched. Those chip
 * paths run only when the container read from KdcConfigCache on that call is 6; otherwise they
 * return RET_NOT_SUPPORT. LocalStoreEncDecSuit1 and LocalStoreUseEncDec route their SM2 decryption
 * and hashing through this class.
 */
package com.ralvalor.kdc.domain.encdec.local;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.ralvalor.ckms.chip.CKMSChip;
import com.ralvalor.crypto.XDJACrypto;
import com.ralvalor.kdc.config.KdcConfigCache;
import com.ralvalor.kdc.data.respository.local.cache.KdcContextCache;
import com.ralvalor.kdc.domain.utils.KdcHashUtil;
import com.ralvalor.kdc.domain.utils.KdcPaddingUtil;

import java.util.Arrays;

/**
 * ForServerUseEncDec:
 * 供服务端使用的加解密工作类.
 *
 */

public class ForServerUseEncDec {
    private static final String TAG = "ForServerUseEncDecTag";

    private Context context;
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly constructed
     * object.
     */
    private static volatile ForServerUseEncDec instance;

    /**
     * Calls getApplicationContext on the cached context, so KdcContextCache must hold a context
     * before the first getInstance. The raw context is used only if the application context comes
     * back null.
     */
    private ForServerUseEncDec(){
        this.context = KdcContextCache.getContext().getApplicationContext();
        if (this.context == null){
            this.context = KdcContextCache.getContext();
        }
    }

    /**
     * The unsynchronized check skips locking once the instance exists; the second check inside the
     * lock stops two racing threads from both constructing one.
     */
    public static ForServerUseEncDec getInstance(){
        if (instance == null){
            synchronized (ForServerUseEncDec.class){
                if (instance == null){
                    instance = new ForServerUseEncDec();
                }
            }
        }
        return instance;
    }

    /**
     * 使用对称算法对 sessionKey 进行解密.（目前固定使用 SM4）
     * @param encSessionKey 加密后的sk
     * @param userKey userKey
     * @return
     * Pair 的 first 为返回码；
     * Pair 的 second 为 解密后的 sessionKey.
     */
    public Pair<Integer, byte[]> decSessionKeyByUserKey(byte[] userKey, byte[] encSessionKey){
        // Null or empty input is rejected before the length check, so a null key yields -4
        // (RET_PARAM_IS_NULL) rather than an exception or -3.
        if (userKey == null || userKey.length == 0
                || encSessionKey == null || encSessionKey.length == 0){
            return Pair.create(ErrorCodeForEncDec.RET_PARAM_IS_NULL, null);
        }

        // Both inputs must be exactly 16 bytes, one SM4 block under a 128-bit key, so no unpadding
        // follows, unlike decSessionKeyByKek in LocalStoreEncDecSuit1. A 15-byte key returns -3.
        if (userKey.length != 16 || encSessionKey.length != 16){
            return Pair.create(ErrorCodeForEncDec.RET_KEY_LEN_ERROR, null);
        }

        byte[] sessionKey = new byte[encSessionKey.length];
        // Mode 0 is the value this class passes on its decrypt paths. The 16-byte output buffer
        // matches the ciphertext length.
        int ret = XDJACrypto.getInstance().SM4New(userKey, 0, encSessionKey, encSessionKey.length, sessionKey,
                null);
        if (ret != 0){
            Log.e(TAG, "decSessionKeyByUserKey fail! ret = " + ret);
            return Pair.create(ErrorCodeForEncDec.RET_ENC_DEC_FAIL, null);
        }
        return Pair.create(0, sessionKey);
    }

    /**
     * 解密服务端下发的userKey.（结合芯片）
     * @param encData 加密后的userKey
     * @return
     * Pair 的 first 为返回的错误码; 0: 代表成功，其他为失败.
     * Pair 的 second 为 解密后的 userKey.
     */
    public Pair<Integer, byte[]> decUserKeyFromServer(byte[] encData){
        // Decryption uses the exchange certificate type, because getCertType(false) reads the
        // exchange type; sm2Sign uses the sign type instead.
        int container = getContainer();
        int certType = getCertType(false);

        if (container == 6){
            String[] pin = new String[1];
            // The PIN is fetched before any decryption, and a nonzero result ends with
            // RET_DEC_FAIL_BY_PIN_IS_NULL. encData must be non-null because its length is read
            // below.
            int rv = CKMSChip.getInstance().uniteGetPin(17, pin);
            if (rv != 0){
                return Pair.create(ErrorCodeForEncDec.RET_DEC_FAIL_BY_PIN_IS_NULL, null);
            }
            // A fixed 512-byte buffer is used because the chip reports the real plaintext length
            // through len[0]. The copy on success trims the buffer to that length.
            byte[] dec = new byte[512];
            int[] len = new int[1];
            int ret = CKMSChip.getInstance().SM2Decrypt(
                    17,
                    pin[0],
                    container,
                    certType,
                    encData,
                    encData.length,
                    dec,
                    len);
            if (ret != 0){
                Log.d(TAG, "SM2 dec value: " + Arrays.toString(encData));
                Log.d(TAG, "SM2 dec ret: " + ret);
                return Pair.create(ErrorCodeForEncDec.RET_ENC_DEC_FAIL, null);
            }
            return Pair.create(0, Arrays.copyOf(dec, len[0]));
        }

        return Pair.create(ErrorCodeForEncDec.RET_NOT_SUPPORT, null);
    }

    /**
     * hash 工具方法.（仅支持 SM3）
     * @param sourceData
     * @return
     * Pair 的 first 为返回的错误码; 0: 代表成功，其他为失败.
     * Pair 的 second 为 hash 后的数据.
     */
    public Pair<Integer, byte[]> hash(String hashAlg, byte[] sourceData){
        // The algorithm is checked before the data, so an unsupported name returns -1 even for
        // null data. Matching ignores case, so "sm3" is accepted.
        if (!"SM3".equalsIgnoreCase(hashAlg)){
            return Pair.create(ErrorCodeForEncDec.RET_NOT_SUPPORT, null);
        }

        if (sourceData == null || sourceData.length == 0){
            return Pair.create(ErrorCodeForEncDec.RET_PARAM_IS_NULL, null);
        }

        byte[] hash = KdcHashUtil.sm3(sourceData);
        return Pair.create(0, hash);
    }

    /**
     * 生成 user-code.
     * @param userKey
     * @param userId
     * @param version
     * @param userName
     * @return
     * Pair 的 first 为返回的错误码; 0: 代表成功，其他为失败.
     * Pair 的 second 为 生成的 user-code.
     */
    public Pair<Integer, byte[]> genUserCode(
            byte[] userKey,
            String userId,
            String version,
            String userName){
        if (userKey == null || TextUtils.isEmpty(userId)
                || TextUtils.isEmpty(version) || TextUtils.isEmpty(userName)){
            return Pair.create(ErrorCodeForEncDec.RET_PARAM_IS_NULL, null);
        }
        if (userKey.length != 16){
            return Pair.create(ErrorCodeForEncDec.RET_KEY_LEN_ERROR, null);
        }
        // For example, userId "u1", version "2" and userName "bob" give "u1||2||bob", which is 10
        // bytes in the default charset.
        String code = userId + "||"
                + version
                + "||"
                + userName;
        // Padding is requested with block size userKey.length, always 16 after the check above.
        // dest is sized to whatever length the padding returns, so the ciphertext length equals
        // the padded length.
        byte[] paddingCode = KdcPaddingUtil.padding(code.getBytes(), userKey.length);
        int round;
        byte[] dest = new byte[paddingCode.length];
        // Mode 1 is the value this class passes on its encrypt path. Any nonzero result returns
        // RET_ENC_DEC_FAIL.
        round = XDJACrypto.getInstance().SM4New(userKey, 1, paddingCode, paddingCode.length, dest, null);
        if (round != 0){
            return Pair.create(ErrorCodeForEncDec.RET_ENC_DEC_FAIL, null);
        }
        return Pair.create(0, dest);
    }

    /**
     * sm2 签名方法.
     * @param sourceData
     * @return
     * Pair 的 first 为返回的错误码; 0: 代表成功，其他为失败.
     * Pair 的 second 为 签名后的数据.
     */
    public Pair<Integer, byte[]> sm2Sign(byte[] sourceData){
        int container = getContainer();
        // Signing uses the sign certificate type. A PIN failure returns -6, and a chip signing
        // failure returns -17.
        int certType = getCertType(true);

        if (container == 6){
            String[] pin = new String[1];
            int getPinRet = CKMSChip.getInstance().uniteGetPin(17, pin);
            if (getPinRet != 0){
                Log.d(TAG, "uniteGetPin ret: " + getPinRet);
                return Pair.create(ErrorCodeForEncDec.RET_SIGN_FAIL_BY_PIN_IS_NULL, null);
            }
            byte[] signData = new byte[512];
            int[] signDataLen = new int[1];
            int ret = CKMSChip.getInstance().SM2Sign(
                    17,
                    pin[0],
                    container,
                    certType,
                    1,
                    sourceData,
                    sourceData.length,
                    signData,
                    signDataLen);
            if (ret != 0){
                Log.d(TAG, "SM2 sign value: " + Arrays.toString(sourceData));
                Log.d(TAG, "SM2 sign ret: " + ret);
                return Pair.create(ErrorCodeForEncDec.RET_SM2_SIGN_FAIL, null);
            }
            // The 512-byte buffer is trimmed to the signature length the chip reports in
            // signDataLen[0].
            return Pair.create(0, Arrays.copyOf(signData, signDataLen[0]));
        }
        return Pair.create(ErrorCodeForEncDec.RET_NOT_SUPPORT, null);
    }

    public int getContainer(){
        return KdcConfigCache.getInstance().getContainer();
    }

    /**
     * true selects the sign certificate type and false selects the exchange type. Both are read
     * from KdcConfigCache on every call, never cached here.
     */
    public int getCertType(boolean isSignCert){
        if (isSignCert){
            return getSignCertType();
        }else {
            return KdcConfigCache.getInstance().getExchangeCertType();
        }
    }

    public int getSignCertType(){
        return KdcConfigCache.getInstance().getSignCertType();
    }
}
