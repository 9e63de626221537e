/*
 * Computes the SM3 hash using Word32 arithmetic. Every update appends input to a byte buffer, then
 * pads and hashes the entire buffer from the shared IV, running expandMessage, deriveW1 and
 * compress on each 64-byte block. After each update, state therefore holds the digest of
 * everything buffered. getDigest reads state and clears only the buffer, whereas writeDigest and
 * reset clear both.
 */
package com.ralvalor.covercard;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;

public class SM3Digest {

	public SM3Digest() {
		this.state = null;
	}



	/**
	 * Round constant: one value for rounds 0 to 15, another for 16 to 63, and zero for any other
	 * index.
	 */
	Word32 getTConstant(int j) {
		if (j >= 0 && j <= 15) {
			return new Word32(2043430169L);
		}

		if (j >= 16 && j <= 63) {

			return new Word32(2055708042L);
		}

		return new Word32(0L);
	}

	Word32 choose(Word32 x, Word32 y, Word32 z) {
		return x.and(y).or(x.not().and(z));
	}

	Word32 majority(Word32 x, Word32 y, Word32 z) {
		return x.and(y).or(x.and(z)).or(y.and(z));
	}

	Word32 xorMix(Word32 x, Word32 y, Word32 z) {
		return x.xor(y).xor(z);
	}

	/**
	 * FF and GG are the XOR of all three words in rounds 0 to 15; from round 16 on, FF takes the
	 * bitwise majority and GG takes choose, where each bit comes from y where x has a 1 and from z
	 * where x has a 0.
	 */
	Word32 boolFF(int i, Word32 x, Word32 y, Word32 z) {
		if (i >= 0 && i <= 15) {
			return xorMix(x, y, z);
		}

		if (i >= 16 && i <= 63) {
			return majority(x, y, z);
		}

		return new Word32(0L);
	}

	Word32 boolGG(int i, Word32 x, Word32 y, Word32 z) {
		if (i >= 0 && i <= 15) {
			return xorMix(x, y, z);
		}

		if (i >= 16 && i <= 63) {
			return choose(x, y, z);
		}

		return new Word32(0L);
	}

	// permutation P0
	Word32 permuteP0(Word32 x) {
		return x.xor(x.rotateLeft(9)).xor(x.rotateLeft(17));
	}

	Word32 permuteP1(Word32 x) {
		return x.xor(x.rotateLeft(15)).xor(x.rotateLeft(23));
	}

	protected Word32[] expandMessage(byte m[], int startIndex) {
		byte[] Bi = new byte[64];

		System.arraycopy(m, startIndex, Bi, 0, 64);
		Word32[] W = new Word32[68];
		Word32[] split = Word32.split(Bi);
		for (int i = 0; i < split.length; i++) {
			W[i] = split[i];
		}

		for (int j = 16; j < W.length; j++) {
			// Expands the 16 block words into 68: each new word mixes the earlier words at
			// distances 16, 13, 9, 6 and 3.
			W[j] = permuteP1(W[j - 16].xor(W[j - 9]).xor(W[j - 3].rotateLeft(15))).xor(W[j - 13].rotateLeft(7)).xor(W[j - 6]);
		}
		return W;
	}

	protected Word32[] deriveW1(Word32 W[]) {
		Word32[] W1 = new Word32[64];
		for (int i = 0; i < W1.length; i++) {
			// Uses W[i + 4], which is why expandMessage produces 68 words for 64 rounds.
			W1[i] = W[i].xor(W[i + 4]);
		}
		return W1;
	}

	protected Word32[] compress(Word32[] Vi, Word32[] W, Word32[] W1) {
		Word32 A = new Word32(0L);
		Word32 B = new Word32(0L);
		Word32 C = new Word32(0L);
		Word32 D = new Word32(0L);
		Word32 E = new Word32(0L);
		Word32 F = new Word32(0L);
		Word32 G = new Word32(0L);
		Word32 H = new Word32(0L);
		A = Vi[0].copy();
		B = Vi[1].copy();
		C = Vi[2].copy();
		D = Vi[3].copy();
		E = Vi[4].copy();
		F = Vi[5].copy();
		G = Vi[6].copy();
		H = Vi[7].copy();

		int j;
		for (j = 0; j <= 63; j++) {
			Word32 A12 = A.rotateLeft(12);
			// The constant is rotated by the round number; for j above 32, Word32.rotateLeft
			// subtracts 32 first.
			Word32 SS1 = A12.add(E).add(getTConstant(j).rotateLeft(j)).rotateLeft(7);
			Word32 SS2 = SS1.xor(A12);
			Word32 TT1 = boolFF(j, A, B, C).add(D).add(SS2).add(W1[j]);
			Word32 TT2 = boolGG(j, E, F, G).add(H).add(SS1).add(W[j]);
			D = C;
			C = B.rotateLeft(9);
			B = A;
			A = TT1;
			H = G;
			G = F.rotateLeft(19);
			F = E;
			E = permuteP0(TT2);
		}
		return (new Word32[] { A.xor(Vi[0]), B.xor(Vi[1]), C.xor(Vi[2]), D.xor(Vi[3]), E.xor(Vi[4]), F.xor(Vi[5]), G.xor(Vi[6]), H.xor(Vi[7]) });
	}

