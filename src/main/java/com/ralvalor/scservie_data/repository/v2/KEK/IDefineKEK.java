/*
 * Declares the key-encryption operations the program relies on: generating keys, encrypting or
 * decrypting through lists of keys, IVs, algorithm names and flags, hashing, and deriving keys.
 * Every operation returns a Pair of an int status and the resulting bytes, so a caller must check
 * the status before using the array.
 */
package com.ralvalor.scservie_data.repository.v2.KEK;

import android.util.Pair;

import java.util.ArrayList;

public interface IDefineKEK {

    /**
     * In these mode codes the low bit picks encrypt (1) or decrypt (0), and adding 16 picks CBC
     * instead of ECB.
     */
    public static final int ECB_DECRYPT = 0;
    public static final int ECB_ENCRYPT = 1;
    public static final int CBC_DECRYPT = 16;
    public static final int CBC_ENCRYPT = 17;

    public Pair<Integer, byte[]> genKEK(int capacity);

    public Pair<Integer, byte[]> convertEncDec(byte[] encOrDec, ArrayList<byte[]> listKEK, ArrayList<byte[]> listIv,
                                               ArrayList<String> listAlg, ArrayList<String> listFlags);

    public Pair<Integer, byte[]> convertEncDec(byte[] encOrDec, ArrayList<byte[]> listKEK, byte[] iv,
                                               ArrayList<String> listAlg, String flags);

    public Pair<Integer, byte[]> convertEncDec(byte[] encOrDec, byte[] initKey,
                                               ArrayList<byte[]> listIv, ArrayList<String> listFlags);

    public Pair<Integer, byte[]> hash(byte[] bytes, ArrayList<byte[]> listIV, ArrayList<String> listAlg, String alg);

    public Pair<Integer, byte[]> genKey(byte[] SN, ArrayList<byte[]> listKEK, ArrayList<String> listIV);

    public Pair<Integer, byte[]> genSyncKey(byte[] bytes, String alg, String flags);
}
