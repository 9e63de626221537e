/*
 * Verifies SM2 signatures over an SM3 digest computed here first, whereas
 * KdcCipherSuit2563.signVerify passes the raw data to the library.
 */
package com.ralvalor.kdc.domain.encdec;

import android.util.Pair;

import com.ralvalor.crypto.XDJACrypto;
import com.ralvalor.xdjacrypto.SM2PublicKey;
import com.ralvalor.xdjacrypto.SM2Signature;

public class EncDecUtils {

    /**
     * 先计算SM3摘要，再通过签名公钥验证签名
     */
    public static Pair<Integer, Boolean> signVerifyBySM2WITHSM3(byte[] pubKey, byte[] srcData, byte[] srcSignature) {
        // A separate XDJACrypto instance holds the SM3 state, while verification goes through the
        // shared singleton.
        XDJACrypto crypto = new XDJACrypto("");

        //---------计算HASH-----
        crypto.SM3Init();
        crypto.SM3Update(srcData, srcData.length);
        byte[] digest = new byte[32];
        int r = crypto.SM3Final(digest);
        if (r != 0) {
            return Pair.create(r, false);
        }

        // The key is x then y and the signature is r then s, 32 bytes each, matching what signData
        // produces.
        SM2PublicKey signPubKey = new SM2PublicKey();
        System.arraycopy(pubKey, 0, signPubKey.x, 0, 32);
        System.arraycopy(pubKey, 32, signPubKey.y, 0, 32);

        SM2Signature signature = new SM2Signature();
        System.arraycopy(srcSignature, 0, signature.r, 0, 32);
        System.arraycopy(srcSignature, 32, signature.s, 0, 32);

        r = XDJACrypto.getInstance().SM2Verify(signPubKey, digest, digest.length, signature);
        if (r != 0) {
            return Pair.create(r, false);
        }
        return Pair.create(r, true);
    }
}
