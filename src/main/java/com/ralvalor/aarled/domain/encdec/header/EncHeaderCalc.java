/*
 * Builds the values stored in encrypted-data headers and wraps the SM4 calls used on the payload.
 * The 4-byte card, package and fingerprint hashes come from SM3 digests cached in LedAppCache. A
 * package key comes from the CKMSChip SM1 call over a digest of package name and fingerprint, and
 * that key wraps the data key with SM4-ECB. The payload key and IV are derived by SM3 from the
 * wrapped key, and the payload helpers report 0 or -10010.
 */
package com.ralvalor.aarled.domain.encdec.header;

import android.util.Pair;

import com.ralvalor.aarled.cache.LedAppCache;
import com.ralvalor.aarled.utils.LedEncDecUtils;
import com.ralvalor.aarled.utils.LedPaddingUtils;
import com.ralvalor.aarled.utils.LedRandomUtils;
import com.ralvalor.ckms.chip.CKMSChip;

import java.util.Arrays;

public class EncHeaderCalc {

    /**
     * Returns 16 random bytes, which is exactly one SM4 block, so getEncDataKey's no-padding ECB
     * call can take it whole.
     */
    public static byte[] genOriginDataKey() {
        return LedRandomUtils.genRandom(16);
    }

    /**
     * The full SM3 digest is cached per card id. Each call returns a new 4-byte array copied from
     * the start of that digest, so callers cannot alter the cached digest through the result.
     */
    public static byte[] getCardIdHash(String cardId) {
        byte[] result = LedAppCache.getInstance().getCardIdHash(cardId);
        if(result == null) {
            // getBytes uses the platform default charset, so hashes of the same text match only
            // where that encoding matches.
            result = LedEncDecUtils.sm3(cardId.getBytes());
            LedAppCache.getInstance().setCardIdHash(cardId, result);
        }
        return Arrays.copyOf(result, 4);
    }

    /**
     * Uses the same cache-then-truncate scheme as getCardIdHash, keyed by package name.
     */
    public static byte[] getPkgNameHash(String pkgName) {
        byte[] result = LedAppCache.getInstance().getPkgNameHash(pkgName);
        if(result == null) {
            result = LedEncDecUtils.sm3(pkgName.getBytes());
            LedAppCache.getInstance().setPkgNameHash(pkgName, result);
        }
        return Arrays.copyOf(result, 4);
    }

    /**
     * Uses the same cache-then-truncate scheme as getCardIdHash, keyed by fingerprint.
     */
    public static byte[] getFingerprintHash(String fingerprint) {
        byte[] result = LedAppCache.getInstance().getFingerprintHash(fingerprint);
        if(result == null) {
            result = LedEncDecUtils.sm3(fingerprint.getBytes());
            LedAppCache.getInstance().setFingerprintHash(fingerprint, result);
        }
        return Arrays.copyOf(result, 4);
    }

    /**
     * On a cache miss this runs getEncPkgKey, which stores both the key and its hash, and then
     * reads the cache again. If the chip call fails, nothing is stored and null is returned.
     */
    public static byte[] getEncPkgKeyHash(String cardId, String pkgName, String fingerprint) {
        byte[] result = LedAppCache.getInstance().getEncPkgHash(cardId, pkgName, fingerprint);
        if(result != null) {
            return result;
        }

        byte[] encPkgKey = getEncPkgKey(cardId, pkgName, fingerprint);
        if(encPkgKey != null) {
            result = LedAppCache.getInstance().getEncPkgHash(cardId, pkgName, fingerprint);
        }
        return result;
    }

    /**
     * Runs SM4-ECB without padding, so key must be a whole number of 16-byte blocks; a 16-byte
     * data key gives a 16-byte result.
     */
    public static byte[] getEncDataKey(byte[] encPkgKey, byte[] key) {
        // SM4_ECB 加密
        return LedEncDecUtils.sm4EncEcbNotPadding(encPkgKey, key);
    }

    /**
     * Reverses getEncDataKey; it needs the same package key.
     */
    public static byte[] decEncDataKey(byte[] encPkgKey, byte[] encDataKey) {
        // SM4_ECB 解密
        return LedEncDecUtils.sm4DecEcbNotUnPadding(encPkgKey, encDataKey);
    }

