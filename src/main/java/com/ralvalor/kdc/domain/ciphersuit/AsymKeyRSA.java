/*
 * Holds an RSA key pair as XDJA key structures and turns each one into a fixed-size byte array.
 * Both halves start null and are filled only through the object setters. The byte converters
 * write, and the private parsers read, little-endian 4-byte integers followed by the raw key
 * fields.
 */
package com.ralvalor.kdc.domain.ciphersuit;

import com.ralvalor.xdjacrypto.XDJA_RSA_PRIKEY;
import com.ralvalor.xdjacrypto.XDJA_RSA_PUBKEY;

import java.util.Arrays;

public class AsymKeyRSA extends AsymKeyBase<XDJA_RSA_PUBKEY, XDJA_RSA_PRIKEY, byte[]> {

	/**
	 * Stays null until setPubKey is called, so getPubKeyBytes returns null before then.
	 */
	private XDJA_RSA_PUBKEY rsaPubKey = null; // RSA公钥
	private XDJA_RSA_PRIKEY rsaPriKey = null; // RSA私钥

	@Override
	public String getAsymKeyType() {
		return this.asymKeyType;
	}

	@Override
	public void setAsymKeyType(String asymKeyType) {
		this.asymKeyType = asymKeyType;
	}

	@Override
	public XDJA_RSA_PUBKEY getPubKey() {
		return this.rsaPubKey;
	}

	@Override
	public XDJA_RSA_PRIKEY getPriKey() {
		return this.rsaPriKey;
	}

	@Override
	public byte[] getPubKeyBytes(){
		return convertPubKeyToBytes(this.rsaPubKey);
	}
	
	@Override
	public byte[] getPriKeyBytes() {
		return convertPriKeyToBytes(this.rsaPriKey);
	}

	@Override
	public void setPriKey(XDJA_RSA_PRIKEY priKey) {
		this.rsaPriKey = priKey;
	}

	@Override
	public void setPubKey(XDJA_RSA_PUBKEY pubKey) {
		this.rsaPubKey = pubKey;
	}

	@Override
	public void setKey(byte[] key) {

	}

	@Override
	public void setPriKey(byte[] priKey) {

	}

	@Override
	public void setPubKey(byte[] pubKey) {

	}

    /**
     * XDJA_RSA_PUBKEY转换 byte[]
     *
     * @param pubkey
     * @return
     */
    private byte[] convertPubKeyToBytes(XDJA_RSA_PUBKEY pubkey) {
        if (pubkey == null) {
            return null;
        }
        // The 264-byte buffer holds bits at offset 0, e at offset 4 and the modulus from offset 8;
        // any bytes after the modulus stay zero.
        byte[] ret = new byte[264];
        // Both header integers go through intToBytes, so the layout matches what bytesToInt reads
        // back.
        byte[] bitsBytes = intToBytes(pubkey.bits);
        byte[] eBytes = intToBytes(pubkey.e);
        System.arraycopy(bitsBytes, 0, ret, 0, bitsBytes.length);
        int currIndex = bitsBytes.length;
        System.arraycopy(eBytes, 0, ret, currIndex, eBytes.length);
        currIndex += eBytes.length;
        System.arraycopy(pubkey.m, 0, ret, currIndex, pubkey.m.length);
        return ret;
    }

    /**
     * XDJA_RSA_PRIKEY转换 byte[]
     *
     * @param prikey
     * @return
     */
    private byte[] convertPriKeyToBytes(XDJA_RSA_PRIKEY prikey) {
        if (prikey == null) {
            return null;
        }
        // 644 bytes is 4 for bits plus five 128-byte fields: p at 4, q at 132, dp at 260, dq at
        // 388 and ce at 516.
        byte[] ret = new byte[644];
        byte[] bitsBytes = intToBytes(prikey.bits);
        System.arraycopy(bitsBytes, 0, ret, 0, bitsBytes.length);
        int currIndex = bitsBytes.length;
        System.arraycopy(prikey.p, 0, ret, currIndex, prikey.p.length);
        currIndex += prikey.p.length;
        System.arraycopy(prikey.q, 0, ret, currIndex, prikey.q.length);
        currIndex += prikey.q.length;
        System.arraycopy(prikey.dp, 0, ret, currIndex, prikey.dp.length);
        currIndex += prikey.dp.length;
        System.arraycopy(prikey.dq, 0, ret, currIndex, prikey.dq.length);
        currIndex += prikey.dq.length;
        System.arraycopy(prikey.ce, 0, ret, currIndex, prikey.ce.length);
        return ret;
    }

