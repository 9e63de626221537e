/*
 * Encrypts and decrypts byte arrays with SM4 through the XDJACrypto singleton, and each result
 * comes back as a pair of return code and data. Encryption pads the input to a multiple of the key
 * length with PaddingUtils.padding and then calls the cipher. Decryption calls the cipher first
 * and then strips the padding with PaddingUtils.unpadding, using the key length as the block size.
 */
package com.ralvalor.mcinitvhsm.utils;

import android.util.Pair;

import com.ralvalor.crypto.XDJACrypto;

import java.util.Arrays;

/**
 * 加密解密数据
 */

public class EncDecData {

    /**
     * 数据加密<br>
     * * 加密算法：SM4加解密算法<br>
     * * 填充：按key长度分块，填充字节的值为填充长度<br>
     * * 初始向量iv: key的拷贝<br>
     *
     * @param key   加密用的key
     * @param input 待加密数据
     * @return 返回加密后的数据，第一个是返回码，第二个是数据。
     */
    public static Pair<Integer, byte[]> encData(byte[] key, byte[] input) {

        // A null input is not treated as an error: the result is code 0 with null data, so callers
        // must check the data as well as the code.
        if (input == null) {
            return Pair.create(0, null);
        }

        // 按分块大小填充数据
        int blockSize = key.length; //分块大小
        // With a 16-byte key, a 20-byte input gets 12 bytes of value 12, for 32 bytes in all; a
        // 32-byte input gets a full extra block of sixteen 16s.
        byte[] encData = PaddingUtils.padding(input, blockSize);

        byte[] outBuff = new byte[encData.length];

        //初始化向量
        byte[] iv = Arrays.copyOf(key, key.length);

        // 17：加密
        int retCode = XDJACrypto.getInstance().SM4New(key, 17, encData, encData.length,
                outBuff, iv);

        if (retCode != 0) {
            return Pair.create(retCode, null);
        }

        return Pair.create(0, outBuff);
    }

    /**
     * 数据解密<br>
     * * 加密算法：SM4加解密算法<br>
     * * 填充：按key长度分块，填充字节的值为填充长度<br>
     * * 初始向量iv: key的拷贝<br>
     *
     * @param key  解密用的key
     * @param data 待解密数据
     * @return 返回解密后的数据，第一个是返回码，第二个是数据。
     */
    public static Pair<Integer, byte[]> decData(byte[] key, byte[] data) {

        if (data == null) {
            return Pair.create(0, null);
        }

        byte[] outBuff = new byte[data.length];

        //初始化向量，
        byte[] iv = Arrays.copyOf(key, key.length);

        // 16：解密
        int retCode = XDJACrypto.getInstance().SM4New(key, 16, data, data.length, outBuff, iv);
        if (retCode != 0) {
            return Pair.create(retCode, null);
        }

        // The padding length is read from the last decrypted byte; a value above the key length,
        // or not positive, gives code -1 here.
        Pair<Integer, byte[]> ret = PaddingUtils.unpadding(outBuff, key.length);
        if (ret.first != 0) {
            return Pair.create(ret.first, null);
        }

        return Pair.create(0, ret.second);
    }


}
