/*
 * Runs RSA_1024 public-key and private-key operations through XDJACrypto, rebuilding the library's
 * key structures from raw bytes. Integer fields in those bytes are little-endian. Each call
 * returns the library status with an output buffer as long as the input; a key that cannot be
 * parsed gives status -1 and null.
 */
package com.ralvalor.scservie_data.repository.v2.KEK.concrete;

import android.util.Pair;

import com.ralvalor.crypto.XDJACrypto;
import com.ralvalor.xdjacrypto.XDJA_RSA_PRIKEY;
import com.ralvalor.xdjacrypto.XDJA_RSA_PUBKEY;

import java.util.Arrays;

class AsymALgRSA1024 implements IEncDec {
    public static final String ALG = "RSA_1024";
    @Override
    public Pair<Integer,byte[]> enc(String alg, byte[] keyBytes, byte[] src) {
        XDJA_RSA_PUBKEY pubKey = this.getPubKey(keyBytes);
        // Only a null key gives -1 here; the public-key parser does no length check.
        if(pubKey == null) {
            return Pair.create(-1,null);
        }
        byte[] encData = new byte[src.length];
        int[] encLen = new int[1];
        int ret =XDJACrypto.getInstance().XCF_RSAPubKeyCalc(src, src.length, pubKey, encData, encLen);
        return Pair.create(ret,encData);
    }

    @Override
    public Pair<Integer,byte[]> dec(String alg, byte[] keyBytes, byte[] src) {
        // The private-key parser accepts only a bare 644-byte part or a packed 908-byte pair.
        XDJA_RSA_PRIKEY priKey = this.getPriKey(keyBytes);
        if(priKey == null) {
            return Pair.create(-1,null);
        }
        byte[] decData = new byte[src.length];
        int[] encLen = new int[1];
        int ret = XDJACrypto.getInstance().XCF_RSAPriKeyCalc(src,src.length,priKey, decData, encLen);
        return Pair.create(ret,decData);
    }

    @Override
    public boolean isCanHandle(String alg) {
        if (ALG.equals(alg)) {
            return true;
        }
        return false;
    }

    private XDJA_RSA_PUBKEY getPubKey(byte[] keyByte) {
        if(keyByte == null) {
            return null;
        }
        XDJA_RSA_PUBKEY pubkey = new XDJA_RSA_PUBKEY();
        // Bytes 0 to 3 give bits, bytes 4 to 7 give e, and every byte from offset 8 onward is
        // copied into m; for a 264-byte key that is 256 bytes.
        byte[] bits = Arrays.copyOfRange(keyByte,0,4);
        byte[] e = Arrays.copyOfRange(keyByte,4,8);
        int bit = bytesToInt(bits);
        int key_e = bytesToInt(e);
        pubkey.bits = bit;
        pubkey.e = key_e;
        System.arraycopy(keyByte,8,pubkey.m,0,keyByte.length-8);
        return pubkey;
    }

    private XDJA_RSA_PRIKEY getPriKey(byte[] keyByte) {
        if(keyByte == null) {
            return null;
        }
        int begin;
        int begin_p;
        // A bare 644-byte private part starts at offset 0. In a 908-byte packed pair it follows
        // the 264-byte public part, so bits starts at 264 and the fields after it at 268.
        if(keyByte.length == 644) {
            begin = 0;
            begin_p = 4;
        }else if(keyByte.length == 908) {
            begin = 264;
            begin_p = 268;
        }else {
            return null;
        }
        XDJA_RSA_PRIKEY prikey = new XDJA_RSA_PRIKEY();
        byte[] bits = Arrays.copyOfRange(keyByte,begin,begin_p);
        int bit = bytesToInt(bits);
        prikey.bits = bit;
        // Five 128-byte fields follow the 4-byte bits value: 4 + 5 × 128 = 644, so in the packed
        // case ce ends exactly at 268 + 640 = 908.
        prikey.p = Arrays.copyOfRange(keyByte,begin_p,begin_p+128);
        prikey.q = Arrays.copyOfRange(keyByte,begin_p+128,begin_p+128*2);
        prikey.dp = Arrays.copyOfRange(keyByte,begin_p+128*2,begin_p+128*3);
        prikey.dq = Arrays.copyOfRange(keyByte,begin_p+128*3,begin_p+128*4);
        prikey.ce = Arrays.copyOfRange(keyByte,begin_p+128*4,begin_p+128*5);
        return prikey;
    }

    /**
     * Reads four bytes as a little-endian int, masking each shifted byte to drop sign extension.
     * Example: {0x00, 0x04, 0x00, 0x00} gives 0x400 = 1024. src needs at least four bytes.
     */
    private int bytesToInt(byte[] src) {
        int target = (src[0] & 0xFF) |
                ((src[1] << 8) & 0xFF00) |
                ((src[2] << 16) & 0xFF0000) |
                ((src[3] << 24) & 0xFF000000);
        return target;
    }

    @Override
    public String canHandleAlgStr() {
        return ALG;
    }

}
