package com.ralvalor.kdc.domain.utils;

import com.ralvalor.xdjacrypto.XdjaCrypto;

public class KdcHashUtil {

    /**
     * desc			: SM3散列计算
     * @param data     需要SM3散列计算的数据
     */
    public static byte[] sm3(byte[] data){
        if (data == null) {
            return null;
        }

        // SM3Init puts a context handle in sm3Context[0], which Update and Final then use. The SM3 digest
        // is 32 bytes, and null input gives null.
        XdjaCrypto xdjaCrypto = new XdjaCrypto();
        long[] sm3Context = new long[1];
        xdjaCrypto.SM3Init(sm3Context);
        xdjaCrypto.SM3Update(sm3Context[0], data, data.length);
        byte[] sig = new byte[32];
        xdjaCrypto.SM3Final(sm3Context[0], sig);

        return sig;
    }

}
