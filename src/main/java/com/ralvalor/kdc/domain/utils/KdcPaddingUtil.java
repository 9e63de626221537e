/*
 * Pads data to a multiple of blen with trailing bytes that each hold the pad count, and strips
 * that padding by reading the final byte.
 */
package com.ralvalor.kdc.domain.utils;

import android.util.Pair;

import java.util.Arrays;

public class KdcPaddingUtil {

    /**
     * 使用分组尾部填充方法来填充
     *
     * @param dataToBlen
     * @param blen
     * @return
     */
    public static byte[] padding(byte[] dataToBlen, int blen) {
        //计算相差的字节数
        int left = (dataToBlen.length + 1) % blen;
        //需要对齐到blen的位数
        if (left > 0) {
            // For 5 bytes with blen 16, left starts as 6 and becomes 10, so flen is 16: the data
            // followed by eleven bytes of value 10.
            left = blen - left;
        }
        int flen = dataToBlen.length + left + 1;
        byte[] paded = new byte[flen];
        Arrays.fill(paded, (byte) left);
        System.arraycopy(dataToBlen, 0, paded, 0, dataToBlen.length);
        return paded;
    }

    public static Pair<Integer, byte[]> unpadding(byte[] data, int blen) {
        byte pad = data[data.length - 1];
        if (pad > blen - 1 || pad < 0) {
            return Pair.create(-1, null);
        }
        //实际数据原数据
        byte[] orgData = Arrays.copyOf(data, data.length - 1 - pad);
        return Pair.create(0, orgData);
    }
}
