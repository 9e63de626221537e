/*
 * Implements the SM2Crypto API by converting keys and signatures into the byte forms that
 * SM2Cipher, AltSm2Cipher and SM2Signer take, then delegating to them. String keys pass through
 * KeyDecoder. Public keys become a 65-byte 0x04||X||Y point, either by prefixing a 64-byte X||Y or
 * by taking the last 65 bytes of a longer encoding. Each call builds a fresh cipher or signer from
 * the shared params, so no state passes between calls. Empty data or messages make encrypt,
 * decrypt and sign return null, while empty keys and malformed input throw RuntimeException.
 */
package com.ralvalor.crypto.sm2;

import com.ralvalor.crypto.sm2.api.SM2Crypto;
import com.ralvalor.crypto.sm2.math.BigIntegerBytes;

import java.math.BigInteger;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;

/**@description sm2加密解密算法；签名/验签算法的具体实现*/
public class SM2CryptoImpl implements SM2Crypto{
	/**
	 * These curve parameters are handed to every cipher and signer this instance creates; a null
	 * argument to the constructor falls back to the defaults.
	 */
	private com.ralvalor.crypto.sm2.math.Sm2Params params;
	public SM2CryptoImpl(){
		params = new com.ralvalor.crypto.sm2.math.Sm2Params();
	}
	public SM2CryptoImpl(com.ralvalor.crypto.sm2.math.Sm2Params params){
		this.params = (null == params) ? new com.ralvalor.crypto.sm2.math.Sm2Params() : params ;
	}
	
	/**验签算法实现*/
	@Override
	public boolean verify(String pubkey, BigInteger[] signate, byte[] messageHash) {
		if(pubkey == null || pubkey.equals("")){
			throw new RuntimeException("param error: pubkey is not allowed to be empty");
		}
		// A signature that is not exactly an (r, s) pair makes verification return false rather
		// than throw.
		if(null == signate || signate.length != 2){
			return false ;
		}

		byte[] pub_hex65 = new byte[65] ;
		try {
			byte[] pub_hex = KeyDecoder.decodeBytes(pubkey.getBytes()) ;
			// The two bounds together mean "shorter than 65". Such a key must be exactly 64 bytes
			// of X||Y and gets the 0x04 prefix. A key of 65 bytes or more contributes its last 65
			// bytes.
			if(pub_hex.length < 91 && pub_hex.length < 65 ){
				if(pub_hex.length != 64){
					throw new RuntimeException("fatal error when verify signature. reason: pubkey is invalid") ;
				}
				pub_hex65[0] = 0x04;
				System.arraycopy(pub_hex, 0, pub_hex65, 1, 64);
			}else{
				System.arraycopy(pub_hex, pub_hex.length - 65, pub_hex65, 0, 65) ;
			}
		} catch (Exception e) {
			throw new RuntimeException("fatal error when verify signature. reason: pubkey is invalid") ;
		}
		SM2Signer sm2Signer = new SM2Signer(params) ;
		sm2Signer.init(false , pub_hex65);
			
		// messageHash is passed through unchanged and SM2Signer.verify uses it directly as e. To
		// check a signature from sign, it must therefore be the Z-prefixed SM3 digest that
		// SM2Signer.hashWithId produces.
		return sm2Signer.verify(messageHash , signate[0] , signate[1]) ;
	}

	@Override
	public boolean verify(ECPublicKey pubkey, byte[] sigData, byte[] messageHash) {
		if(null == pubkey || null == sigData || null == messageHash){
			throw new RuntimeException("param error: publicKey, signDate, message is not allowed to be empty");
		}
		byte[] pub_hex65 = new byte[65] ;
		pub_hex65[0] = 0x04 ;
		try {
			BigIntegerBytes bc = new BigIntegerBytes() ;
			// Each affine coordinate is written as exactly 32 bytes, so a small X or Y keeps its
			// leading zeros in the point.
			byte[] x = bc.toFixedLengthBytes(pubkey.getW().getAffineX() , 32) ;
			System.arraycopy(x, 0, pub_hex65, 1, 32);
			byte[] y = bc.toFixedLengthBytes(pubkey.getW().getAffineY() , 32) ;
			System.arraycopy(y, 0, pub_hex65, 33, 32) ;
		} catch (Exception e) {
			throw new RuntimeException("fatal error when verify signature. reason: pubkey is invalid") ;
		}
		
		if(null == sigData || sigData.length != 64){
			throw new RuntimeException("fatal error when verify signature. reason: signDate is not 64") ;
		}
		
		byte[] r = new byte[32] ;
		byte[] s = new byte[32] ;
		System.arraycopy(sigData, 0, r, 0, 32) ;
		System.arraycopy(sigData, 32, s, 0, 32) ;
		// Going through hex reads each 32-byte half as an unsigned number, so a first byte of 0x80
		// or above does not make r or s negative.
		BigInteger r_val = new BigInteger(HexUtil.toHexString(r) , 16) ;
		BigInteger s_val = new BigInteger(HexUtil.toHexString(s) , 16) ;
		
		SM2Signer sm2Signer = new SM2Signer(params) ;
		sm2Signer.init(false , pub_hex65);
		
		return sm2Signer.verify(messageHash , r_val , s_val) ;
	}

