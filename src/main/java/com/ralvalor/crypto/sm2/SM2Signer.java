/*
 * Produces and checks SM2 signatures over the curve in Sm2Params. init loads either a private key,
 * from which it also derives the public point d·G, or a 65-byte public point, and sign, verify and
 * computeZ read those fields. sign first hashes the message with SM3 behind Z, the digest of the
 * user id, the curve constants and the public key. verify takes an already-hashed value, so
 * verifySignature applies the same hashing to a raw message first. Each signature draws fresh
 * random k values until both r and s are non-zero.
 */
package com.ralvalor.crypto.sm2;

import java.math.BigInteger;
import java.security.SecureRandom;

/**@description sm2算法实现的签名/验签实现*/
public class SM2Signer implements com.ralvalor.crypto.sm2.math.CurveConstants {
	/**默认要进行签名的内用的用户id信息*/
	public static String defaultUserId = "1234567812345678" ;
	/**
	 * This holds d as 32 big-endian bytes, set only by init(true, ...).
	 */
	byte[] privateKeyBytes = new byte[32] ;
	byte[] publicKeyBytes = new byte[65] ;

	SecureRandom random = new SecureRandom() ;
	private com.ralvalor.crypto.sm2.math.Sm2Params curveParams = new com.ralvalor.crypto.sm2.math.Sm2Params() ;
	
	public SM2Signer(com.ralvalor.crypto.sm2.math.Sm2Params params) {
		this.curveParams = (null == params) ? new com.ralvalor.crypto.sm2.math.Sm2Params() : params ;
	}

	/**默认曲线参数；摘要为SM3*/
	public SM2Signer(Sm3Digest digest) {
		this((com.ralvalor.crypto.sm2.math.Sm2Params) null);
	}

	/**
	 * 构建椭圆曲线上下文点对象
	 * @return
	 * 		椭圆曲线上下文点对象
	 */
	private com.ralvalor.crypto.sm2.math.ECPoint createCurveContext() {
		// Each call builds a new curve and returns the generator G on it.
		com.ralvalor.crypto.sm2.math.Sm2Curve.Fp curveCtx = new com.ralvalor.crypto.sm2.math.Sm2Curve.Fp(curveParams.getP(), curveParams.getA(), curveParams.getB()) ;
		return new com.ralvalor.crypto.sm2.math.ECPoint.Fp(curveCtx, curveParams.getGeneratorX(), curveParams.getGeneratorY());
	}

	/**
	 * 截断输入的大数
	 * @param n
	 * 		集体的大数
	 * @param msg
	 * 		需要截断的大数
	 * @return
	 * 		截断处理后的大数
	 */
	private BigInteger truncateHash(BigInteger n , byte[] msg) {
		// If n has more bits than the message, the whole message is used. Otherwise the excess low
		// bits are shifted off; for example, a 64-byte message with a 256-bit n is shifted right
		// by 256.
		if(n.bitLength() > (msg.length * 8)){
			return new BigInteger(1 , msg) ;
		}else{
			int msgLength = msg.length * 8 ;
			BigInteger e = new BigInteger(1 , msg) ;
			int t = msgLength - n.bitLength() ;
			return t >0 ? e.shiftRight(t) : e ;
		}
	}

	/**
	 * 填充
	 * @param Z
	 * 		需要填充的字节数组
	 * @param id
	 * 		待填充的字节
	 * @param Zli
	 * 		填充的偏移量
	 * @param offset
	 * 		填充位
	 */
	private void copyPadded(byte[] Z, byte[] id, int Zli, int offset) {
		int len = id.length ;
		// x is the last index of the 32-byte slot for this offset. For example, a 16-byte id (Zli
		// 16) and offset 1 give 49, a slot of bytes 18..49 just after the length and the id.
		int x = Zli + 2 + offset * 32 - 1 ;
		// Bytes are copied backwards from the last, at most 32 of them. A 33-byte toByteArray
		// result therefore loses its leading sign byte, and shorter values stay right-aligned over
		// the zeros of the new array.
		for (int i = 0; i < id.length && i < 32; i++) {
			Z[x --] = id[len - i - 1];
		}
		// With 31 bytes copied, x now points at the slot's first byte, which is set to zero.
		if(len == 31){
			Z[x] = 0 ;
		}
	}

	/**初始化*/
	public void init(boolean forSigning, byte[] key){
		if(forSigning){
			// The key is right-aligned into 32 bytes; a key longer than 32 bytes makes the copy
			// throw.
			System.arraycopy(key, 0, privateKeyBytes, 32 - key.length, key.length) ;
			com.ralvalor.crypto.sm2.math.ECPoint Q = createCurveContext().multiply(new BigInteger(1 , privateKeyBytes));
			publicKeyBytes = Q.getEncoded() ;
		}else{
			// Only the first 65 bytes are kept as the public point.
			System.arraycopy(key, 0, publicKeyBytes, 0, 65) ;
		}
	}

