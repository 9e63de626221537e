package com.ralvalor.crypto.sm2;

import com.ralvalor.crypto.sm2.math.BigIntegerBytes;
import com.ralvalor.crypto.sm2.math.ECPoint;
import com.ralvalor.crypto.sm2.math.RandomScalar;
import com.ralvalor.crypto.sm2.math.Sm2Curve;
import com.ralvalor.crypto.sm2.math.Sm2Params;

import java.math.BigInteger;
import java.security.MessageDigest;

/**@description sm2加密/解密，密文格式：C1 (64) | C3 (32) | 明文长度 (4) | C2*/
public class AltSm2Cipher {

    private Sm2Params config = new Sm2Params();

    private Sm3Digest digest;

    public AltSm2Cipher(Sm2Params config) {
        this.config = config == null ? new Sm2Params() : config;
        this.digest = new Sm3Digest();
    }

    private byte[] intToBytes(int value) {
        byte[] src = new byte[4];

        src[0] = (byte) (value >> 24);
        src[1] = (byte) (value >> 16);
        src[2] = (byte) (value >> 8);
        src[3] = (byte) value;

        return src;
    }

    private boolean isAllZero(byte[] buffer) {
        for (int i = 0; i < buffer.length; i++) {
            if (buffer[i] != 0) {
                return false;
            }
        }
        return true;
    }

    public byte[] hash(byte[] data) {
        digest.update(data);
        return digest.digest();
    }

    public byte[] encrypt(byte[] data, byte[] publicKey) {
        if (data == null || data.length <= 0) {
            return null;
        }

        Sm2Curve curve = new Sm2Curve.Fp(config.getP(), config.getA(), config.getB());
        KeyDerivation kdf = new KeyDerivation(this.digest);
        BigIntegerBytes bigintBytes = new BigIntegerBytes();

        int length = data.length;
        BigInteger M = new BigInteger(HexUtil.toHexString(data), 16);
        byte[] C1Buffer = new byte[64];
        byte[] Ct = null;
        byte[] T = null;
        byte[] C1 = null;
        byte[] C3 = null;
        byte[] C2 = null;
        byte[] lenM = intToBytes(length);

        ECPoint g = new ECPoint.Fp(curve, config.getGx(), config.getGy());
        ECPoint s = null;
        ECPoint c1 = null;
        ECPoint p2 = curve.decodePoint(publicKey);
        BigInteger k;

        while (true) {
            k = RandomScalar.next();
            if (k.signum() < 0) {
                continue;
            }
            c1 = g.multiply(k);
            byte[] x1 = HexUtil.fromHexString(c1.getX().toBigInteger().toString(16));
            byte[] y1 = HexUtil.fromHexString(c1.getY().toBigInteger().toString(16));
            System.arraycopy(x1, 0, C1Buffer, 32 - x1.length, x1.length);
            System.arraycopy(y1, 0, C1Buffer, 32 - y1.length + 32, y1.length);
            s = p2.multiply(config.getH());
            if (s.isInfinity()) {
                throw new RuntimeException("fatal error when encrypt data. reason: S is infinity point");
            }
            Ct = p2.multiply(k).getEncoded();
            C1 = new byte[Ct.length - 1];
            System.arraycopy(Ct, 1, C1, 0, C1.length);
            try {
                T = kdf.deriveKey(C1, length);
            }
            catch (CryptoException e1) {
                e1.printStackTrace();
                throw new RuntimeException(
                        "fatal error when encrypt data. reason: data to be encrypted is too large, the max length can only be 1024 * 4 byte");
            }
            if (isAllZero(T)) {
                continue;
            }
            break;
        }
        C2 = bigintBytes.toFixedLengthBytes(M.xor(new BigInteger(1, T)), length);
        byte[] checkData = new byte[C1.length + length];
        System.arraycopy(C1, 0, checkData, 0, C1.length / 2);
        System.arraycopy(data, 0, checkData, C1.length / 2, length);
        System.arraycopy(C1, C1.length / 2, checkData, C1.length / 2 + length, C1.length / 2);
        digest.update(checkData);
        C3 = digest.digest();

        // output layout: C1 (64 bytes) | C3 (digest) | plaintext length (4 bytes) | C2
        byte[] cipher = new byte[C1Buffer.length + length + digest.getDigestLength() + 4];
        System.arraycopy(C1Buffer, 0, cipher, 0, C1Buffer.length);
        System.arraycopy(C3, 0, cipher, C1Buffer.length, digest.getDigestLength());
        System.arraycopy(lenM, 0, cipher, C1Buffer.length + digest.getDigestLength(), 4);
        System.arraycopy(C2, 0, cipher, C1Buffer.length + digest.getDigestLength() + 4, length);

        return cipher;
    }

    public byte[] decrypt(byte[] data, byte[] privateKey) {
        if (data == null || data.length <= 100) {
            throw new RuntimeException("fatal error when decrypt data. reason: cipher data is empty");
        }

        Sm2Curve curve = new Sm2Curve.Fp(config.getP(), config.getA(), config.getB());
        KeyDerivation kdf = new KeyDerivation(this.digest);
        BigIntegerBytes bigintBytes = new BigIntegerBytes();

        // c1 is byte array which consist of the x and y coordination of a point calculated by
        // multiplying a random scalar on the base point G.
        // c2 = c2Len bytes, the length of c2 is the same with the length of plaintext
        // c3 = 32 bytes
        int c2Len = data.length - 64 - 32 - 4;
        BigInteger d = new BigInteger(HexUtil.toHexString(privateKey), 16);

        byte[] c1 = new byte[65];
        byte[] c2 = new byte[c2Len];
        byte[] c3 = new byte[32];

        byte[] T = new byte[c2Len];
        byte[] M = new byte[c2Len];
        byte[] checkData = new byte[64];

        byte[] c1D = null;

        c1[0] = '\u0004';
        System.arraycopy(data, 0, c1, 1, 64);
        System.arraycopy(data, 64, c3, 0, 32);
        System.arraycopy(data, 100, c2, 0, c2Len);

        ECPoint c1DDecodePoint = curve.decodePoint(c1);

        ECPoint s = c1DDecodePoint.multiply(config.getH());
        if (s.isInfinity()) {
            throw new RuntimeException("fatal error when decrypt data. reason: S is infinity point");
        }

        c1DDecodePoint = c1DDecodePoint.multiply(d);
        c1D = c1DDecodePoint.getEncoded();
        System.arraycopy(c1D, 1, checkData, 0, 64);

        try {
            T = kdf.deriveKey(checkData, c2Len);
        }
        catch (CryptoException e) {
            e.printStackTrace();
            throw new RuntimeException("atal error when encrypt data. reason: data to be decrypted is too large");
        }

        if (isAllZero(T)) {
            throw new RuntimeException("fatal error when decrypt data. reason: t is all zero");
        }

        BigInteger ct = new BigInteger(T);
        BigInteger cm = new BigInteger(c2);
        BigInteger m = cm.xor(ct);

        M = bigintBytes.toFixedLengthBytes(m, c2Len);

        byte[] u = new byte[c2Len + 64];
        System.arraycopy(checkData, 0, u, 0, 32);
        System.arraycopy(M, 0, u, 32, c2Len);
        System.arraycopy(checkData, 32, u, 32 + c2Len, 32);

        digest.update(u);

        byte[] finalu = digest.digest();
        if (!MessageDigest.isEqual(finalu, c3)) {

            throw new RuntimeException("fatal error when decrypt data. reason: decrypt data failure");
        }

        return M;
    }

}
