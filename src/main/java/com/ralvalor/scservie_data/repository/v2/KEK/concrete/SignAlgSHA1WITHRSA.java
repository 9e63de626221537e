/*
 * Signs data with RSA over SHA-1 through XDJACrypto after unpacking a raw private key blob into
 * the library's key structure; enc returns the library's status and signature pair unchanged.
 */
package com.ralvalor.scservie_data.repository.v2.KEK.concrete;

import android.util.Pair;

import com.ralvalor.crypto.XDJACrypto;
import com.ralvalor.xdjacrypto.XDJA_RSA_PRIKEY;

import java.util.Arrays;

class SignAlgSHA1WITHRSA implements  IEncDec {
    public SignAlgSHA1WITHRSA() {
        super();
    }

    public static final String ALG = "SHA-1WITHRSA";

    @Override
    public Pair<Integer, byte[]> dec(String alg, byte[] encData, byte[] key) {
        return null;
    }

    /**
     * 私钥签名后的值在第二个参数中返回
     *
     * @param alg   alg无法起到密钥的替代，所以只用作签名算法的类型判断
     * @param key   私钥
     * @param dataToEnc 需要被加密的数据
     * @return 返回信息a：签名后的信息信息 b：错误码
     */
    @Override
    public Pair<Integer, byte[]> enc(String alg, byte[] key, byte[] dataToEnc) {
        XDJA_RSA_PRIKEY prikey = getPriKey(key);
        return XDJACrypto.getInstance().RSASignWITHSHA1(prikey, dataToEnc);
    }

    private XDJA_RSA_PRIKEY getPriKey(byte[] rsaPriKey) {
        if (rsaPriKey == null) {
            return null;
        }

        int step;
        int stepEnd;
        // Only two sizes are accepted: 644 bytes (a 4-byte bit count plus five 128-byte fields)
        // and 908 bytes (the same layout after 264 leading bytes, 264 + 4 + 640). Any other
        // length, or null, gives a null key.
        if (rsaPriKey.length == 644) {
            step = 0;
            stepEnd = 4;
        } else if (rsaPriKey.length == 908) {
            step = 264;
            stepEnd = 268;
        } else {
            return null;
        }

        XDJA_RSA_PRIKEY prikey = new XDJA_RSA_PRIKEY();
        // For a 908-byte blob, the bit count comes from bytes 264 to 267, p from bytes 268 to 395,
        // and ce ends exactly at byte 908.
        prikey.bits = bytesToInt(Arrays.copyOfRange(rsaPriKey, step, stepEnd));
        prikey.p = Arrays.copyOfRange(rsaPriKey, stepEnd, stepEnd + 128);
        prikey.q = Arrays.copyOfRange(rsaPriKey, stepEnd + 128, stepEnd + 128 + 128);
        prikey.dp = Arrays.copyOfRange(rsaPriKey, stepEnd + 128 + 128, stepEnd + 128 + 128 + 128);
        prikey.dq = Arrays.copyOfRange(rsaPriKey, stepEnd + 128 + 128 + 128, stepEnd + 128 + 128 + 128 + 128);
        prikey.ce = Arrays.copyOfRange(rsaPriKey, stepEnd + 128 + 128 + 128 + 128, stepEnd + 128 + 128 + 128 + 128 + 128);

        return prikey;
    }

    /**
     * Reads the four bytes as little-endian. The masks drop sign extension, so {0x00, 0x04, 0x00,
     * 0x00} gives 1024, and 0x80 in byte 1 gives 0x8000 rather than a negative value.
     */
    private int bytesToInt(byte[] bytesIn) { //byteToInt
        return (bytesIn[0] & 0xFF | (bytesIn[1] << 8) & 0xFF00 | (bytesIn[2] << 16) & 0xFF0000 | (bytesIn[3] << 24) & 0xFF000000);
    }

    @Override
    public boolean isCanHandle(String encAlg) {
        return ALG.equals(encAlg);
    }

    @Override
    public String canHandleAlgStr() {
        return ALG;
    }

}