    /**
     * byte[] 转换为 XDJA_RSA_PUBKEY 公钥
     *
     * @param pubKeyData
     * @return
     */
    private XDJA_RSA_PUBKEY getPubKey(byte[] pubKeyData) {
        if (pubKeyData == null) {
            return null;
        }
        XDJA_RSA_PUBKEY pubKey = new XDJA_RSA_PUBKEY();
        int bits = bytesToInt(Arrays.copyOfRange(pubKeyData, 0, 4));
        int e = bytesToInt(Arrays.copyOfRange(pubKeyData, 4, 8));
        pubKey.bits = bits;
        pubKey.e = e;
        // Everything after the 8-byte header is copied into the key's existing m array, so m must
        // be at least pubKeyData.length minus 8 bytes long.
        System.arraycopy(pubKeyData, 8, pubKey.m, 0, pubKeyData.length - 8);
        return pubKey;
    }

    /**
     * byte[] 转换为 XDJA_RSA_PRIKEY 私钥
     *
     * @param priKeyData
     * @return
     */
    private XDJA_RSA_PRIKEY getPriKey(byte[] priKeyData) {
        if (priKeyData == null) {
            return null;
        }
        int srcPos = 0;
        int copyLen = 4;
        // Only two input sizes are accepted: a 644-byte key read from offset 0, or a 908-byte
        // buffer whose key starts at offset 264; any other length yields null.
        if (priKeyData.length == 644) {
            //SK_RSA_PRIKEY
            srcPos = 0;
            copyLen = 4;
        } else if (priKeyData.length == 908) {
            //XDJACRYPTO_SK_RSA_SIGN_ENCRYPT
            srcPos = 264;
            copyLen = 268;
        } else {
            return null;
        }
        XDJA_RSA_PRIKEY priKey = new XDJA_RSA_PRIKEY();
        // copyLen marks the end of the current field. For 908 bytes, bits come from 264..268, then
        // p, q, dp, dq and ce take 128 bytes each, ending exactly at 908.
        priKey.bits = bytesToInt(Arrays.copyOfRange(priKeyData, srcPos, copyLen));
        srcPos = copyLen;
        copyLen += 128;
        priKey.p = Arrays.copyOfRange(priKeyData, srcPos, copyLen);
        srcPos = copyLen;
        copyLen += 128;
        priKey.q = Arrays.copyOfRange(priKeyData, srcPos, copyLen);
        srcPos = copyLen;
        copyLen += 128;
        priKey.dp = Arrays.copyOfRange(priKeyData, srcPos, copyLen);
        srcPos = copyLen;
        copyLen += 128;
        priKey.dq = Arrays.copyOfRange(priKeyData, srcPos, copyLen);
        srcPos = copyLen;
        copyLen += 128;
        priKey.ce = Arrays.copyOfRange(priKeyData, srcPos, copyLen);
        return priKey;
    }

    /**
     * Reads four bytes, least significant first; the masks stop negative bytes from
     * sign-extending, so {0x00,0x08,0x00,0x00} gives 2048.
     */
    int bytesToInt(byte[] bb) {
        return (bb[0] & 0xff) | ((bb[1] << 8) & 0xff00)
                | ((bb[2] << 16) & 0xff0000)
                | ((bb[3] << 24) & 0xff000000);
    }

    /**
     * Reverses bytesToInt with the least significant byte first, so 2048 becomes
     * {0x00,0x08,0x00,0x00}.
     */
    byte[] intToBytes(int i) {
        byte[] buf = new byte[]{
                (byte) (i & 0xff),
                (byte) ((i & 0xff00) >> 8),
                (byte) ((i & 0xff0000) >> 16),
                (byte) ((i & 0xff000000) >> 24)
        };
        return buf;
    }
}
