/*
 * Provides cipher suite 0x0A03 on the SM crypto library: SM4 for data (with or without this
 * suite's own padding) and for wrapping keys, SM2 for encrypting symmetric keys and for signing,
 * and SM3 for hashing. Most operations return a Pair of a result code and an output array. Callers
 * must check the code before using the bytes, because several methods return a buffer even on
 * failure. decData undoes the padding that encData adds through padding_data. The SM2 methods cast
 * the AsymKeyBase they receive to AsymKeySM2, which is the type getAsymKeyBase creates.
 */
package com.ralvalor.kdc.domain.ciphersuit;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.ralvalor.crypto.XDJACrypto;
import com.ralvalor.xdjacrypto.SM2PublicKey;
import com.ralvalor.xdjacrypto.SM2Signature;
import com.ralvalor.xdjacrypto.XdjaCrypto;

import java.util.Arrays;

public class KdcCipherSuit2563 extends KdcBaseCipherSuit {

    private XdjaCrypto xdjaCrypto = new XdjaCrypto();

    /**
     * KdcCipherSuitManager registers this suite under this number through getCipherSuitNO, and a
     * client token's suite value must equal it for this suite to be returned.
     */
    public static final int CIPHER_SUIT_NUM = 0x0A03;
    public static final String CIPHER_SUIT_STR
            = "SM2_256_SM4_ECB_SM4_CBC_SM3WITHSM2_SM3";


    //-----------非对称-----------|
    // 非对称算法长度
    public static final int LEN_ASYM_KEY_ENC_ALG = 256;
    // 非对称算法名称
    public static final String ASYM_ALG_STR = "SM2";
    

    //-----------数据加解密算法-----------|
    // 数据加解密算法长度
    public static final int LEN_DATA_ENC_ALG = 16;
    // 数据加解密算法名称
    public static final String DATA_ENC_ALG_STR = "SM4";
    // 数据加解密算法模式
    public static final String DATA_ENC_MODEL_STR = "CBC";


    //-----------密钥加解密算法-----------|
    // 密钥加解密算法长度
    public static final int LEN_KEY_ENC_ALG = 16;
    // 密钥加解密算法名称
    public static final String KEY_ENC_ALG_STR = "SM4";
    // 密钥加解密算法模式
    public static final String KEY_ENC_MODEL_STR = "ECB";

    //-----------摘要算法----------|
    // 摘要结果长度
    public static final int LEN_DIGEST_ALG_RESULT = 32;
    // 摘要算法名
    public static final String DIGEST_ALG_STR = "SM3";

    //-----------签名算法--------|
    public static final String SIGNATURE_ALG_STR = "SM3WITHSM2";

    /**
     * Package-private; KdcCipherSuitManager creates one instance and reuses it for every app that
     * maps to this suite number.
     */
    KdcCipherSuit2563(Context context) {
        super(context);
    }


    // 本套件中数据加解密算法为SM4，分组模式为CBC,数据需要补齐
    @Override
    public Pair<Integer, byte[]> encData(byte[] data, byte[] key, byte[] iv) {
        // Padding always adds at least one byte, so the ciphertext is a multiple of 16 and longer
        // than the input: 10 bytes become 16, and 16 bytes become 32.
        byte[] paddingData = padding_data(data);
        byte[] encryptData = new byte[paddingData.length];

        byte[] ret = null;
        // A non-null iv selects mode 17, and a null iv falls through to mode 1 below. On a
        // non-zero result the pair carries that code and a null array.
        int mode = 17;
        if (iv != null) {
            int result = XDJACrypto.getInstance().SM4New(key, mode, paddingData, paddingData.length, encryptData, iv);
            if (result == 0) {
                ret = new byte[paddingData.length];
                System.arraycopy(encryptData, 0, ret, 0, paddingData.length);
            }
            return Pair.create(result, ret);
        }
        mode = 1;
        int result = XDJACrypto.getInstance().SM4New(key, mode, paddingData, paddingData.length, encryptData, iv);
        if (result == 0) {
            ret = new byte[paddingData.length];
            System.arraycopy(encryptData, 0, ret, 0, paddingData.length);
        }
        return Pair.create(result, ret);
    }

