/*
 * Common contract for named ciphers and signers: encrypt, decrypt, and report the exact algorithm
 * name handled.
 */
package com.ralvalor.scservie_data.repository.v2.KEK.concrete;

import android.util.Pair;

interface IEncDec {
    Pair<Integer, byte[]> enc(String alg, byte[] encData, byte[] key);

    Pair<Integer, byte[]> dec(String alg, byte[] decData, byte[] key);

    boolean isCanHandle(String alg);

    String canHandleAlgStr();

}
