/*
 * Encrypts and decrypts byte arrays with the SM4New routine, using PaddingUtils with the key
 * length as block size. encData pads and then encrypts, while decData decrypts and then unpads.
 * Both return a Pair of status code and bytes: a nonzero code comes with null bytes, and null
 * input gives status 0 with null bytes.
 */
package com.ralvalor.initvhsm.utils;

import android.util.Pair;

import com.ralvalor.crypto.XDJACrypto;

import java.util.Arrays;

public class EncDecData {
    public static Pair<Integer, byte[]> encData(byte[] key, byte[] data){
        Integer ckr = 0;

        if (data == null)
            return Pair.create(ckr, null);

        // Padding to a multiple of the key length makes the input whole key-length blocks; with a
        // 16-byte key, 20 bytes of data become 32.
        byte[] plain_data = PaddingUtils.padding(data, key.length);
        byte[] enc_data = new byte[plain_data.length];

        // the key doubles as the IV
        byte[] iv_data = Arrays.copyOf(key, key.length);
        ckr = XDJACrypto.getInstance().SM4New(key,
                17,
                plain_data,
                plain_data.length,
                enc_data,
                iv_data
        );
        if (ckr != 0){
            return Pair.create(ckr, null);
        }

        return Pair.create(0, enc_data);
    }


    public static Pair<Integer, byte[]> decData(byte[] key, byte[] data){
        Integer ckr = 0;

        if (data == null)
            return Pair.create(ckr, null);

        // The output buffer matches the ciphertext length; padding is stripped afterwards, with
        // key.length as the block size.
        byte[] dec_data = new byte[data.length];

        byte[] iv_data = Arrays.copyOf(key, key.length);
        ckr = XDJACrypto.getInstance().SM4New(key,
                16,
                data,
                data.length,
                dec_data,
                iv_data
        );
        if (ckr != 0){
            return Pair.create(ckr, null);
        }

        // A bad final padding byte yields status -1 from unpadding, which is passed on with null
        // bytes.
        Pair<Integer, byte[]> temp = PaddingUtils.unpadding(dec_data, key.length);
        if (temp.first != 0){
            return Pair.create(temp.first, null);
        }

        return Pair.create(0, temp.second);
    }
}
