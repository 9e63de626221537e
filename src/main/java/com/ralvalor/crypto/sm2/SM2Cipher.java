/*
 * Implements SM2 public-key encryption and decryption over the curve in Sm2Params, using SM3 both
 * for KeyDerivation and for the integrity tag. encrypt draws a random scalar k and outputs C1 =
 * k·G as 0x04||x1||y1 (65 bytes), C2 = data XOR KDF(x2||y2) and C3 = SM3(x2||data||y2),
 * concatenated as C1||C2||C3. decrypt splits that layout, recomputes x2||y2 as d·C1 and removes
 * the key stream. It rejects the result unless the recomputed tag equals C3. A single hasher
 * instance is fed by hash, by the key derivation and by the tag step, each using update followed
 * by digest.
 */
package com.ralvalor.crypto.sm2;

import com.ralvalor.crypto.sm2.math.BigIntegerBytes;

import java.math.BigInteger;

/**@description sm2算法的加密/解密算法实现*/
public class SM2Cipher {
    private com.ralvalor.crypto.sm2.math.Sm2Params params = new com.ralvalor.crypto.sm2.math.Sm2Params();
    private Sm3Digest hasher = null;
    /**构造器*/
    public SM2Cipher(com.ralvalor.crypto.sm2.math.Sm2Params params){
        this.params = (null == params) ? new com.ralvalor.crypto.sm2.math.Sm2Params() : params ;
        this.hasher = new Sm3Digest();
    }

    /**默认曲线参数，以给定的SM3摘要计算*/
    public SM2Cipher(Sm3Digest hasher){
        this.params = new com.ralvalor.crypto.sm2.math.Sm2Params();
        this.hasher = hasher;
    }

    /**判断是否全部为0*/
    private boolean isAllZero(byte[] data) {
        for (int i = 0; i < data.length; i++) {
            if(data[i] != 0){
                return false ;
            }
        }
        return true ;
    }

    /**hash散列*/
    public byte[] hash(byte[] message){
        hasher.update(message);
        return hasher.digest() ;
    }

    /**加密算法的具体实现*/
    public byte[] encrypt(byte[] data, byte[] pub_hex) {
        if(null == data || data.length <= 0){
            return null ;
        }
        // The curve and the generator are rebuilt from params on every call, so nothing
        // curve-related is cached between calls.
        com.ralvalor.crypto.sm2.math.Sm2Curve curveCtx = new com.ralvalor.crypto.sm2.math.Sm2Curve.Fp(params.getP(), params.getA(), params.getB()) ;

        KeyDerivation kd = new KeyDerivation(hasher);
        BigIntegerBytes bc = new BigIntegerBytes() ;
        int klen = data.length;
        BigInteger e = new BigInteger(1, data);
        byte[] C1 = new byte[65];
        com.ralvalor.crypto.sm2.math.ECPoint p2 = new com.ralvalor.crypto.sm2.math.ECPoint.Fp(curveCtx, params.getGeneratorX(), params.getGeneratorY());
        com.ralvalor.crypto.sm2.math.ECPoint kPB = curveCtx.decodePoint(pub_hex);
        C1[0] = 0x04;
        byte[] x2y2;
        byte[] t;
        while (true) {
            // Negative scalars from RandomScalar are discarded and another one is drawn.
            BigInteger k = com.ralvalor.crypto.sm2.math.RandomScalar.next() ;
            if(k.signum() < 0){
                continue ;
            }
            com.ralvalor.crypto.sm2.math.ECPoint c1P = p2.multiply(k);
            byte[] c = bc.toFixedLengthBytes(c1P.getX().toBigInteger() , 32) ;
            System.arraycopy(c, 0, C1, 1, 32);
            c = bc.toFixedLengthBytes(c1P.getY().toBigInteger() , 32) ;
            System.arraycopy(c, 0, C1, 33, 32);
            // The cofactor multiple of the recipient's point must not be the point at infinity; if
            // it is, encryption aborts.
            com.ralvalor.crypto.sm2.math.ECPoint h = kPB.multiply(params.getH()) ;
            if(h.isInfinity()){
                throw new RuntimeException("fatal error when encrypt data. reason: S is infinity point") ;
            }
            // k·PB is encoded and its leading format byte dropped, which leaves x2 followed by y2.
            c = kPB.multiply(k).getEncoded() ;
            x2y2 = new byte[c.length - 1];
            System.arraycopy(c, 1, x2y2, 0, x2y2.length);
            try {
                t = kd.deriveKey(x2y2 , klen) ;
            } catch (CryptoException e1) {
                e1.printStackTrace();
                throw new RuntimeException("fatal error when encrypt data. reason: data to be encrypted is too large, the max length can only be 1024 * 4 byte") ;
            }
            // An all-zero key stream would leave the data unchanged in C2, so a new k is drawn
            // instead.
            if(!isAllZero(t)){
                break ;
            }
        }
        // Fixing the length at klen keeps C2 exactly as long as the data even when the XOR has
        // leading zero bytes.
        byte[] C2 = bc.toFixedLengthBytes(e.xor(new BigInteger(1 , t)) , klen) ;
        byte[] C3_buf = new byte[x2y2.length + klen];
        // The tag input is x2, then the plaintext, then y2, split at the midpoint of x2y2.
        System.arraycopy(x2y2, 0, C3_buf, 0, x2y2.length / 2);
        System.arraycopy(data, 0, C3_buf, x2y2.length / 2, klen);
        System.arraycopy(x2y2, x2y2.length / 2, C3_buf, x2y2.length / 2 + klen, x2y2.length / 2);
        hasher.update(C3_buf);
        byte[] C3 = hasher.digest();
        // For 10 bytes of data, C2 occupies bytes 65..74 and C3 starts at byte 75.
        int c3Offset = klen + 65;
        byte[] cipherText = new byte[hasher.getDigestLength() + c3Offset];
        System.arraycopy(C1, 0, cipherText, 0, 65) ;
        System.arraycopy(C2, 0, cipherText, 65, klen) ;
        System.arraycopy(C3, 0, cipherText, c3Offset, hasher.getDigestLength()) ;
        return cipherText ;
    }