    // 本套件中数据加解密算法为SM4，分组模式为CBC,数据不需要补齐
    @Override
    public Pair<Integer, byte[]> encDataWithoutPadding(byte[] data, byte[] key, byte[] iv) {
        // The block check uses the key length. With a 16-byte key, a 32-byte input passes and a
        // 20-byte input returns -10100 without calling the library.
        if (data.length % key.length != 0) {
            Log.e("KdcCipherSuitTag", "EncDataWithoutPadding data length is not multiple with key's length!");
            return Pair.create(-10100, null);
        }

        // 加密
        byte[] encryptData = new byte[data.length];
        int mode = 17;
        if (iv == null) {
            mode = 1;
        }
        int result = XDJACrypto.getInstance().SM4New(key, mode, data, data.length, encryptData, iv);
        // Any library failure is logged with its own code but reported to the caller as -10100.
        if (result != 0) {
            Log.e("KdcCipherSuitTag", "EncDataWithoutPadding data SM4 error! ret = " + result + " and return -10100");
            return Pair.create(-10100, null);
        }
        return Pair.create(0, encryptData);
    }

    // 套件中密钥加解密算法为SM4，分组模式为ECB
    @Override
    public Pair<Integer, byte[]> encKey(byte[] plainKey, byte[] kek) {
        // No padding is added, so the output has exactly the input length. The pair carries this
        // buffer even when r is non-zero.
        byte[] cipherKey = new byte[plainKey.length];
        int r = XDJACrypto.getInstance().SM4New(kek, 1, plainKey, plainKey.length, cipherKey, null);
        return Pair.create(r, cipherKey);
    }

    @Override
    public Pair<Integer, byte[]> decKey(byte[] encKey, byte[] kek) {
        byte[] plainKey = new byte[encKey.length];
        // Passes mode 0 where encKey passes mode 1, both with a null iv and the same kek.
        int r = XDJACrypto.getInstance().SM4New(kek, 0, encKey, encKey.length, plainKey, null);
        return Pair.create(r, plainKey);
    }

    // 套件中对称密钥非对称加密使用SM2加密
    @Override
    public Pair<Integer, byte[]> symPubEncData(AsymKeyBase asymKey, byte[] symKey) {
        // Reserves 97 bytes beyond the key for SM2 ciphertext overhead, so a 16-byte key gives 113
        // bytes. symPriDecData subtracts the same 97 to size its output.
        byte[] encKey = new byte[symKey.length + 32 * 3 + 1];
        int[] encKeyLen = new int[2];
        int r =XDJACrypto.getInstance().SM2PublicEncrypt(((AsymKeySM2)asymKey).getPubKeySoft(),
                symKey, symKey.length, encKey, encKeyLen);
        return Pair.create(r, encKey);
    }

    // 使用SM2解密
    @Override
    public Pair<Integer, byte[]> symPriDecData(AsymKeyBase asymKey, byte[] encSymKey) {
        // 113 input bytes give a 16-byte key. Inputs shorter than 97 bytes make the size negative
        // and throw NegativeArraySizeException before the library is called.
        byte[] symKey = new byte[encSymKey.length - 32 * 3 - 1];
        int[] decryptLen = new int[2];
        int r = XDJACrypto.getInstance().SM2PrivateDecrypt(((AsymKeySM2)asymKey).getPriKeySoft(), encSymKey, encSymKey.length, symKey, decryptLen);
        return Pair.create(r, symKey);
    }

    @Override
    public IDigest getDigest() {
        // Each call returns a fresh Digest2563 with its own handle, so separate hashes never share
        // state.
        return new Digest2563();
    }

    /**
     * Incremental SM3 hashing: digestInit must succeed before digestUpdate and digestFinal,
     * because handle stays 0 until an init returns 0.
     */
    public class Digest2563 implements IDigest {

        private long handle;

        XdjaCrypto crypto = new XdjaCrypto();

