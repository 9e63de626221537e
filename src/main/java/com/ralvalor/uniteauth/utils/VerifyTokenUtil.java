/*
 * Checks an SM2 signature over the SM3 digest of the given data. signVerify hashes the data with a
 * fresh instance, splits the 64-byte key and signature into their 32-byte halves, and hands them
 * to the SM2 verify call. The result is 0 when the signature is valid, -1 when hashing fails and
 * -2 when verification fails.
 */
package com.ralvalor.uniteauth.utils;

import com.ralvalor.crypto.XDJACrypto;
import com.ralvalor.xdjacrypto.SM2PublicKey;
import com.ralvalor.xdjacrypto.SM2Signature;
import com.ralvalor.xdjacrypto.XdjaCrypto;

/**
 * Description: 验证Token工具类
 */

public class VerifyTokenUtil {

    public static int signVerify(byte[] inData, byte[] sign, byte[] pubKey) {
        VerifyTokenUtil crypto = new VerifyTokenUtil();
        byte[] digest = crypto.digestOnce(inData);
        if (digest.length <= 0) {
            return -1;
        }
        SM2PublicKey soterPublicKey = new SM2PublicKey();
        // The key must hold at least 64 bytes: x in the first 32, y in the next 32.
        System.arraycopy(pubKey, 0, soterPublicKey.x, 0, 32);
        System.arraycopy(pubKey, 32, soterPublicKey.y, 0, 32);
        SM2Signature soterSign = new SM2Signature();
        // The signature has the same layout: r in bytes 0 to 31, s in bytes 32 to 63.
        System.arraycopy(sign, 0, soterSign.r, 0, 32);
        System.arraycopy(sign, 32, soterSign.s, 0, 32);
        // The 32-byte digest is what gets verified, not the raw data.
        int res = XDJACrypto.getInstance().SM2Verify(soterPublicKey, digest, digest.length, soterSign);
        if (res != 0) {
            return -2;
        }
        else {
            return 0;
        }
    }

    private XdjaCrypto xdjaCrypto = new XdjaCrypto();

    /**
     * Runs init, update and final on one context handle, which SM3Init stores in context[0]. Any
     * nonzero result returns an empty array, which signVerify turns into -1.
     */
    private byte[] digestOnce(byte[] inData) {
        long[] context = new long[1];
        byte[] digest = new byte[0];
        int res = xdjaCrypto.SM3Init(context);
        if(res != 0) {
            return digest;
        }
        res = xdjaCrypto.SM3Update(context[0], inData, inData.length);
        if(res != 0) {
            return digest;
        }
        digest = new byte[32];
        res = xdjaCrypto.SM3Final(context[0], digest);
        if(res != 0) {
            return new byte[0];
        }
        return digest;
    }

}