    /**解密算法的具体实现*/
    public byte[] decrypt(byte[] sourceData, byte[] prikey) {
        // The shortest accepted input is 98 bytes: 65 for C1, 32 for C3 and at least one plaintext
        // byte.
        if(null == sourceData || sourceData.length <= 97){
            throw new RuntimeException("fatal error when decrypt data. reason: cipher data is empty") ;
        }
        com.ralvalor.crypto.sm2.math.Sm2Curve curveCtx = new com.ralvalor.crypto.sm2.math.Sm2Curve.Fp(params.getP(), params.getA(), params.getB()) ;
        KeyDerivation kd = new KeyDerivation(hasher);
        BigIntegerBytes bc = new BigIntegerBytes() ;
        // The plaintext length is whatever lies between C1 and C3; for example, 100 bytes give
        // klen 3.
        int klen = sourceData.length - 65 - 32;
        BigInteger d = new BigInteger(1, prikey);
        byte[] c1_buf = new byte[65];
        byte[] c2_buf = new byte[klen];
        byte[] c3_buf = new byte[32];
        byte[] C_buf = new byte[klen];
        byte[] N = new byte[klen];
        byte[] T = new byte[64];
        System.arraycopy(sourceData, 0, c1_buf, 0, c1_buf.length) ;
        System.arraycopy(sourceData, 65, c2_buf, 0, c2_buf.length) ;
        System.arraycopy(sourceData, 65 + klen, c3_buf, 0, c3_buf.length) ;

        com.ralvalor.crypto.sm2.math.ECPoint c1P = curveCtx.decodePoint(c1_buf) ;
        // The cofactor multiple of C1 must not be infinity, the same check encrypt makes on the
        // public key.
        com.ralvalor.crypto.sm2.math.ECPoint a = c1P.multiply(params.getH()) ;
        if(a.isInfinity()){
            throw new RuntimeException("fatal error when decrypt data. reason: S is infinity point") ;
        }
        // d·C1 equals k·PB from encryption, so its coordinates reproduce the x2||y2 used there.
        c1P = c1P.multiply(d) ;
        byte[] c = c1P.getEncoded() ;
        System.arraycopy(c, 1, T, 0, T.length) ;

        byte[] t = null ;
        try {
            t = kd.deriveKey(T , klen) ;
        } catch (CryptoException e) {
            e.printStackTrace();
            throw new RuntimeException("atal error when encrypt data. reason: data to be decrypted is too large") ;
        }
        // An all-zero key stream is rejected, matching the case encrypt retries on.
        if(isAllZero(t)){
            throw new RuntimeException("fatal error when decrypt data. reason: t is all zero") ;
        }
        BigInteger t_val = new BigInteger(t) ;
        BigInteger M_val = new BigInteger(c2_buf).xor(t_val) ;
        byte[] M = bc.toFixedLengthBytes(M_val, klen) ;
        byte[] u_buf = new byte[klen + 64] ;
        System.arraycopy(T, 0, u_buf, 0, 32) ;
        System.arraycopy(M, 0, u_buf, 32, klen) ;
        System.arraycopy(T, 32, u_buf, 32 + klen, 32) ;
        hasher.update(u_buf) ;
        byte[] u = hasher.digest() ;
        BigInteger uVal = new BigInteger(1 , u) ;
        BigInteger c3_1 = new BigInteger(1 , c3_buf) ;
        // The plaintext is accepted only when SM3(x2||M||y2) equals the stored C3; otherwise this
        // throws.
        if(uVal.compareTo(c3_1) != 0){
            throw new RuntimeException("fatal error when decrypt data. reason: decrypt data failure") ;
        }
        // 返回定长明文，保留前导的0字节
        return M ;
    }
}