        @Override
        public int digestInit() {
            long[] handleArr = new long[1];
            int ret = crypto.SM3Init(handleArr);
            if (ret == 0) {
                handle = handleArr[0];
            }
            return ret;
        }

        @Override
        public int digestUpdate(byte[] data) {
            return crypto.SM3Update(handle, data, data.length);
        }

        @Override
        public Pair<Integer, byte[]> digestFinal() {
            // Sized to LEN_DIGEST_ALG_RESULT and returned even when ret is non-zero.
            byte[] hashValue = new byte[32];
            int ret = crypto.SM3Final(handle, hashValue);
            return Pair.create(ret, hashValue);
        }
    }

    @Override
    public byte[] digestOnce(byte[] data) {
        // One-shot SM3 over the whole array; returns null if init or update fails.
        long[] hashHandle = new long[1];
        XdjaCrypto xdjaCrypto = new XdjaCrypto();
        int ret = xdjaCrypto.SM3Init(hashHandle);
        if (ret != 0) {
            return null;
        }
        ret = xdjaCrypto.SM3Update(hashHandle[0], data, data.length);
        if (ret != 0) {
            return null;
        }
        byte[] hashValue = new byte[32];
        xdjaCrypto.SM3Final(hashHandle[0], hashValue);
        return hashValue;
    }

    @Override
    public Pair<Integer, byte[]> signData(AsymKeyBase asymKey, byte[] data) {
        // Both keys go to the library. r and s are joined, r first, into 64 bytes, which is the
        // layout that signVerify and EncDecUtils split apart.
        SM2Signature sign = new SM2Signature();
        int r = XDJACrypto.getInstance().SM2Signature(((AsymKeySM2)asymKey).getPubKeySoft(),
                ((AsymKeySM2)asymKey).getPriKeySoft(),
                data, data.length, sign);
        if (r == 0) {
            byte[] signature = new byte[64];
            System.arraycopy(sign.r, 0, signature, 0, 32);
            System.arraycopy(sign.s, 0, signature, 32, 32);
            return Pair.create(0, signature);
        }
        return Pair.create(r, null);
    }


    // 通过签名公钥验证签名
    @Override
    public Pair<Integer, Boolean> signVerify(byte[] pubKey, byte[] srcData, byte[] srcSignature) {
        // pubKey is read as 32 bytes of x then 32 of y, and srcSignature as r then s. Either array
        // shorter than 64 bytes throws ArrayIndexOutOfBoundsException.
        SM2PublicKey signPubKey = new SM2PublicKey();
        System.arraycopy(pubKey, 0, signPubKey.x, 0, 32);
        System.arraycopy(pubKey, 32, signPubKey.y, 0, 32);

        SM2Signature signature = new SM2Signature();
        System.arraycopy(srcSignature, 0, signature.r, 0, 32);
        System.arraycopy(srcSignature, 32, signature.s, 0, 32);

        // srcData goes to the library unhashed, and any non-zero code means not verified.
        int r = XDJACrypto.getInstance().SM2Verify(signPubKey, srcData, srcData.length, signature);
        if (r != 0) {
            return Pair.create(r, false);
        }
        return Pair.create(r, true);
    }