	@Override
	public byte[] encrypt(String pubkey, byte[] data) {
		if(pubkey == null || pubkey.equals("")){
			throw new RuntimeException("param error: pubkey is not allowed to be empty");
		}
		if(null == data || data.length <= 0){
			return null ;
		}
		
		byte[] pub_hex65 = new byte[65] ;
		// Decoding runs outside the try, so an exception from KeyDecoder reaches the caller
		// unwrapped; only the length handling below is rewrapped.
		byte[] pub_hex = KeyDecoder.decodeBytes(pubkey.getBytes()) ;
		try {
			if(pub_hex.length < 91 && pub_hex.length < 65 ){
				if(pub_hex.length != 64){
					throw new RuntimeException("fatal error when encrpty data. reason: pubkey is invalid") ;
				}
				pub_hex65[0] = 0x04;
				System.arraycopy(pub_hex, 0, pub_hex65, 1, 64);
			}else{
				System.arraycopy(pub_hex, pub_hex.length - 65, pub_hex65, 0, 65) ;
			}
		} catch (Exception e) {
			throw new RuntimeException("fatal error when encrpty data. reason: pubkey is invalid") ;
		}
		SM2Cipher sm2Cipher = new SM2Cipher(params) ;
		byte[] result = sm2Cipher.encrypt(data , pub_hex65) ;
		byte[] encryted = null ;
		// The caller receives a copy of the ciphertext, or null when SM2Cipher returned nothing.
		if(result != null && result.length > 0){
			encryted = new byte[result.length] ;
			System.arraycopy(result, 0, encryted, 0, result.length) ;
		}
		return encryted ;
	}

	@Override
	public byte[] sign(ECPrivateKey pvtKey, byte[] message) {
		if(null == pvtKey){
			throw new RuntimeException("param error: privateKey is not allowed to be empty");
		}
		byte[] sigData = new byte[64] ;
		if(null == message || message.length <= 0){
			return null ;
		}

		// The private scalar goes through hex to bytes; fromHexString pads an odd digit count, and
		// init then right-aligns the result into 32 bytes.
		String pvtKeyHex = pvtKey.getS().toString(16) ;
		byte[] prikeyBytes = HexUtil.fromHexString(pvtKeyHex) ;
		SM2Signer sm2Signer = new SM2Signer(params) ;
		sm2Signer.init(true , prikeyBytes) ;
		BigInteger[] rs = sm2Signer.sign(message) ;

		// r and s are right-aligned in their 32-byte halves. For example, a 31-byte r lands at
		// offsets 1..31 and byte 0 stays zero.
		byte[] r = HexUtil.fromHexString(rs[0].toString(16)) ;
		System.arraycopy(r, 0, sigData, 32 - r.length, r.length) ;

		byte[] s = HexUtil.fromHexString(rs[1].toString(16)) ;
		System.arraycopy(s, 0, sigData, 64 - s.length, s.length) ;
		return sigData ;
	}

	@Override
	public byte[] decrypt(String pvtKey, byte[] encryted) {
		if(pvtKey == null || pvtKey.equals("")){
			throw new RuntimeException("param error: private key is not allowed to be empty");
		}
		if(null == encryted || encryted.length <= 0){
			return null ;
		}
		// 97 bytes is C1 (65) plus C3 (32); SM2Cipher.decrypt goes further and also rejects
		// exactly 97.
		if(encryted.length < 97 ){
			throw new RuntimeException("faltal error when decpty data. reason: invalid format of cipherText") ;
		}
		byte[] key_bs = KeyDecoder.decodeString(pvtKey) ;
		byte[] private_key_bytes = new byte[32] ;
		// A decoded key of 32 or 33 bytes is accepted; any other length, or a null result, throws.
		if(null == key_bs || (key_bs.length != 32 && key_bs.length != 33)){
			throw new RuntimeException("faltal error when decpty data. reason: invalid private key, prikey key must be 32 byte") ;
		}
		System.arraycopy(key_bs, key_bs.length - 32, private_key_bytes, 0, 32);

		SM2Cipher sm2Cipher = new SM2Cipher(params) ;
		byte[] plain = sm2Cipher.decrypt(encryted , key_bs) ;

		return plain ;
	}

