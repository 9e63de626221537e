/*
 * Generates SM2 key pairs through AsymKeySM2 and packs each pair into 96 bytes: the 64-byte public
 * part, then the 32-byte private part. It answers to both "SM2_256" and "SM2". The split and join
 * methods recognise a bare part or the packed pair only by length; null or any other length yields
 * null.
 */
package com.ralvalor.scservie_data.repository.v2.KEK.concrete;

import android.util.Pair;

import com.ralvalor.SafeKey.XDJA_SM2_PRIKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;
import com.ralvalor.scservice_domain.encrypt.AsymKeySM2;

public class AsyKeyPairSM2 implements AsyKeyPair{

    private static final String ALG = "SM2_256";
    private static final int pubKeyLen = 64;
    private static final int priKeyLen = 32;
    private static final int keyLen = 96;

    @Override
    public boolean isCanHandle(String alg) {
        if (ALG.equals(alg) || "SM2".equals(alg)) {
            return true;
        }
        return false;
    }

    public Pair<Integer, byte[]> genAysmKeyByte() {
        XDJA_SM2_PUBKEY pubkey = new XDJA_SM2_PUBKEY();
        XDJA_SM2_PRIKEY prikey = new XDJA_SM2_PRIKEY();
        // Generation goes through AsymKeySM2 here rather than through XDJACrypto; a nonzero status
        // returns null key bytes.
        int ret = AsymKeySM2.genSM2KeyPair(pubkey, prikey);
        if(ret != 0){
            return Pair.create(ret,null);
        }
        byte[] asymKeyByte = new byte[96];
        AsymKeySM2 asymKeySM2 = new AsymKeySM2();
        asymKeySM2.setPubKey(pubkey);
        asymKeySM2.setPriKey(prikey);
        // The public part fills bytes 0 to 63 and the private part fills bytes 64 to 95.
        System.arraycopy(asymKeySM2.getPubKeyBytes(), 0, asymKeyByte, 0, pubKeyLen);
        System.arraycopy(asymKeySM2.getPriKeyBytes(), 0, asymKeyByte,pubKeyLen, priKeyLen);
        return Pair.create(ret,asymKeyByte);
    }

    public byte[] getPubKeyByte(byte[] bytes) {
        byte[] pubKeyByte = null;
        if(bytes == null) {
            return pubKeyByte;
        }
        int byteLen = bytes.length;
        if(byteLen == pubKeyLen) {
            // A bare 64-byte public part is returned as the same array, not a copy.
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
            // The private part is the last 32 bytes of the packed array, starting at offset 64.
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
        if(pubLen == pubKeyLen &&priLen ==priKeyLen){
            asymKeyByte = new byte[keyLen];
            System.arraycopy(pubKeyByte,0,asymKeyByte,0, pubKeyLen);
            // pubKeyByte.length is already known to be 64 here, so the private part lands at
            // offset 64.
            System.arraycopy(priKeyByte,0,asymKeyByte, pubKeyByte.length+0, priKeyLen);
            return asymKeyByte;
        }
        return asymKeyByte;
    }
}