    /**
     * The key is the SM1 chip output over the first 16 bytes of SM3(pkgName|fingerprint), and it
     * has the same length as that input. cardId does not enter the derivation here; it is used
     * only in the cache key.
     */
    public static byte[] getEncPkgKey(String cardId, String pkgName, String fingerprint) {
        byte[] result = LedAppCache.getInstance().getEncPkgKey(cardId, pkgName, fingerprint);
        if(result != null) {
            return result;
        }

        // The separator keeps, for example, "ab" + "c" and "a" + "bc" from hashing the same text.
        String totalStr = pkgName + "|" + fingerprint;
        byte[] totalData = totalStr.getBytes();
        byte[] totalDataHash = LedEncDecUtils.sm3(totalData);
        byte[] totalDataHash16 = Arrays.copyOf(totalDataHash, 16);
        byte[] encroachPkgKeyPlain = totalDataHash16;
        byte[] iv = null;
        byte[] encPkgKey = new byte[encroachPkgKeyPlain.length];
        // The mode arguments are passed to the chip exactly as written, and no IV is given.
        int encRet = CKMSChip.getInstance().SM1(encroachPkgKeyPlain, encroachPkgKeyPlain.length, 1, encPkgKey, (byte) 8, iv);
        // Only a return of 0 counts as success. Any other value leaves the cache untouched and the
        // method returns null.
        if(encRet == 0) {
            // Keeps only the first 4 bytes of the digest, which fills the 4-byte package-key slot
            // in MultipleEncHeader.
            byte[] encPkgKeyHash = LedEncDecUtils.sm3(encPkgKey);
            byte[] encPkgKeyHash4 = Arrays.copyOf(encPkgKeyHash, 4);
            LedAppCache.getInstance().setEncPkgKeyAndHash(cardId, pkgName, fingerprint, encPkgKey, encPkgKeyHash4);
            return encPkgKey;
        }
        return null;
    }

    /**
     * Splits the 32-byte SM3 digest of encDataKey followed by keyIndex into a key and an IV. For
     * example, a 16-byte encDataKey and a 4-byte keyIndex give 20 hashed bytes; digest bytes 0-15
     * become the key and bytes 16-31 the IV. A null keyIndex means encDataKey is hashed alone.
     */
    public static Pair<byte[], byte[]> getDataKeyAndIv(byte[] encDataKey, byte[] keyIndex) {
        byte[] cache = null;
        // encDataKey 拼上 值 keyIndex，进行sm3哈希。
        if(keyIndex != null) {
            int length =  encDataKey.length + keyIndex.length;
            cache = new byte[length];
            System.arraycopy(encDataKey, 0, cache, 0, encDataKey.length);
            System.arraycopy(keyIndex, 0, cache, encDataKey.length, keyIndex.length);
        } else {
            cache = encDataKey;
        }
        byte[] totalDataHash = LedEncDecUtils.sm3(cache);
        byte[] keyPlain = Arrays.copyOf(totalDataHash, 16);

        byte[] ivPlain = Arrays.copyOfRange(totalDataHash, 16, 32);
        return Pair.create(keyPlain, ivPlain);
    }

    /**
     * SM4-CBC without padding, so data must already be block aligned. A null from the utility
     * becomes code -10010; success is code 0.
     */
    public static Pair<Integer, byte[]> encDataWithoutPadding(byte[] data, byte[] key, byte[] iv) {
        byte[] encData = LedEncDecUtils.sm4EncCbcNotPadding(key, data, iv);
        if(encData == null) {
            return Pair.create(-10010, null);
        }

        return Pair.create(0, encData);
    }

    /**
     * Like encDataWithoutPadding, except the utility adds padding, so data of any length is
     * accepted.
     */
    public static Pair<Integer, byte[]> encDataWithPadding(byte[] data, byte[] key, byte[] iv) {
        byte[] encData = null;
        encData = LedEncDecUtils.sm4EncCbcPadding(key, data, iv);
        if(encData == null) {
            return Pair.create(-10010, null);
        }

        return Pair.create(0, encData);
    }

    /**
     * Decrypts with SM4-CBC and leaves any padding bytes in the result.
     */
    public static Pair<Integer, byte[]> decDataNotUnpadding(byte[] encData, byte[] key, byte[] iv) {
        byte[] data = LedEncDecUtils.sm4DecCbcNotUnPadding(key, encData, iv);
        if(data == null) {
            return Pair.create(-10010, null);
        }

        return Pair.create(0, data);
    }

    /**
     * 密文分组接着lastBlock解密后是否正好是一个完整的补齐分组
     */
    public static boolean isChainedPadding(byte[] encData, byte[] key, byte[] lastBlock) {
        // lastBlock serves as the CBC IV, so the first block decrypts as if it followed lastBlock,
        // and its length sets the block size of the expected padding.
        return Arrays.equals(LedPaddingUtils.padding(new byte[0], lastBlock.length),
                decDataNotUnpadding(encData, key, lastBlock).second);
    }

    /**
     * Decrypts and strips padding; a null from the utility is reported as -10010.
     */
    public static Pair<Integer, byte[]> decDataUnpadding(byte[] encData, byte[] key, byte[] iv) {
        byte[] data = null;
        data = LedEncDecUtils.sm4DecCbcUnPadding(key, encData, iv);
        if(data == null) {
            return Pair.create(-10010, null);
        }
        return Pair.create(0, data);
    }
}
