/*
 * Signs data with SM2 over SM3 through XDJACrypto. It takes a packed key made of the public X and
 * Y coordinates followed by the private value, and returns the raw r and s values joined into one
 * array.
 */
package com.ralvalor.scservie_data.repository.v2.KEK.concrete;

import android.util.Pair;

import com.ralvalor.crypto.XDJACrypto;
import com.ralvalor.xdjacrypto.SM2PrivateKey;
import com.ralvalor.xdjacrypto.SM2PublicKey;
import com.ralvalor.xdjacrypto.SM2Signature;

import java.util.Arrays;

class SignALgSM3WITHSM2 implements IEncDec {
    public SignALgSM3WITHSM2() {
        super();
    }

    public static final String ALG = "SM3WITHSM2";

    @Override
    public Pair<Integer, byte[]> dec(String alg, byte[] encData, byte[] key) {
        return null;
    }

    /**
     * 私钥签名后的值在第二个参数中返回
     *
     * @param alg alg无法起到密钥的替代，所以只用作签名算法的类型判断
     * @param key    私钥，格式是：64byte公钥 + 32byte 私钥
     * @param dataToEnc  需要被加密的数据
     * @return 返回信息a：签名后的信息信息 b：错误码
     */
    @Override
    public Pair<Integer, byte[]> enc(String alg, byte[] key, byte[] dataToEnc) {
        SM2PublicKey sm2PublicKey = new SM2PublicKey();
        SM2PrivateKey sm2PrivateKey = new SM2PrivateKey();

        // The key must hold at least 96 bytes: bytes 0 to 31 are X, 32 to 63 are Y, and 64 to 95
        // are the private value.
        sm2PublicKey.x = Arrays.copyOfRange(key, 0, 32);
        sm2PublicKey.y = Arrays.copyOfRange(key, 32, 64);
        sm2PrivateKey.d = Arrays.copyOfRange(key, 64, 96);

        SM2Signature sm2Signature = new SM2Signature();
        int ret = XDJACrypto.getInstance().SM2Signature(sm2PublicKey, sm2PrivateKey, dataToEnc, dataToEnc.length, sm2Signature);

        byte[] encData = null;
        // The 64-byte buffer with r followed by s is built only on status 0; otherwise the pair
        // carries the error code and null.
        if (ret == 0) {
            encData = new byte[64];
            System.arraycopy(sm2Signature.r, 0, encData, 0, sm2Signature.r.length);
            System.arraycopy(sm2Signature.s, 0, encData, sm2Signature.r.length, sm2Signature.s.length);
        }

        return Pair.create(ret, encData);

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
