/*
 * Computes an SM3 digest with XDJACrypto in one init, update and final sequence, and returns the
 * first nonzero status with a null digest.
 */
package com.ralvalor.scservie_data.repository.v2.KEK.concrete;

import android.util.Pair;

import com.ralvalor.crypto.XDJACrypto;

class HashALgSM3 implements IHashALg {
    public HashALgSM3() {
        super();
    }

    public static final String ALG = "SM3";

    @Override
    public Pair<Integer, byte[]> onceHash(byte[] dataToHash) {
        XDJACrypto crypto = new XDJACrypto("");
        int ret = crypto.SM3Init();
        if (ret != 0) {
            return Pair.create(ret, null);
        }
        ret = crypto.SM3Update(dataToHash, dataToHash.length);
        if (ret != 0) {
            return Pair.create(ret, null);
        }
        // 32 bytes is the SM3 digest size; the final status is returned with this buffer even when
        // it is nonzero.
        byte[] hashValue = new byte[32];
        ret = crypto.SM3Final(hashValue);
        return Pair.create(ret, hashValue);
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
