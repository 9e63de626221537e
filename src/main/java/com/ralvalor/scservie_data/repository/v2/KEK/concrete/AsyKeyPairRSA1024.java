/*
 * Generates 1024-bit RSA key pairs through the native XDJACrypto library and packs each pair into
 * one 908-byte array: the 264-byte public part first, then the 644-byte private part. The split
 * and join methods accept a bare part or the whole packed array and tell them apart only by
 * length; null or any other length yields null. The class answers only to the exact name RSA_1024.
 */
package com.ralvalor.scservie_data.repository.v2.KEK.concrete;

import android.util.Pair;

import com.ralvalor.crypto.XDJACrypto;
import com.ralvalor.scservice_domain.encrypt.AsymKeyRSA;
import com.ralvalor.xdjacrypto.XDJA_RSA_PRIKEY;
import com.ralvalor.xdjacrypto.XDJA_RSA_PUBKEY;

public class AsyKeyPairRSA1024 implements AsyKeyPair {
    private static final String ALG = "RSA_1024";
    private static final int pubKeyLen = 264;
    private static final int priKeyLen = 644;
    private static final int keyLen = 908;
    private static final int bits = 1024;

    @Override
    public boolean isCanHandle(String alg) {
        if (ALG.equals(alg)) {
            return true;
        }
        return false;
    }

    public Pair<Integer, byte[]> genAysmKeyByte() {
        XDJA_RSA_PUBKEY pubkey = new XDJA_RSA_PUBKEY();
        XDJA_RSA_PRIKEY prikey = new XDJA_RSA_PRIKEY();
        // A nonzero library status is passed back unchanged, with null key bytes.
        int ret = XDJACrypto.getInstance().genRSAKeyPair(bits, pubkey, prikey);
        if(ret != 0){
            return Pair.create(ret,null);
        }
        byte[] asymKeyByte = new byte[908];
        AsymKeyRSA asymKeyRSA = new AsymKeyRSA();
        asymKeyRSA.setPubKey(pubkey);
        asymKeyRSA.setPriKey(prikey);
        // The public part fills bytes 0 to 263 and the private part starts at offset 264, so 264 +
        // 644 fills all 908 bytes.
        System.arraycopy(asymKeyRSA.getPubKeyBytes(),0,asymKeyByte,0,pubKeyLen);
        System.arraycopy(asymKeyRSA.getPriKeyBytes(),0,asymKeyByte,pubKeyLen, priKeyLen);
        return Pair.create(ret,asymKeyByte);
    }

    public byte[] getPubKeyByte(byte[] bytes) {
        byte[] pubKeyByte = null;
        if(bytes == null) {
            return pubKeyByte;
        }
        int byteLen = bytes.length;
        if(byteLen == pubKeyLen) {
            // A bare public part comes back as the same array, not a copy, so later changes to it
            // also change the caller's input.
            pubKeyByte = bytes;
        }else if(byteLen == keyLen) {
            pubKeyByte = new byte[pubKeyLen];
            System.arraycopy(bytes,0,pubKeyByte,0,pubKeyLen);
        }
        return pubKeyByte;
    }

    public byte[] getPriKeyByte(byte[] bytes) {
        byte[] priKeyByte = null;
        if(bytes == null) {
            return priKeyByte;
        }
        int byteLen = bytes.length;
        if(byteLen == priKeyLen) {
            priKeyByte = bytes;
        }else if(byteLen == keyLen) {
            priKeyByte = new byte[priKeyLen];
            // In a packed 908-byte array the private part starts at offset 264.
            System.arraycopy(bytes,pubKeyLen,priKeyByte,0,priKeyLen);
        }
        return priKeyByte;
    }

    public byte[] getAsymKeyByte(byte[] pubKeyByte,byte[] priKeyByte) {
        byte[] asymKeyByte = null;
        if (pubKeyByte == null ||priKeyByte == null) {
            return asymKeyByte;
        }
        int pubLen = pubKeyByte.length;
        int priLen = priKeyByte.length;
        // Both parts must have their exact sizes; otherwise null is returned and no partial array
        // is built.
        if (pubLen == pubKeyLen &&priLen == priKeyLen) {
            asymKeyByte = new byte[keyLen];
            System.arraycopy(pubKeyByte, 0, asymKeyByte, 0, pubKeyLen);
            System.arraycopy(priKeyByte, 0, asymKeyByte,pubKeyLen, priKeyLen);
            return asymKeyByte;
        }
        return asymKeyByte;
    }
}
