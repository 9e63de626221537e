/*
 * Performs SM2 public-key encryption and private-key decryption through XDJACrypto, for the name
 * SM2_256 only; unlike AsyKeyPairSM2, it does not accept "SM2". A key may be the bare part or the
 * 96-byte packed pair of 64 public bytes followed by 32 private bytes; any other length gives -1
 * and null.
 */
package com.ralvalor.scservie_data.repository.v2.KEK.concrete;

import android.util.Pair;

import com.ralvalor.crypto.XDJACrypto;
import com.ralvalor.xdjacrypto.SM2PrivateKey;
import com.ralvalor.xdjacrypto.SM2PublicKey;

import java.util.Arrays;

class AsymAlgSM2 implements IEncDec {
    private static final String ALG = "SM2_256";
    private static final int LEN_PUBKEY = 64;
    private static final int LEN_PRIKEY = 32;
    private static final int LEN_KEY = 96;
    @Override
    public Pair<Integer,byte[]> enc(String alg, byte[] keyBytes, byte[] src) {
        byte[] pubKeyByte;
        SM2PublicKey pubKey;
        // keyBytes is dereferenced without a null check.
        if (keyBytes.length == LEN_KEY) {
            pubKeyByte = Arrays.copyOfRange(keyBytes,0,LEN_PUBKEY);
        }else if (keyBytes.length == LEN_PUBKEY) {
            pubKeyByte = keyBytes;
        }else {
            return Pair.create(-1,null);
        }
        pubKey = new SM2PublicKey();
        // The first 32 public bytes go to x and the next 32 to y.
        pubKey.x = Arrays.copyOfRange(pubKeyByte,0,32);
        pubKey.y = Arrays.copyOfRange(pubKeyByte,32,64);
        // The output buffer is 97 bytes longer than the input, so 16 bytes of data give a 113-byte
        // array; dec subtracts the same 97.
        byte[] encData = new byte[src.length + 97];
        int[]encLen = new int[1];
        int ret =XDJACrypto.getInstance().SM2PublicEncrypt(pubKey, src, src.length, encData, encLen);
        return Pair.create(ret,encData);
    }

    @Override
    public Pair<Integer,byte[]> dec(String alg, byte[] keyBytes, byte[] src) {
        SM2PrivateKey priKey = new SM2PrivateKey();
        if (keyBytes.length == LEN_PRIKEY) {
            priKey.d = Arrays.copyOf(keyBytes, keyBytes.length);
        }else if(keyBytes.length == LEN_KEY){
            // In the packed pair the private bytes are the last 32, from offset 64 to 96.
            priKey.d = Arrays.copyOfRange(keyBytes,LEN_PUBKEY, LEN_KEY);
        }else {
            return Pair.create(-1,null);
        }
        // src must hold at least 97 bytes, or the array size is negative and allocation throws; a
        // 113-byte input gives a 16-byte buffer.
        byte[] decData = new byte[src.length - 97];
        int[]encLen = new int[1];
        int ret = XDJACrypto.getInstance().SM2PrivateDecrypt(priKey, src, src.length,decData, encLen);
        return Pair.create(ret,decData);
    }

    @Override
    public boolean isCanHandle(String alg) {
        if (ALG.equals(alg)) {
            return true;
        }
        return false;
    }

    @Override
    public String canHandleAlgStr() {
        return ALG;
    }
}
