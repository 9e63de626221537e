/*
 * Dispatches key-pair generation, splitting and joining to the RSA_1024, RSA_2048 or SM2 helper by
 * algorithm name. It asks the helpers in that order and uses the first whose isCanHandle accepts
 * the name. An unknown name makes genAysmKey return status -1 with null, and makes the other
 * methods return null. Each instance holds its own three helpers.
 */
package com.ralvalor.scservie_data.repository.v2.KEK.concrete;

import android.util.Pair;

class AsymAlgClass {
    /**
     * The accepted names do not overlap (RSA_1024, RSA_2048, and SM2_256 or SM2), so the order of
     * the checks never changes which helper is chosen.
     */
    AsyKeyPairRSA1024 keyPairRSA1024 = new AsyKeyPairRSA1024();
    AsyKeyPairRSA2048 keyPairRSA2048 = new AsyKeyPairRSA2048();
    AsyKeyPairSM2 keyPairSM2 = new AsyKeyPairSM2();

    public Pair<Integer,byte[]> genAysmKey(String alg){
        if(keyPairRSA1024.isCanHandle(alg)){
            return keyPairRSA1024.genAysmKeyByte();
        }else if(keyPairRSA2048.isCanHandle(alg)){
            return keyPairRSA2048.genAysmKeyByte();
        }else if(keyPairSM2.isCanHandle(alg)){
            return keyPairSM2.genAysmKeyByte();
        }
        return Pair.create(-1,null);
    }

    /**
     * keyByte may be a bare public part or the whole packed pair; the helper decides by length and
     * returns null for anything else.
     */
    public byte[] getPubKey(byte[] keyByte ,String alg){
        if(keyPairRSA1024.isCanHandle(alg)){
            return keyPairRSA1024.getPubKeyByte(keyByte);
        }else if(keyPairRSA2048.isCanHandle(alg)){
            return keyPairRSA2048.getPubKeyByte(keyByte);
        }else if(keyPairSM2.isCanHandle(alg)){
            return keyPairSM2.getPubKeyByte(keyByte);
        }
        return null;
    }

    public byte[] getPriKey(byte[] keyByte ,String alg){
        if(keyPairRSA1024.isCanHandle(alg)){
            return keyPairRSA1024.getPriKeyByte(keyByte);
        }else if(keyPairRSA2048.isCanHandle(alg)){
            return keyPairRSA2048.getPriKeyByte(keyByte);
        }else if(keyPairSM2.isCanHandle(alg)){
            return keyPairSM2.getPriKeyByte(keyByte);
        }
        return null;
    }

    /**
     * Joining succeeds only when both parts have the exact sizes the chosen helper expects.
     */
    public byte[] getAsymKey(byte[] keyByte_pub,byte[] keyByte_pri ,String alg){
        if(keyPairRSA1024.isCanHandle(alg)){
            return keyPairRSA1024.getAsymKeyByte(keyByte_pub,keyByte_pri);
        }else if(keyPairRSA2048.isCanHandle(alg)){
            return keyPairRSA2048.getAsymKeyByte(keyByte_pub,keyByte_pri);
        }else if(keyPairSM2.isCanHandle(alg)){
            return keyPairSM2.getAsymKeyByte(keyByte_pub,keyByte_pri);
        }
        return null;
    }
}
