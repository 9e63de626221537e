package com.ralvalor.crypto.sm2.math;

import java.math.BigInteger;

/**@description 大数与定长字节数组的转换*/
public class BigIntegerBytes {

    /**
     * The value in exactly length bytes, big-endian two's complement: a longer value keeps its
     * last length bytes, a shorter one is filled on the left with its sign (0x00, or 0xFF for a
     * negative value).
     */
    public byte[] toFixedLengthBytes(BigInteger value, int length) {
        byte[] bytes = value.toByteArray();
        byte[] fixed = new byte[length];
        if (bytes.length >= length) {
            System.arraycopy(bytes, bytes.length - length, fixed, 0, length);
        } else {
            byte fill = value.signum() < 0 ? (byte) 0xFF : 0;
            for (int i = 0; i < length - bytes.length; i++) {
                fixed[i] = fill;
            }
            System.arraycopy(bytes, 0, fixed, length - bytes.length, bytes.length);
        }
        return fixed;
    }
}