    // 数据去除填充
    @Override
    public Pair<Integer, byte[]> decData(byte[] data, byte[] key, byte[] iv) {
        // Every failure here, whether from the library or from a bad padding byte, returns -10100
        // with a null array.
        int resultCode = -10100;
        byte[] ret = null;
        int mode = 16;
        if (iv != null) {
            byte[] tempData = new byte[data.length];
            int result = XDJACrypto.getInstance().SM4New(key, mode, data, data.length, tempData, iv);
            if (result != 0) {
                return Pair.create(resultCode, null);
            }
            // Only the final byte is read. A value v removes v + 1 bytes, so 32 decrypted bytes
            // ending in 5 yield 26. Bytes are signed, so raw values of 128 and above read as
            // negative and are rejected, as are values above 15.
            byte paddingLen = tempData[tempData.length - 1];
            int padding_data_len = paddingLen;
            if (padding_data_len > 15 || padding_data_len < 0) {
                return Pair.create(resultCode, null);
            }
            int data_size = tempData.length - 1 - padding_data_len;
            ret = new byte[data_size];
            System.arraycopy(tempData, 0, ret, 0, data_size);
            return Pair.create(result, ret);
        }
        // Null-iv path, using mode 0 where encData uses mode 1; otherwise the same as the branch
        // above.
        mode = 0;
        byte[] tempData = new byte[data.length];
        int result = XDJACrypto.getInstance().SM4New(key, mode, data, data.length, tempData, iv);
        if (result != 0) {
            return Pair.create(resultCode, null);
        }
        byte paddingLen = tempData[tempData.length - 1];
        int padding_data_len = paddingLen;
        if (padding_data_len > 15 || padding_data_len < 0) {
            return Pair.create(resultCode, null);
        }
        int data_size = tempData.length - 1 - padding_data_len;
        ret = new byte[data_size];
        System.arraycopy(tempData, 0, ret, 0, data_size);
        return Pair.create(result, ret);
    }

    @Override
    public Pair<Integer, byte[]> decDataWithoutPadding(byte[] data, byte[] key, byte[] iv) {
        byte[] tempData = new byte[data.length];
        // Returns the decrypted bytes without reading or removing any padding byte; uses mode 16
        // with an iv and mode 0 without.
        int mode = 16;
        if (iv == null) {
            mode = 0;
        }
        int result = XDJACrypto.getInstance().SM4New(key, mode, data, data.length, tempData, iv);
        if (result != 0) {
            return Pair.create(-10100, null);
        }
        return Pair.create(result, tempData);
    }


    @Override
    public AsymKeyBase getAsymKeyBase() {
        // Creates the AsymKeySM2 type that symPubEncData, symPriDecData and signData cast to.
        return new AsymKeySM2();
    }

    /**
     * 填充：补齐到16字节的整数倍，填充字节的值为填充长度减一
     */
    private byte[] padding_data(byte[] inner_data) {
        // 10 input bytes give rest_size 11 and padding_len 5, for 16 bytes in total. 15 bytes give
        // padding_len 0, leaving one extra byte. 16 bytes give padding_len 15, for 32 in total.
        int rest_size = (inner_data.length + 1) % 16;
        int padding_len = 0;
        if (rest_size > 0) {
            padding_len = 16 - rest_size;
        }
        int padding_data_len = inner_data.length + 1 + padding_len;
        byte[] padding_data = new byte[padding_data_len];
        // Filling first and then copying the data over it leaves every byte after the data, the
        // last included, equal to padding_len, which is the value decData reads back.
        Arrays.fill(padding_data, (byte)padding_len);
        System.arraycopy(inner_data, 0, padding_data, 0, inner_data.length);
        return padding_data;
    }

    @Override
    public int getAsymAlgLen() {
        return LEN_ASYM_KEY_ENC_ALG;
    }

    @Override
    public String getAsymAlgStr() {
        return ASYM_ALG_STR;
    }

    @Override
    public int getCipherSuitNO() {
        return CIPHER_SUIT_NUM;
    }

    @Override
    public int getSymDataAlgLen() {
        return LEN_DATA_ENC_ALG;
    }

    @Override
    public String getSymDataAlgModleStr() {
        return DATA_ENC_MODEL_STR;
    }

    @Override
    public String getSymDataAlgStr() {
        return DATA_ENC_ALG_STR;
    }

    @Override
    public int getSymKeyAlgLen() {
        return LEN_KEY_ENC_ALG;
    }

    @Override
    public String getSymKeyAlgModleStr() {
        return KEY_ENC_MODEL_STR;
    }

    @Override
    public String getSymKeyAlgStr() {
        return KEY_ENC_ALG_STR;
    }

    @Override
    public int getDigestResultLen() {
        return LEN_DIGEST_ALG_RESULT;
    }

    @Override
    public String getDigestAlgStr() {
        return DIGEST_ALG_STR;
    }

    @Override
    public String getSignAlgStr() {
        return SIGNATURE_ALG_STR;
    }
}
