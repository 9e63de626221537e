/*
 * Holds an SM2 key pair as x, y and d fields and moves it between flat byte arrays, XDJA key
 * objects and the software SM2PublicKey/SM2PrivateKey types. The flat layout is x then y (the
 * 64-byte public part) followed by d; the static factories and setKey parse it, and the byte
 * getters rebuild it. genSM2KeyPair fills caller-supplied key objects from the crypto library's
 * random pair.
 */
package com.ralvalor.kdc.domain.ciphersuit;

import com.ralvalor.SafeKey.XDJA_SM2_PRIKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;
import com.ralvalor.crypto.XDJACrypto;
import com.ralvalor.kdc.domain.utils.KdcConvertUtil;
import com.ralvalor.xdjacrypto.SM2PrivateKey;
import com.ralvalor.xdjacrypto.SM2PublicKey;

import java.util.Arrays;

/**
 * SM2非对称算法
 */
public class AsymKeySM2 extends AsymKeyBase<XDJA_SM2_PUBKEY, XDJA_SM2_PRIKEY, byte[]> {

	/**
	 * Both start as empty objects rather than null, so the null checks in the byte getters fail
	 * only after a setter has been given null.
	 */
	private XDJA_SM2_PUBKEY pubKey = new XDJA_SM2_PUBKEY(); // SM2公钥
	private XDJA_SM2_PRIKEY priKey = new XDJA_SM2_PRIKEY(); // SM2私钥

	// SM2 私钥长度
	public static final int	priKeyLen	= 32;
	// SM2 公钥长度
	public static final int	pubKeyLen	= 64;

	/**
	 * 根据byte[]转换成AsymKeySM2类型
	 * @param rawData
	 * @return
	 */
	public static AsymKeySM2 convertByByteArray(byte[] rawData) {
		// Needs exactly 96 bytes: x at offset 0, y at 32 and d at 64. Any other size, or null,
		// yields null.
		if (rawData != null && rawData.length == 96) {
			AsymKeySM2 asymKeySM2 = new AsymKeySM2();
			asymKeySM2.pubKey.x = KdcConvertUtil.subBytes(rawData, 0, 32);
			asymKeySM2.pubKey.y = KdcConvertUtil.subBytes(rawData, 32, 32);
			asymKeySM2.priKey.d = KdcConvertUtil.subBytes(rawData, 64, 32);
			return asymKeySM2;
		}
		return null;
	}

	/**
	 * 根据byte[]转换成AsymKeySM2类型（只包含公钥部分）
	 * @param rawData
	 * @return
	 */
	public static AsymKeySM2 convertPubKeyByByteArray(byte[] rawData) {
		// Any length of 64 or more is accepted; only the first 64 bytes are read, and the private
		// key stays a fresh empty object.
		if (rawData != null && rawData.length >= 64) {
			AsymKeySM2 asymKeySM2 = new AsymKeySM2();
			asymKeySM2.pubKey.x = KdcConvertUtil.subBytes(rawData, 0, 32);
			asymKeySM2.pubKey.y = KdcConvertUtil.subBytes(rawData, 32, 32);
			return asymKeySM2;
		}
		return null;
	}