	/**sm2算法的验签*/
	public boolean verify(byte[] message, BigInteger r, BigInteger s) {
		com.ralvalor.crypto.sm2.math.Sm2Curve curveCtx = new com.ralvalor.crypto.sm2.math.Sm2Curve.Fp(curveParams.getP(), curveParams.getA(), curveParams.getB()) ;
		BigInteger n = curveParams.getN();
		// The message is used as given for e, with no Z hashing.
		BigInteger e = truncateHash(n , message) ;

		// r and s outside [1, n-1] are rejected before any point arithmetic.
		if (r.compareTo(ONE) < 0 || r.compareTo(n) >= 0) {
			return false;
		}

		if (s.compareTo(ONE) < 0 || s.compareTo(n) >= 0) {
			return false;
		}
		// t = (r + s) mod n; zero is rejected because t multiplies the public point below.
		BigInteger t = r.add(s).mod(n);
		if(t.compareTo(ZERO)==0){
			return false ;
		}
		com.ralvalor.crypto.sm2.math.ECPoint P = createCurveContext().multiply(s) ;
		com.ralvalor.crypto.sm2.math.ECPoint Q = curveCtx.decodePoint(publicKeyBytes);
		// P = s·G + t·Q. The signature holds when (e + x1) mod n reproduces r.
		P = P.add(Q.multiply(t));
		BigInteger x = P.getX().toBigInteger();
		BigInteger R = e.add(x).mod(n);
		return R.compareTo(r) == 0 ;
	}

	/**验签原文：与sign相同，以defaultUserId计算Z后做摘要*/
	public boolean verifySignature(byte[] message, BigInteger r, BigInteger s) {
		return verify(hashWithId(message, defaultUserId.getBytes()), r, s);
	}

	/**数字签名前对明文的预处理*/
	public byte[] hashWithId(byte[] sourceData , byte[] userId){
		byte[] z = computeZ(userId) ;
		int size = z.length + sourceData.length ;
		byte[] totalBytes = new byte[size] ;
		System.arraycopy(z, 0, totalBytes, 0, z.length) ;
		System.arraycopy(sourceData, 0, totalBytes, z.length, sourceData.length) ;
		Sm3Digest sm3Hasher = new Sm3Digest() ;
		sm3Hasher.update(totalBytes) ;
		return sm3Hasher.digest() ;
	}

	/**sm2算法的签名*/
	public BigInteger[] sign(byte[] message) {
		try {
			byte[] msgHash;
			msgHash = hashWithId(message, defaultUserId.getBytes()) ;

			BigInteger n = curveParams.getN();
			BigInteger e = truncateHash(n , msgHash);

			while (true) {
				BigInteger k = com.ralvalor.crypto.sm2.math.RandomScalar.next() ;
				if(k.signum() < 0){
					continue ;
				}
				com.ralvalor.crypto.sm2.math.ECPoint p1 = createCurveContext().multiply(k);
				BigInteger x = p1.getX().toBigInteger();
				BigInteger r = e.add(x).mod(n);
				BigInteger s;
				// When r is zero or r + k equals n, s is set to zero, which sends the loop round
				// for a new k.
				if(r.equals(ZERO) || r.add(k).equals(n)){
					s = ZERO ;
				}else{
					BigInteger d = new BigInteger(1 , privateKeyBytes);
					BigInteger d1 = ONE.add(d).mod(n);
					// s = (1 + d)^-1 · (k − r·d) mod n.
					BigInteger k1 = k.subtract(r.multiply(d).mod(n)).mod(n);
					s = d1.modInverse(n).multiply(k1).mod(n);
				}
				if(!s.equals(ZERO)){
					return new BigInteger[] { r, s };
				}
			}
		} catch (Exception ex) {
			// Any failure, such as 1 + d having no inverse mod n, is passed on to the caller.
			throw new IllegalStateException("sm2 sign failed", ex);
		}
	}

	/**计算用户标识的杂凑值Z*/
	public byte[] computeZ(byte[] userId) {
		if(userId == null || userId.length < 1){
			throw new RuntimeException("id is needed when computer z") ;
		}
		com.ralvalor.crypto.sm2.math.Sm2Curve curveCtx = new com.ralvalor.crypto.sm2.math.Sm2Curve.Fp(curveParams.getP(), curveParams.getA(), curveParams.getB()) ;

		byte[] a = curveParams.getA().toByteArray();
		byte[] b = curveParams.getB().toByteArray();
		byte[] xg = curveParams.getGx().toByteArray();
		byte[] yg = curveParams.getGy().toByteArray();
		
		com.ralvalor.crypto.sm2.math.ECPoint Q = curveCtx.decodePoint(publicKeyBytes);
		byte[] xa = Q.getX().toBigInteger().toByteArray();
		byte[] ya = Q.getY().toBigInteger().toByteArray();

		// 2字节的id位长度 + 6个32字节的曲线及公钥参数
		int klen = 2 + 6 * 32 ;
		// The default 16-byte id gives a Z of 16 + 194 = 210 bytes.
		byte[] Z = new byte[userId.length + klen] ;
		
		// The id length is given in bits as two big-endian bytes; for example, 16 bytes give 128,
		// written as 0x00, 0x80.
		Z[0] = (byte) ((userId.length * 8) >> 8 & 0xFF) ;
		Z[1] = (byte) ((userId.length * 8) & 0xFF) ;
		System.arraycopy(userId, 0, Z, 2, userId.length) ;

		copyPadded(Z, a, userId.length , 1) ;
		copyPadded(Z, b, userId.length , 2) ;
		copyPadded(Z, xg, userId.length , 3) ;
		copyPadded(Z, yg, userId.length , 4) ;
		copyPadded(Z, xa, userId.length , 5) ;
		copyPadded(Z, ya, userId.length , 6) ;

		Sm3Digest digest = new Sm3Digest() ;
		digest.update(Z);
		return digest.digest();
	}
}
