/*
 * Computes the SM3 hash, a 32-byte digest, over bytes fed through update. Each update appends to
 * an internal buffer, then pads the whole buffer and runs every 64-byte block from the initial
 * vector through expandMessage, computeW1 and compress, so state holds the digest of everything
 * buffered so far. digest returns that state as bytes and clears the buffer, while doFinal writes
 * it into a caller array and clears both buffer and state. Word32 supplies the 32-bit rotations,
 * bitwise operations and modular addition.
 */
package com.ralvalor.crypto.sm2;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;

public class Sm3Digest extends Digest {
    /**
     * Initial eight-word chaining value; update points state back at this array before each
     * recomputation, and compress only reads it.
     */
    static Word32[] IV = { new Word32(0x7380166fL), new Word32(0x4914b2b9L), new Word32(0x172442d7L),
            new Word32(0xda8a0600L), new Word32(0xa96f30bcL), new Word32(0x163138aaL),
            new Word32(0xe38dee4dL), new Word32(0xb0fb0e4eL)};
    /**
     * Null until the first update and after reset; digest and doFinal treat null as nothing
     * hashed.
     */
    private Word32[] state = null;
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    @Override
    public int getDigestLength() {
        return 32;
    }

    Word32 roundConstant(int j) {
        if (j >= 0 && j <= 15) {
            return new Word32(0x79cc4519L);
        } else if (j >= 16 && j <= 63) {
            return new Word32(0x7a879d8aL);
        } else {
            return new Word32(0);
        }
    }

    Word32 ffFunction(int j, Word32 x, Word32 y, Word32 z) {
        if (j >= 0 && j <= 15) {
            return xor3(x, y, z);
        } else if (j >= 16 && j <= 63) {
            return majority(x, y, z);
        } else {
            return new Word32(0);
        }
    }

    Word32 p0(Word32 x) {
        return x.xor(x.rotateLeft(9)).xor(x.rotateLeft(17));
    }

    Word32 xor3(Word32 x, Word32 y, Word32 z) {
        return x.xor(y).xor(z);
    }

    public void update(byte in) {
        byte[] bytes = new byte[1];
        bytes[0] = in;
        update(bytes);
    }

    @Override
    public void update(byte[] bytes) {
        // Hashing restarts from IV over the full buffer on every call, so each update costs time
        // proportional to all data buffered so far; an empty first call throws from pad.
        buffer.write(bytes, 0, bytes.length);
        byte[] m = pad(buffer.toByteArray());
        state = IV;
        for (int i = 0; i < m.length / 64; i++) {
            Word32[] w = expandMessage(m, i * 64);
            Word32[] w1 = computeW1(w);
            state = compress(state, w, w1);
        }
    }

    public void update(byte[] in, int inOff, int len) {
        byte[] m = new byte[len];
        System.arraycopy(in, inOff, m, 0, len);
        update(m);

    }

    /**
     * The first 16 words are the block read big-endian; words 16 to 67 each mix five earlier words
     * through p1 and rotations.
     */
    protected Word32[] expandMessage(byte[] block, int offset) {
        byte[] slice = new byte[64];
        System.arraycopy(block, offset, slice, 0, 64);

        Word32[] w = new Word32[68];
        Word32[] m = Word32.splitWords(slice);
        for (int i = 0; i < m.length; i++) {
            w[i] = m[i];
        }

        for (int i = 16; i < w.length; i++) {
            Word32 w0 = w[i - 16];
            Word32 w1 = w[i - 9];
            Word32 w2 = w[i - 3].rotateLeft(15);
            Word32 w3 = p1(w0.xor(w1).xor(w2));
            Word32 w4 = (w[i - 13]).rotateLeft(7);
            w[i] = w3.xor(w4).xor(w[i - 6]);
        }

        return w;
    }

    protected Word32[] computeW1(Word32[] w) {
        Word32[] w1 = new Word32[64];
        for (int i = 0; i < w1.length; i++) {
            w1[i] = w[i].xor(w[i + 4]);
        }
        return w1;
    }

