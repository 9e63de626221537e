/*
 * Describes one asymmetric algorithm: matching its name, generating a packed key pair, and
 * splitting or joining the public and private key bytes.
 */
package com.ralvalor.scservie_data.repository.v2.KEK.concrete;

import android.util.Pair;

/**
 * 生成或者拆分非对称秘钥对
 */

public interface AsyKeyPair {
    public boolean isCanHandle(String alg);
    public Pair<Integer,byte[]> genAysmKeyByte();
    public byte[] getPubKeyByte(byte[] keyByte);
    public byte[] getPriKeyByte(byte[] keyByte);
    public byte[] getAsymKeyByte(byte[] pubKeyByte,byte[] priKeyByte);
}
