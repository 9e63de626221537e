/*
 * Unsigned 32-bit word stored as four big-endian bytes plus a cached long value. Every operation
 * builds a new Word32 from a long, and the long constructor keeps only the low 32 bits, so add
 * wraps: 0xFFFFFFFF + 1 becomes 0.
 */
package com.ralvalor.covercard;

import java.math.BigInteger;

/**
 * a four bytes number
 *
 */
public class Word32 {

	byte[] bytes = new byte[4];

	Long cached = null;

	public long getValue() {
		// Every constructor sets cached, so the byte expression runs only if cached is later set
		// to null; changes made through getBytes are not seen here.
		if(cached==null)
		return (((long) bytes[0] & 0xff) << 24 | ((long) bytes[1] & 0xff) << 16 | ((long) bytes[2] & 0xff) << 8 | ((long) bytes[3] & 0xff)) & 0xffffffffL;
		else
		return cached;

	}



	public Word32(long value) {
		
		for (int i = 0; i < 4; i++) {
			bytes[i] = (byte) (value >>> (24 - (i * 8)));
		}
		cached = value & 0xffffffffL;
	}



	public Word32(byte[] _bytes) {
		this(_bytes, 0);
	}

	private Word32(byte[] orginalBytes, int offset) {
		bytes[0] = orginalBytes[offset + 0];
		bytes[1] = orginalBytes[offset + 1];
		bytes[2] = orginalBytes[offset + 2];
		bytes[3] = orginalBytes[offset + 3];
		cached = getValue();
	}

	public static Word32[] split(byte[] orginalBytes) {
		// Trailing bytes beyond a multiple of four are ignored.
		Word32[] _split = new Word32[orginalBytes.length / 4];
		for (int i = 0; i < _split.length; i++) {
			_split[i] = new Word32(orginalBytes, i * 4);
		}
		return _split;
	}

	public Word32 rotateLeft(int rotateLength) {
		if (rotateLength == 32) {
			return this;
		} else {
			// Counts above 32 are reduced by 32 once, so 40 acts as 8; rotating 0x12345678 by 8
			// gives 0x34567812, and a count of 0 returns an equal value because the right shift of
			// the long by 32 yields 0.
			if (rotateLength > 32) {
				rotateLength = rotateLength - 32;
			}
			long temp = (getValue() << rotateLength) & 0xFFFFFFFFL;
			return new Word32(temp | (getValue() >> (32 - rotateLength)));
		}
	}

	public Word32 not() {
		long unsignedLong = getValue() ^ 0xFFFFFFFFL;

		return new Word32(unsignedLong);
	}

	public Word32 xor(Word32 y) {
		long unsignedLong = getValue() ^ y.getValue();
		return new Word32(unsignedLong);
	}

	public Word32 and(Word32 y) {
		long unsignedLong = getValue() & y.getValue();
		return new Word32(unsignedLong);
	}

	public Word32 add(Word32 y) {
		long unsignedLong = getValue() + y.getValue();
		return new Word32(unsignedLong);
	}

	public Word32 or(Word32 y) {
		long unsignedLong = getValue() | y.getValue();

		return new Word32(unsignedLong);
	}

	public byte[] getBytes() {
		// Returns the internal array, not a copy.
		return bytes;
	}

	public String toHexString() {

		// Hex with no leading zeros, for example 0x00000A0B gives a0b.
		return BigInteger.valueOf(getValue()).toString(16);

	}



	public Word32 copy() {
		return new Word32(getValue());
	}

	public Object duplicate() {
		return copy();
	}
}
