/*
 * Adds and removes block padding in which each added byte holds the pad count, the scheme
 * EncDecData wraps around its cipher calls.
 */
package com.ralvalor.initvhsm.utils;

import android.util.Pair;

import java.util.Arrays;

public class PaddingUtils {

    /**
     * 按块大小填充
     * @param data 原始数据
     * @param blockSize 填充块大小
     * @return 填充后的数据
     */
    public static byte[] padding(byte[] data, int blockSize){
        // Always adds between 1 and blockSize bytes: 5 bytes with block 16 get 11 bytes of value
        // 11, while 16 bytes get a full extra block of 16.
        int dstLen = blockSize - (data.length % blockSize);
        byte[] dstBuf = new byte[data.length + dstLen];
        // Filling the whole buffer first and then copying the data over the front leaves the pad
        // value only in the tail.
        Arrays.fill(dstBuf, (byte) dstLen);
        System.arraycopy(data, 0, dstBuf, 0, data.length);
        return dstBuf;
    }

    /**
     * 去除填充
     * @param paddingData   填充后的数据
     * @param blockSize     填充块大小
     * @return 去除填充后的数据
     */
    public static Pair<Integer, byte[]> unpadding(byte[] paddingData,
                                                     int blockSize) {
        // Only the last byte is read. Because byte is signed, values of 128 and above are negative
        // and are rejected with -1, along with zero and values above blockSize.
        byte start = paddingData[paddingData.length - 1];

        if (start > blockSize || start <= 0) {
            return Pair.create(-1, null);
        }
        int contentLen = paddingData.length - start;

        return Pair.create(0, Arrays.copyOf(paddingData, contentLen));
    }
}
