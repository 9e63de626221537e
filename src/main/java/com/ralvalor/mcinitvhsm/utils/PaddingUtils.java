package com.ralvalor.mcinitvhsm.utils;

import android.util.Pair;

import java.util.Arrays;

/**
 * 数据填充工具类
 */

public class PaddingUtils {

    /**
     * 填充数据为blockSize的倍数，每个填充字节的值为填充长度；
     * 数据长度已是blockSize的倍数时，填充一整块。
     *
     * @param data      待填充的数据
     * @param blockSize 分块大小
     * @return 填充后的数据
     */
    public static byte[] padding(byte[] data, int blockSize) {

        //待填充的长度
        int length = blockSize - (data.length % blockSize);

        //填充后的数据
        byte[] paddingData = new byte[data.length + length];

        //填充
        Arrays.fill(paddingData, ((byte) length));

        //数据拷贝
        System.arraycopy(data, 0, paddingData, 0, data.length);

        return paddingData;

    }


    /**
     * 去掉填充数据，填充长度取自最后一个字节。
     *
     * @param data      填充后的数据
     * @param blockSize 分块大小
     * @return 第一个是返回码，第二个是原始数据
     */
    public static Pair<Integer, byte[]> unpadding(byte[] data, int blockSize) {

        //填充的长度
        byte paddingLen = data[data.length - 1];

        if (paddingLen > blockSize || paddingLen <= 0) { //如果填充长度，比需要填充的长度还长就是非法的。
            return Pair.create(-1, null);
        }

        //取出原始数据。
        byte[] result = Arrays.copyOf(data, data.length - paddingLen);
        return Pair.create(0, result);
    }


}