	@Override
	public BigInteger[] sign(String pvtKey, byte[] message) {
		if(pvtKey == null || pvtKey.equals("")){
			throw new RuntimeException("param error: private key is not allowed to be empty");
		}
		if(null == message || message.length <= 0){
			return null ;
		}
		byte[] prikey = KeyDecoder.decodeBytes(pvtKey.getBytes()) ;
		// The same 32-or-33-byte rule applies here as in decrypt.
		if(prikey == null || (prikey.length != 32 && prikey.length != 33)){
			throw new RuntimeException("faltal error when sign data. reason: invalid private key, prikey key must be 32 byte") ;
		}
		byte[] prikeyBytes = null ;
		try {
			BigIntegerBytes bc = new BigIntegerBytes() ;
			// The bytes are read as an unsigned number and re-encoded by BigIntegerBytes at a
			// fixed length of 32.
			BigInteger key = new BigInteger(1 , prikey) ;
			prikeyBytes = bc.toFixedLengthBytes(key , 32) ;
		} catch (Exception e) {
			throw new RuntimeException("fatal error when sign data. reason: private key is invalid") ;
		}
		SM2Signer sm2Signer = new SM2Signer(params) ;
		sm2Signer.init(true , prikeyBytes) ;

		// Throws when signing fails.
		return sm2Signer.sign(message) ;
	}

	@Override
    public byte[] encryptWithAltCipher(String pubkey, byte[] data) {
        if(pubkey == null || pubkey.equals("")){
            throw new RuntimeException("param error: pubkey is not allowed to be empty");
        }
        if(null == data || data.length <= 0){
            return null ;
        }

        byte[] pub_hex65 = new byte[65] ;
        byte[] pub_hex = KeyDecoder.decodeBytes(pubkey.getBytes()) ;
        try {
            // This follows the same public-key length rule as encrypt: under 65 bytes must be 64
            // raw bytes, otherwise the last 65 are taken.
            if(pub_hex.length < 91 && pub_hex.length < 65 ){
                if(pub_hex.length != 64){
                    throw new RuntimeException("fatal error when encrpty data. reason: pubkey is invalid") ;
                }
                pub_hex65[0] = 0x04;
                System.arraycopy(pub_hex, 0, pub_hex65, 1, 64);
            }else{
                System.arraycopy(pub_hex, pub_hex.length - 65, pub_hex65, 0, 65) ;
            }
        } catch (Exception e) {
            throw new RuntimeException("fatal error when encrpty data. reason: pubkey is invalid") ;
        }
        AltSm2Cipher sm2Cipher = new AltSm2Cipher(params) ;
        byte[] result = sm2Cipher.encrypt(data , pub_hex65) ;
        byte[] encryted = null ;
        if(result != null && result.length > 0){
            encryted = new byte[result.length] ;
            System.arraycopy(result, 0, encryted, 0, result.length) ;
        }
        return encryted ;
    }

	@Override
	public byte[] decryptWithAltCipher(String pvtKey, byte[] encryted) {
		if(pvtKey == null || pvtKey.equals("")){
			throw new RuntimeException("param error: private key is not allowed to be empty");
		}
		if(null == encryted || encryted.length <= 0){
			return null ;
		}
		// The alternative cipher requires at least 100 bytes of ciphertext.
		if(encryted.length < 100 ){
			throw new RuntimeException("faltal error when decpty data. reason: invalid format of cipherText") ;
		}
		byte[] key_bs = KeyDecoder.decodeString(pvtKey) ;
		byte[] private_key_bytes = new byte[32] ;
		// Unlike decrypt, only a key of exactly 32 bytes is accepted here.
		if(null == key_bs || key_bs.length != 32 ){
			throw new RuntimeException("faltal error when decpty data. reason: invalid private key, prikey key must be 32 byte") ;
		}
		System.arraycopy(key_bs, 0, private_key_bytes, 0, 32);

		AltSm2Cipher sm2Cipher = new AltSm2Cipher(params) ;
		byte[] plain = sm2Cipher.decrypt(encryted , key_bs) ;

		return plain ;
	}

}
