/*
 * Picks a hasher by exact algorithm name: "SM3" goes to HashALgSM3 and "SHA-1" goes to
 * HashAlgSHA1. Any other name, including null, returns status -1 with no digest.
 */
package com.ralvalor.scservie_data.repository.v2.KEK.concrete;

import android.util.Pair;

class HashAlgClass {
    private HashALgSM3 hashALgSM3;
    private HashAlgSHA1 hashAlgSHA1;

    public HashAlgClass() {
        super();
        hashALgSM3 = new HashALgSM3();
        hashAlgSHA1 = new HashAlgSHA1();
    }

    public Pair<Integer, byte[]> hash(String alg, byte[] dataToHash) {
        if (hashALgSM3.isCanHandle(alg)) {
            return hashALgSM3.onceHash(dataToHash);
        } else if (hashAlgSHA1.isCanHandle(alg)) {
            return hashAlgSHA1.onceHash(dataToHash);
        } else {
            return Pair.create(-1, null);
        }
    }
}
