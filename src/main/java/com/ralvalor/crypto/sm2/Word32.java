/*
 * Holds one 32-bit unsigned word both as four big-endian bytes and as a cached long, for the SM3
 * arithmetic. The arithmetic and bitwise methods return new objects built through the long
 * constructor (rotateLeft(32) returns this), which keeps only the low 32 bits, so addition wraps
 * modulo 2^32.
 */
package com.ralvalor.crypto.sm2;

import java.math.BigInteger;

public class Word32 {
    byte[] bytes = new byte[4];
    Long cachedValue = null;

    public Word32(long value) {
        for (int i = 0; i < 4; i++) {
            bytes[i] = (byte) (value >>> ((3 - i) * 8));
        }
        cachedValue = Long.valueOf(value & 0xFFFFFFFFL);
    }

    public Word32(byte[] bytes) {
        this(bytes, 0);
    }

    private Word32(byte[] source, int offset) {
        this.bytes[0] = source[offset];
        this.bytes[1] = source[(offset + 1)];
        this.bytes[2] = source[(offset + 2)];
        this.bytes[3] = source[(offset + 3)];
        // cachedValue is still null here, so getValue assembles the value from the copied bytes.
        this.cachedValue = Long.valueOf(getValue());
    }

    /**
     * Reads big-endian groups of four; bytes past the last full group are ignored.
     */
    public static Word32[] splitWords(byte[] bytes) {
        Word32[] words = new Word32[bytes.length / 4];
        for (int i = 0; i < words.length; i++) {
            words[i] = new Word32(bytes, i * 4);
        }
        return words;
    }

    public long getValue() {
        if (cachedValue == null) {
            return ((this.bytes[0] & 0xFF) << 24 | (this.bytes[1] & 0xFF) << 16
                    | (this.bytes[2] & 0xFF) << 8 | this.bytes[3] & 0xFF) & 0xFFFFFFFFL;
        }
        return cachedValue.longValue();
    }

    public Word32 rotateLeft(int i) {
        if (i == 32) {
            return this;
        }
        if (i > 32) {
            i -= 32;
        }
        // Shifts left and masks to 32 bits, then ORs in the bits pushed out of the top: 0x80000001
        // rotated by 1 gives 0x2 | 0x1 = 0x3.
        long value = (getValue() << i & 0xFFFFFFFFL | getValue() >> 32 - i);
        return new Word32(value);
    }

    public Word32 xor(Word32 other) {
        long l = getValue() ^ other.getValue();
        return new Word32(l);
    }

    public Word32 and(Word32 other) {
        long l = getValue() & other.getValue();
        return new Word32(l);
    }

    public byte[] getBytes() {
        return bytes;
    }

    public Word32 not() {
        long l = getValue() ^ 0xFFFFFFFFL;
        return new Word32(l);
    }

    /**
     * Example: 0xFFFFFFFF + 1 is 0x100000000, which the constructor masks to 0.
     */
    public Word32 add(Word32 other) {
        long l = getValue() + other.getValue();
        return new Word32(l);
    }

    public Word32 or(Word32 other) {
        long l = getValue() | other.getValue();
        return new Word32(l);
    }

    public String toHexString() {
        return BigInteger.valueOf(getValue()).toString(16);
    }

    public Object copyAsObject() {
        return copy();
    }

    public Word32 copy() {
        return new Word32(getValue());
    }
}
