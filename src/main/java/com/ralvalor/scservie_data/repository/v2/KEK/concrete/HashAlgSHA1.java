/*
 * Computes a SHA-1 digest with the platform MessageDigest and returns it in the same
 * status-and-bytes pair as the SM3 hasher, with status 0 on success.
 */
package com.ralvalor.scservie_data.repository.v2.KEK.concrete;

import android.util.Pair;

import java.security.MessageDigest;

public class HashAlgSHA1  implements IHashALg {
    public HashAlgSHA1() {
        super();
    }

    public static final String ALG = "SHA-1";

    @Override
    public Pair<Integer, byte[]> onceHash(byte[] dataToHash) {
        // Any exception, including one from a null input, becomes status -1 with a null digest
        // instead of being thrown.
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(dataToHash);
            byte[] hashValue = md.digest();
            return Pair.create(0, hashValue);
        } catch (Exception e) {
            return Pair.create(-1, null);
        }
    }

    @Override
    public boolean isCanHandle(String algStr) {
        return ALG.equals(algStr);
    }

    @Override
    public String canHandleAlgStr() {
        return ALG;
    }

}
