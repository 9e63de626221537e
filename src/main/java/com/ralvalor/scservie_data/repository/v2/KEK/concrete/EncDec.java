/*
 * Holds one shared IEncDec instance per algorithm name, covering symmetric ciphers, asymmetric key
 * algorithms and signers, so KEKEncDecJar and SymAlgClass can pick an implementation by name. The
 * map is filled once in the static initializer and only read afterwards.
 */
package com.ralvalor.scservie_data.repository.v2.KEK.concrete;

import java.util.HashMap;

class EncDec {
    private EncDec() {
        super();
    }

    private static HashMap<String, IEncDec> encDecHashMap = new HashMap<>();
    static {
        AsymAlgSM2 asymAlgSM2 = new AsymAlgSM2();
        final String SM2 = "SM2";
        // The SM2 object is stored under its own name and also under "SM2", so both names return
        // the same instance.
        encDecHashMap.put(asymAlgSM2.canHandleAlgStr(), asymAlgSM2);
        encDecHashMap.put(SM2, asymAlgSM2);

        AsymALgRSA1024 asymALgRSA1024 = new AsymALgRSA1024();
        encDecHashMap.put(asymALgRSA1024.canHandleAlgStr(), asymALgRSA1024);
        AsymALgRSA2048 asymALgRSA2048 = new AsymALgRSA2048();
        encDecHashMap.put(asymALgRSA2048.canHandleAlgStr(), asymALgRSA2048);

        SymAlgAES128 symAlgAES128 = new SymAlgAES128();
        encDecHashMap.put(symAlgAES128.canHandleAlgStr(), symAlgAES128);
        SymAlgSM4 symAlgSM4 = new SymAlgSM4();
        encDecHashMap.put(symAlgSM4.canHandleAlgStr(), symAlgSM4);
        SymALgSM1 symALgSM1 = new SymALgSM1();
        encDecHashMap.put(symALgSM1.canHandleAlgStr(), symALgSM1);

        SignAlgSHA1WITHRSA signAlgSHA1WITHRSA = new SignAlgSHA1WITHRSA();
        encDecHashMap.put(signAlgSHA1WITHRSA.canHandleAlgStr(), signAlgSHA1WITHRSA);

        SignALgSM3WITHSM2 signALgSM3WITHSM2 = new SignALgSM3WITHSM2();
        encDecHashMap.put(signALgSM3WITHSM2.canHandleAlgStr(), signALgSM3WITHSM2);
    }

    /**
     * Lookup is exact and case-sensitive; an unregistered or null name yields null.
     */
    public static IEncDec getEncDec(String algStr) {
        if (encDecHashMap.containsKey(algStr))
            return encDecHashMap.get(algStr);
        return null;
    }

}