	/**
	 * 根据byte[]转换成AsymKeySM2类型（只包含私钥部分）
	 * @param rawData
	 * @return
	 */
	public static AsymKeySM2 convertPriKeyByByteArray(byte[] rawData) {
		if (rawData != null && rawData.length == 32) {
			AsymKeySM2 asymKeySM2 = new AsymKeySM2();
			asymKeySM2.priKey.d = KdcConvertUtil.subBytes(rawData, 0, 32);
			return asymKeySM2;
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ralvalor.kdc.domain.ciphersuit.AsymKeyBase#getAsymKeyType()
	 */
	@Override
	public String getAsymKeyType() {
		return this.asymKeyType;
	}

	/* (non-Javadoc)
	 * @see com.ralvalor.kdc.domain.ciphersuit.AsymKeyBase#setAsymKeyType(java.lang.String)
	 */
	@Override
	public void setAsymKeyType(String asymKeyType) {
		this.asymKeyType = asymKeyType;
	}

	/* (non-Javadoc)
	 * @see com.ralvalor.kdc.domain.ciphersuit.AsymKeyBase#getPubKey()
	 */
	@Override
	public XDJA_SM2_PUBKEY getPubKey() {
		return this.pubKey;
	}

	/* (non-Javadoc)
	 * @see com.ralvalor.kdc.domain.ciphersuit.AsymKeyBase#getPriKey()
	 */
	@Override
	public XDJA_SM2_PRIKEY getPriKey() {
		return this.priKey;
	}

	/* (non-Javadoc)
	 * @see com.ralvalor.kdc.domain.ciphersuit.AsymKeyBase#getPubKeyBytes()
	 */
	@Override
	public byte[] getPubKeyBytes() {
		if (this.pubKey != null) {
			// Copies 32 bytes each of x and y into a new 64-byte array, the same layout that
			// convertPubKeyByByteArray reads.
			byte[] pubKeyData = new byte[64];
			System.arraycopy(this.pubKey.x,0,pubKeyData, 0, 32);
			System.arraycopy(this.pubKey.y,0,pubKeyData, 32, 32);
			return pubKeyData;
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ralvalor.kdc.domain.ciphersuit.AsymKeyBase#getPriKeyBytes()
	 */
	@Override
	public byte[] getPriKeyBytes() {
		if (this.priKey != null) {
			// Returns the stored d array itself, not a copy, so a caller that writes to it changes
			// this key.
			return this.priKey.d;
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ralvalor.kdc.domain.ciphersuit.AsymKeyBase#setPriKey(java.lang.Object)
	 */
	@Override
	public void setPriKey(XDJA_SM2_PRIKEY priKey) {
		this.priKey = priKey;
	}

	/* (non-Javadoc)
	 * @see com.ralvalor.kdc.domain.ciphersuit.AsymKeyBase#setPubKey(java.lang.Object)
	 */
	@Override
	public void setPubKey(XDJA_SM2_PUBKEY pubKey) {
		this.pubKey = pubKey;
	}

	/* (non-Javadoc)
	 * @see com.ralvalor.kdc.domain.ciphersuit.AsymKeyBase#setKey(byte[])
	 */
	@Override
	public void setKey(byte[] rawData) {
		// Splits at pubKeyLen: for a 96-byte input, bytes 0..63 become the public key and bytes
		// 64..95 the private key.
		byte[] pubKey = Arrays.copyOfRange(rawData, 0, pubKeyLen);
		byte[] priKey = Arrays.copyOfRange(rawData, pubKeyLen, rawData.length);
		setPubKey(pubKey);
		setPriKey(priKey);
	}

	/* (non-Javadoc)
	 * @see com.ralvalor.kdc.domain.ciphersuit.AsymKeyBase#setPriKey(byte[])
	 */
	@Override
	public void setPriKey(byte[] rawData) {
		XDJA_SM2_PRIKEY sm2PriKey = new XDJA_SM2_PRIKEY();
		// Copies d.length bytes into a new key object, so a rawData shorter than that makes
		// System.arraycopy throw ArrayIndexOutOfBoundsException.
		System.arraycopy(rawData, 0, sm2PriKey.d, 0, sm2PriKey.d.length);
		this.priKey = sm2PriKey;
	}

	/* (non-Javadoc)
	 * @see com.ralvalor.kdc.domain.ciphersuit.AsymKeyBase#setPubKey(byte[])
	 */
	@Override
	public void setPubKey(byte[] rawData) {
		XDJA_SM2_PUBKEY sm2Pubkey = new XDJA_SM2_PUBKEY();
		System.arraycopy(rawData, 0, sm2Pubkey.x, 0, sm2Pubkey.x.length);
		// y is read from offset x.length, right after x, and x's length is used for both halves.
		System.arraycopy(rawData, sm2Pubkey.x.length, sm2Pubkey.y, 0, sm2Pubkey.x.length);
		this.pubKey = sm2Pubkey;
	}

	/**
	 * 返回软实现SM2私钥类型
	 * @return
	 */
	public SM2PrivateKey getPriKeySoft() {
		return getPriKeySoft(this.priKey);
	}

	/**
	 * 根据XDJA_SM2_PRIKEY转换成SM2PrivateKey服务端结构类型
	 * @return
	 */
	public SM2PrivateKey getPriKeySoft(XDJA_SM2_PRIKEY priKey) {
		SM2PrivateKey prikeySoft = new SM2PrivateKey();
		// The soft key shares the d array with the XDJA key instead of copying it.
		prikeySoft.d = priKey.d;
		return prikeySoft;
	}

	/**
	 * 返回软实现SM2公钥类型
	 * @return
	 */
	public SM2PublicKey getPubKeySoft() {
		return getPubKeySoft(this.pubKey);
	}

	/**
	 * 根据XDJA_SM2_PUBKEY转换成SM2PublicKey服务端结构类型
	 * @return
	 */
	public SM2PublicKey getPubKeySoft(XDJA_SM2_PUBKEY fpgaPubkey) {
		SM2PublicKey pubkeySoft = new SM2PublicKey();
		// As with the private key, x and y are shared by reference.
		pubkeySoft.x = fpgaPubkey.x;
		pubkeySoft.y = fpgaPubkey.y;
		return pubkeySoft;
	}

	/**
	 * 随机生成SM2密钥对(软实现)
	 * @param PubKey 输出公钥
	 * @param PriKey 输出私钥
	 * @return
	 */
	public static int genSM2KeyPair(XDJA_SM2_PUBKEY PubKey, XDJA_SM2_PRIKEY PriKey) {
		// Returns -1 if either output is null, the library's nonzero code if generation fails, and
		// 0 after the copy.
		if (PubKey != null && PriKey != null) {
			SM2PublicKey softPubKey = new SM2PublicKey();
			SM2PrivateKey softPriKey = new SM2PrivateKey();
			int genKeyPairret = XDJACrypto.getInstance().SM2ExchangeRandom(softPubKey, softPriKey);
			if (genKeyPairret != 0) {
				return genKeyPairret;
			}
			//生成成功后，拷贝密钥
			System.arraycopy(softPubKey.x, 0, PubKey.x, 0, softPubKey.x.length);
			System.arraycopy(softPubKey.y, 0, PubKey.y, 0, softPubKey.y.length);
			System.arraycopy(softPriKey.d, 0, PriKey.d, 0, softPriKey.d.length);
		} else {
			return -1;
		}
		return 0;
	}

}
