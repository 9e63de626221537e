/*
 * Derives a key stream of klen bytes from a secret R. It hashes R followed by a 4-byte counter
 * with the injected digest, joins the digests and cuts the last one to fit. The counter is an
 * instance field that starts at 1 and is only ever incremented, so it carries over between calls
 * on the same instance.
 */
package com.ralvalor.crypto.sm2;

/**@description kdf算法实现对秘钥的派生*/
public class KeyDerivation {
	private Digest digest;
	/**最大的区块数据大小*/
	private static final int MAX_BLOCK_SIZE = 4 * 1024 ;

	private int counter = 1;

	/**构造器*/
	public KeyDerivation(Digest digest) {
		this.digest = digest;
	}

	/**对count的操作*/
	private byte[] writeCounter(byte[] buf) {
		buf[0] = (byte) (counter << 24);
		buf[1] = (byte) (counter << 16);
		buf[2] = (byte) (counter << 8);
		buf[3] = (byte) counter;
		return buf;
	}

	/**进行hash的操作*/
	private byte[] hashBlock(byte[] R, byte[] Counter, byte[] R1, byte[] CR) {
		System.arraycopy(R, 0, R1, 0, R.length);
		byte[] tmpCR = writeCounter(Counter);
		System.arraycopy(tmpCR, 0, R1, R.length, 4);
		digest.update(R1);

		byte[] K = digest.digest();
		return K;
	}

	/**产生密钥*/
	public byte[] deriveKey(byte[] R, int klen) throws CryptoException {
		int digestLength = digest.getDigestLength();

		// Requests above 4096 bytes are rejected with CryptoException before any hashing.
		if(klen > MAX_BLOCK_SIZE){
			throw new CryptoException(1 , "" , "待加密数据块过大" ,
					this.getClass().getName() , "genetateKey" , null) ;
		}
		byte[] K = new byte[klen];
		byte[] CR = new byte[digestLength];
		byte[] Counter = new byte[4];
		byte[] R1 = new byte[R.length + 4];
		// end records whether the last block is full, so it is copied whole rather than cut.
		boolean end = klen % digestLength == 0 ;
		// The loop fills every block except the last. For example, klen 40 with a 32-byte digest
		// gives (40+31)/32 = 2, so one pass fills K[0..31] and the final hash below supplies the
		// remaining 8 bytes.
		while (counter < (klen + digestLength - 1) / digestLength) {
			byte[] K1 = hashBlock(R, Counter, R1, R1);
			System.arraycopy(K1, 0, K, (counter - 1) * digestLength, digestLength);
			counter++;
		}
		byte[] Kn = hashBlock(R, Counter, R1, R1);
		if(end){
			System.arraycopy(Kn, 0, K, (counter - 1) * digestLength, digestLength);
		}else{
			System.arraycopy(Kn, 0, K, (counter - 1) * digestLength, klen - (klen / digestLength) * digestLength);
		}
		return K;
	}

}
