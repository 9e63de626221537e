package com.ralvalor.scservie_data.repository.v2.KEK.concrete;

import android.util.Pair;

import com.ralvalor.crypto.XDJACrypto;

class SymAlgSM4 implements IEncDec {
    public SymAlgSM4() {
        super();
    }

    public static final String ALG = "SM4";

    public static final int ECB_DECRYPT = 0;

    public static final int ECB_ENCRYPT = 1;

    @Override
    public boolean isCanHandle(String algStr) {
        return ALG.equals(algStr);
    }

    /**
     * SM4 加密
     *
     * @param alg    加密算法字符串
     * @param encData 原文
     * @param key     秘钥
     * @return 返回信息a：加密后的信息信息 b：错误码
     */
    @Override
    public Pair<Integer, byte[]> enc(String alg, byte[] encData, byte[] key) {
        return alg(encData, key, ECB_ENCRYPT);
    }

    /**
     * SM4 解密
     *
     * @param alg    解密算法字符串
     * @param decData 密文
     * @param key     秘钥
     * @return 返回信息a：解密后的信息信息 b：错误码
     */
    @Override
    public Pair<Integer, byte[]> dec(String alg, byte[] decData, byte[] key) {
        return alg(decData, key, ECB_DECRYPT);
    }

    private Pair<Integer, byte[]> alg(byte[] data, byte[] key, int edflag) {
        int realKeyLen = key.length;
        byte[] realReturnKey = new byte[realKeyLen];
        int ret = XDJACrypto.getInstance().SM4(data, edflag, key, realKeyLen, realReturnKey, null);
        return Pair.create(ret, realReturnKey);
    }

    @Override
    public String canHandleAlgStr() {
        return ALG;
    }
}
