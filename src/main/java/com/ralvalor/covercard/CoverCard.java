/*
 * Loads the native smcrypt library when the class is first initialized and declares its encrypt
 * and decrypt calls; the CBC calls take an extra leading array that the ECB ones lack, and all
 * four return an int.
 */
package com.ralvalor.covercard;

/**
 * CoverCard
 * lib: libsmcrypt
 *
 */
public class CoverCard {

	static {
		System.loadLibrary("smcrypt");
	}

	public native int CryptSmCbcDecrypt(byte[] in, byte[] dk, byte[] data, int data_len, byte[] out);

	public native int CryptSmCbcEncrypt(byte[] in, byte[] ek, byte[] data, int data_len, byte[] out);

	public native int CryptSmEcbDecrypt(byte[] dk, byte[] data, int data_len, byte[] out);

	public native int CryptSmEcbEncrypt(byte[] ek, byte[] data, int data_len, byte[] out);
	
}