    /**
     * w1 is the current chaining value, w2 the 68 expanded words and w3 the 64 derived words; tt1
     * takes w3[j] while tt2 takes w2[j].
     */
    protected Word32[] compress(Word32[] w1, Word32[] w2, Word32[] w3) {
        Word32 ss1 = new Word32(0);
        Word32 ss2 = new Word32(0);
        Word32 tt1 = new Word32(0);
        Word32 tt2 = new Word32(0);
        Word32 a = w1[0].copy();
        Word32 b = w1[1].copy();
        Word32 c = w1[2].copy();
        Word32 d = w1[3].copy();
        Word32 e = w1[4].copy();
        Word32 f = w1[5].copy();
        Word32 g = w1[6].copy();
        Word32 h = w1[7].copy();

        for (int j = 0; j <= 63; j++) {
            // For j of 32 or more, rotateLeft reduces the shift by 32, so j = 40 rotates the
            // constant by 8 and j = 32 leaves it unrotated.
            ss1 = a.rotateLeft(12).add(e).add(roundConstant(j).rotateLeft(j)).rotateLeft(7);
            ss2 = ss1.xor(a.rotateLeft(12));
            tt1 = ffFunction(j, a, b, c).add(d).add(ss2).add(w3[j]);
            tt2 = gFunction(j, e, f, g).add(h).add(ss1).add(w2[j]);

            d = c;
            c = b.rotateLeft(9);
            b = a;
            a = tt1;
            h = g;
            g = f.rotateLeft(19);
            f = e;
            e = p0(tt2);
        }

        return new Word32[] { a.xor(w1[0]), b.xor(w1[1]), c.xor(w1[2]), d.xor(w1[3]), e.xor(w1[4]),
                f.xor(w1[5]), g.xor(w1[6]), h.xor(w1[7]) };
    }

    /**
     * Writes 32 bytes from outOff, so out needs at least outOff + 32 entries; returns 32, or 0
     * without writing when nothing was hashed, and resets in both cases.
     */
    public int doFinal(byte[] out, int outOff) {
        if (state != null) {
            for (int i = 0; i < state.length; i++) {
                System.arraycopy(state[i].getBytes(), 0, out, i * 4 + outOff, 4);
            }
            reset();
            return getDigestLength();
        }
        reset();
        return 0;
    }

    Word32 p1(Word32 x) {
        return x.xor(x.rotateLeft(15)).xor(x.rotateLeft(23));
    }

    Word32 majority(Word32 x, Word32 y, Word32 z) {
        return (x.and(y)).or(x.and(z)).or(y.and(z));
    }

    @Override
    public byte[] digest() {
        // Unlike doFinal, clears only the buffer and keeps state, so the next update starts a
        // fresh message.
        if (state != null) {
            byte[] output = new byte[state.length * 4];
            for (int i = 0; i < state.length; i++) {
                System.arraycopy(state[i].getBytes(), 0, output, i * 4, 4);
            }
            buffer.reset();
            return output;
        }
        return null;
    }

    protected byte[] pad(byte[] input) {
        if (input == null || input.length == 0) {
            throw new RuntimeException("update size must bigger than zero");
        }

        int paddingLength = 0;
        long bitLength = input.length * 8;
        // L + 1 + K = 448 (mod 512)
        int nmod = 447;
        long remain = (bitLength % 512);

        if (remain <= nmod && remain >= 0) {
            paddingLength = (int) (nmod - remain);
        } else if (remain > nmod) {
            paddingLength = (int) (512 - remain + nmod);
        }

        int newLength = input.length + (paddingLength + 1) / 8 + 8;
        byte[] newInput = new byte[newLength];

        for (int i = 0; i < input.length; i++) {
            newInput[i] = input[i];
        }

        newInput[input.length] = (byte) Integer.parseInt("10000000", 2);

        for (int i = input.length + 1; i < newLength - 8; i++) {
            newInput[i] = (byte) Integer.parseInt("00000000", 2);
        }

        byte[] lengthBts = new byte[8];
        byte[] temp = BigInteger.valueOf(input.length * 8).toByteArray();
        for (int i = 0; i < lengthBts.length; i++) {
            lengthBts[i] = 0;
        }

        // Right-aligns the big-endian bit count in the last eight bytes; for 24 bits only the
        // final byte is 0x18.
        System.arraycopy(temp, 0, lengthBts, (lengthBts.length - temp.length), temp.length);

        for (int i = newLength - 8; i < newLength; i++) {
            newInput[i] = lengthBts[i + 8 - newLength];
        }

        return newInput;
    }

    Word32 choose(Word32 c, Word32 d, Word32 e) {
        return (c.and(d)).or(c.not().and(e));
    }

    Word32 gFunction(int j, Word32 x, Word32 y, Word32 z) {
        if (j >= 0 && j <= 15) {
            return xor3(x, y, z);
        } else if (j >= 16 && j <= 63) {
            return choose(x, y, z);
        } else {
            return new Word32(0);
        }
    }

    public String algorithmName() {
        return "SM3";
    }

    public void reset() {
        state = null;
        buffer.reset();
    }
}
