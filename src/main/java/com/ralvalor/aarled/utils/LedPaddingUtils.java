package com.ralvalor.aarled.utils;

import android.util.Pair;

import java.util.Arrays;

/**
 * 填充相关的工具类
 */

public class LedPaddingUtils {
    /**
     * 填充
     * @param data 原始数据
     * @param block 分组长度
     * @return 填充后的数据
     *
     */
    public static byte[] padding(byte[] data,int block){
        int temp = (data.length+1)%block;
        int paddingCount = temp>0?block-temp:0;
        byte[] paddingData = new byte[data.length+1+paddingCount];
        Arrays.fill(paddingData,(byte)paddingCount);
        System.arraycopy(data,0,paddingData,0,data.length);
        return paddingData;
    }

    /**
     * 去除填充
     * @param data 填充后的数据
     * @param block 分组长度
     * @return 结果码(0成功,-1失败)与去除填充后的数据
     */
    public static Pair<Integer,byte[]> unpadding(byte[] data,int block) {
        int value = data[data.length-1];
        if(value > block -1 || value < 0) return Pair.create(-1,null);//填充数据不能大于分组长度
        return Pair.create(0,Arrays.copyOf(data,data.length-1-value));

    }
}
