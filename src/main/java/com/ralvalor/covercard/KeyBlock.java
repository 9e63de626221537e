/*
 * Holds a bit count, an exponent and key bytes in a fixed 256-byte buffer that starts zero-filled,
 * and compares or prints that whole buffer.
 */
package com.ralvalor.covercard;

import java.util.Arrays;

public class KeyBlock {
    public static final int DEFAULT_BITS = 128;
    public static final int BUFFER_LENGTH = 256;

    public int exponent;
    public int bits;
    public byte[] data;

    public KeyBlock() {
        data = new byte[BUFFER_LENGTH];
    }
    public KeyBlock(int bitCnt, byte[] checkData, int checkExponent) {
        bits = bitCnt;
        data = new byte[BUFFER_LENGTH];
        // Copies bits/8 bytes (128 bits → 16). bitCnt above 2048, or a checkData shorter than
        // bits/8, throws. The rest of the buffer stays zero.
        System.arraycopy(checkData, 0, data, 0, bits/8);
        exponent = checkExponent;
    }

    public boolean equalsKey(KeyBlock cmp) {
        if (this == cmp) {
            return true;
        }
        if(exponent != cmp.exponent) {
            return false;
        }
        if(bits != cmp.bits) {
            return false;
        }
        // All 256 bytes are compared, including the unused zero tail.
        if(!Arrays.equals(cmp.data, data)) {
            return false;
        }
        return true;
    }

    public String describe() {
        StringBuilder strMod = new StringBuilder();

        for(int i = 0; i < BUFFER_LENGTH; i++) {
            strMod.append(String.format("%02x", data[i]));
        }
        String str = String.format("bits %d, e %d, m [%s]",
                bits, exponent, strMod.toString());
        return str;
    }
}
