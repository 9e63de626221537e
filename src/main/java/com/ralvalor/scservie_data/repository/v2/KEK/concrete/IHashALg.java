/*
 * Contract for one-shot hashers that report a status, a digest and their algorithm name.
 */
package com.ralvalor.scservie_data.repository.v2.KEK.concrete;

import android.util.Pair;

interface IHashALg {
    Pair<Integer, byte[]> onceHash(byte[] dataToHash);

    boolean isCanHandle(String algStr);

    String canHandleAlgStr();

}
