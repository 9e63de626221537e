/*
 * Wraps two JCA cipher operations: RSA encryption under a Base64-encoded X.509 public key, and
 * Triple-DES decryption under a raw key, both in ECB mode without padding. Each method builds its
 * key and cipher anew on every call and returns null instead of throwing when anything fails.
 */
package com.ralvalor.nfcoperate.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 加密工具类
 */

public class CryptoUtil {
    public static byte[] rsaEncrypt(byte[] plainTxt, String pubKey)
    {
        try{
            // 取得公钥
            byte[] buffer = Base64.decode(pubKey, Base64.NO_WRAP);
            // The decoded bytes must form an X.509 SubjectPublicKeyInfo; bad Base64 or a bad key
            // format ends in the catch and yields null.
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(buffer));
            // 加密数据
            Cipher cp = Cipher.getInstance("RSA/ECB/NoPadding");
            cp.init(Cipher.ENCRYPT_MODE, publicKey);
            // Without padding the input is encrypted as one raw block, so it must not exceed the
            // modulus length.
            return cp.doFinal(plainTxt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * <pre>
     * 	3DES解密
     *  </pre>
     *
     * @return byte[]
     */
    public static byte[] tripleDesDecrypt(byte[] encryptData, byte[] key) {
        try {
            // 密钥转换
            DESedeKeySpec desKeySpec = new DESedeKeySpec(key);
            // skf 得到密钥
            SecretKeyFactory skf = SecretKeyFactory.getInstance("DESede");
            SecretKey secretKey = skf.generateSecret(desKeySpec);
            // 解密器 得到密钥解密器
            Cipher cipher = Cipher.getInstance("desede/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            // 执行解密操作
            return cipher.doFinal(encryptData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
