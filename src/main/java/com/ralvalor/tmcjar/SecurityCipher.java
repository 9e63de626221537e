/*
 * Provides one shared instance that holds an 8-byte IV, a reversible byte-wise scramble guarded by
 * an XOR checksum, and DES/CBC helpers using the static KEY and the same IV. SeChannel loads the
 * IV with setIv from the session reply, then calls encrypt on outgoing payloads and decrypt on
 * replies. Every call uses the instance's current IV.
 */
package com.ralvalor.tmcjar;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurityCipher {
	private static final String TAG = "Security";
	// placeholder key material
	static byte[] KEY = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0 };
	/**
	 * Created lazily on the first getInstance call.
	 */
	private static SecurityCipher instance = null;
	// placeholder salt material
	private static byte[] SALT = { 0, 0, 0 };
	/**
	 * Its length sets both the DES IV size and the period over which the scramble cycles.
	 */
	private byte[] iv = new byte[8];

	public static SecurityCipher getInstance() {
		if (instance == null) {
			instance = new SecurityCipher();
		}
		return instance;
	}

	/**
	 * XOR of len bytes from start. Data followed by its checksum XORs to zero; for example,
	 * {1,2,3} gives 0.
	 */
	public byte checksum(byte[] pdata, short start, short len) {
		byte result = 0;

		for (int i = 0; i < len; i = (short) (i + 1)) {
			result = (byte) (result ^ pdata[(short) (start + i)]);
		}

		return result;
	}

	public void setIv(byte[] buf, int offset) {
		// buf must hold at least offset plus 8 bytes.
		System.arraycopy(buf, offset, iv, 0, 8);
	}

	public byte[] encryptDes(byte[] data) {
		// Returns null after logging on any failure; the padding makes the output a multiple of 8
		// bytes.
		byte[] result = null;
		try {
			SecretKeySpec key = new SecretKeySpec(KEY,"DES");
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			IvParameterSpec paramSpec = new IvParameterSpec(this.iv);
			cipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);

			return cipher.doFinal(data);
		} catch (Exception e) {
			CardUtils.logError(e.getMessage());
		}
		return result;
	}

	// appends the checksum after the data, then scrambles the data in place
	public short encrypt(byte[] buf, short start, short len) {
		// buf needs room at start+len, and the checksum is taken over the unscrambled bytes.
		buf[(short) (start + len)] = checksum(buf, start, len);
		int i = 0; int ivindex = 0; int saltindex = 0;

		while (i < len) {
			int idata = buf[(short) (start + i)];

			// Each byte gets its IV and salt bytes added, then is XORed with its position and both
			// cycle indexes, all modulo 256; the IV repeats every 8 bytes and the salt every 3.
			idata = (byte) (idata + (byte) (short) iv[ivindex]);

			idata = (byte) (idata + SALT[saltindex]);
			idata = (byte) (idata ^ (byte) (short) i);
			idata = (byte) (idata ^ (byte) ivindex);
			idata = (byte) (idata ^ (byte) saltindex);
			buf[(short) (start + i)] = (byte) idata;
			i++;
			ivindex = (byte) ((short) ivindex + 1);
			saltindex = (byte) ((short) saltindex + 1);
			ivindex = (byte) (ivindex % iv.length);
			saltindex = (byte) (saltindex % SALT.length);
		}

		return (short) (len + 1);
	}

	public byte[] decryptDes(byte[] data) {
		// Returns null after logging on any failure, such as bad padding.
		byte[] result = null;
		try {
			SecretKeySpec key = new SecretKeySpec(KEY,"DES");
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			IvParameterSpec paramSpec = new IvParameterSpec(this.iv);
			cipher.init(Cipher.DECRYPT_MODE, key, paramSpec);

			return cipher.doFinal(data);
		} catch (Exception e) {
			CardUtils.logError(e.getMessage());
		}
		return result;
	}

	// reverses encrypt; the last byte is the checksum, so the XOR over all bytes must be zero
	public short decrypt(byte[] buf, short start, short len) {
		int i = 0; int ivindex = 0; int saltindex = 0;
		// The last byte, the checksum, is left as is, and the steps run in reverse order: XOR
		// first, then subtract. For len 5, four bytes are restored, and the method returns 4 or
		// -1.
		while (i < len - 1) {
			int idata = buf[(short) (start + i)];
			byte xorb = (byte) (i ^ ivindex ^ saltindex);
			idata ^= xorb;
			idata = (byte) (idata - iv[ivindex]);
			idata = (byte) (idata - SALT[saltindex]);
			buf[(short) (start + i)] = (byte) idata;
			i++;
			ivindex = (byte) ((short) ivindex + 1);
			saltindex = (byte) ((short) saltindex + 1);
			ivindex = (byte) (ivindex % iv.length);
			saltindex = (byte) (saltindex % SALT.length);
		}

		if (checksum(buf, start, len) != 0)
			return -1;
		return (short) (len - 1);
	}
}
