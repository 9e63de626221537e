/*
 * Gives the key length for the symmetric algorithm names SM1, SM4 and AES128, and forwards key
 * encryption to the cipher registered under the given name.
 */
package com.ralvalor.scservie_data.repository.v2.KEK.concrete;

import android.util.Pair;

class SymAlgClass {
    private static final String ALG_SM1 = "SM1";
    private static final String ALG_SM4 = "SM4";
    private static final String ALG_AES128 = "AES128";

    public SymAlgClass() {
        super();
    }

    /**
     * 对密钥进行加密
     *
     * @param alg     加密算法字符串
     * @param dataIn  原文
     * @param encKey encKey
     * @return 返回信息a：加密后的信息信息 b：错误码
     */
    public Pair<Integer, byte[]> encKey(String alg, byte[] dataIn, byte[] encKey) {
        Pair<Integer, byte[]> ret = EncDec.getEncDec(alg).enc(alg, dataIn, encKey);
        return ret;
    }

    /**
     * 根据算法字符串获取密钥长度
     *
     * @param algStr 对称算法字符串
     * @return 对称算法密钥长度
     */
    public int getAlgKeyLen(String algStr) {
        // Matching is exact and case-sensitive: each of the three names maps to 16 bytes and any
        // other name returns -1. A null name throws, because equals is called on it.
        if (algStr.equals(ALG_SM1)) {
            return 16;
        } else if (algStr.equals(ALG_SM4)) {
            return 16;
        } else if (algStr.equals(ALG_AES128)) {
            return 16;
        } else {
            return -1;
        }
    }
}