	protected byte[] padMessage(byte input[]) {
		// Throws on an empty buffer, so calling update with an empty array right after reset or
		// getDigest throws.
		if (input == null || input.length == 0) {
			throw new RuntimeException("update size must bigger than zero");
		}
		int K = 0;
		int mod512BitSize = input.length * 8 % 512;
		// K is the count of zero bits between the 1 bit and the 64-bit length; a 3-byte input has
		// 24 bits, so K = 423 and the padding is 1 + 52 + 8 = 61 bytes, 64 in total, while a
		// 56-byte input takes the else branch with K = 511 and becomes 128 bytes.
		if (mod512BitSize <= 447 && mod512BitSize >= 0) {
			// K=448–(L+1)
			K = 448 - mod512BitSize - 1;
		} else if (mod512BitSize > 447) {
			K = (512 - mod512BitSize) + 448 - 1;
		}
		int paddingByteLength = 1 + K / 8 + 8;
		byte[] result = new byte[input.length + paddingByteLength];
		for (int i = 0; i < input.length; i++) {
			result[i] = input[i];
		}
		// 第一位是1 0x80
		result[input.length] = (byte) 0x80;
		for (int i = input.length + 1; i < result.length - 8; i++) {
			result[i] = 0x00;
		}

		byte[] lengthValue = new byte[8];
		byte[] inputBitLengthBytes = BigInteger.valueOf(input.length * 8).toByteArray();
		for (int i = 0; i < lengthValue.length; i++) {
			lengthValue[i] = 0x00;
		}
		// BigInteger gives the bit length big-endian with no leading zeros, so it is right-aligned
		// into the eight length bytes.
		System.arraycopy(inputBitLengthBytes, 0, lengthValue, lengthValue.length - inputBitLengthBytes.length, inputBitLengthBytes.length);
		for (int i = result.length - 8; i < result.length; i++) {
			result[i] = lengthValue[i + 8 - result.length];
		}
		return result;
	}

	/**
	 * SM3 initial value, static and shared; update points state at this array without
	 * copying it.
	 */
	static Word32 IV[] = { new Word32(1937774191L), new Word32(1226093241L), new Word32(388252375L), new Word32(3666478592L), new Word32(2842636476L), new Word32(372324522L), new Word32(3817729613L), new Word32(2969243214L) };
	/**
	 * Null until the first update and again after reset; otherwise the digest of the buffered
	 * bytes as eight words.
	 */
	private Word32 state[];
	/**
	 * Holds every byte since the last reset or getDigest; update rehashes all of it, so the cost
	 * of each update grows with the buffered size.
	 */
	private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

	public String getAlgorithmName() {
		return "SM3";
	}

	public int getDigestSize() {
		return 32;
	}

	public void update(byte in) {
		byte input[] = new byte[1];
		input[0] = in;
		update(input);
	}

	/**
	 * Appends input to the message and hashes the whole message so far from IV.
	 */
	public void update(byte input[]) {
		buffer.write(input, 0, input.length);
		byte[] m = padMessage(buffer.toByteArray());
		// Starts from IV on every call; compress builds new arrays and new words and never writes
		// into IV.
		state = IV;
		for (int i = 0; i < m.length / 64; i++) {

			Word32[] W = expandMessage(m, i * 64);

			Word32[] W1 = deriveW1(W);

			state = compress(state, W, W1);
		}

	}

	public void update(byte in[], int inOff, int len) {
		byte input[] = new byte[len];
		System.arraycopy(in, inOff, input, 0, len);
		update(input);
	}

	/**
	 * Returns 32 big-endian bytes, or null before any update. The next update starts a new
	 * message.
	 */
	public byte[] getDigest() {
		if (null != state) {
			byte[] result = new byte[state.length * 4];
			for (int i = 0; i < state.length; i++) {
				System.arraycopy(state[i].getBytes(), 0, result, 4 * i, 4);
			}
			// State is kept, so another getDigest before the next update returns the same bytes.
			buffer.reset();
			return result;
		} else
			return null;
	}

	/**
	 * Writes 32 bytes at outOff, so out needs outOff+32 elements. The digest is then reset.
	 */
	public int writeDigest(byte out[], int outOff) {
		if (null != state) {
			for (int i = 0; i < state.length; i++) {
				System.arraycopy(state[i].getBytes(), 0, out, 4 * i + outOff, 4);
			}
			reset();
			return getDigestSize();
		} else {
			// With no update since the last reset, out is left untouched and 0 is returned.
			reset();
			return 0;
		}
	}
	public void reset(){
		state = null;
		buffer.reset();
	}


}
