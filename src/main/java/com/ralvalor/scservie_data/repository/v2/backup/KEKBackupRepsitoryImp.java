/*
 * Performs backup key operations by chaining primitives of a CipherSuitSuper, chosen through
 * CipherSuitManager by suite type string or algorithm name. The primitives are symmetric unwrap
 * and wrap (decKey and encKey), private-key decryption, public-key encryption, one-shot digest and
 * signing. Some methods then re-wrap through an IDefineKEK taken from KEKManager. Each crypto step
 * returns a Pair whose first element is a status, with 0 treated as success. A method stops at the
 * first non-zero status and returns that pair through convertResult, so the caller gets the
 * failing step's code in a KEKResultBean.
 */
package com.ralvalor.scservie_data.repository.v2.backup;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.ralvalor.scservice_domain.encrypt.AsymKeyBase;
import com.ralvalor.scservice_domain.encrypt.CipherSuitSuper;
import com.ralvalor.scservice_domain.encrypt.KEKResultBean;
import com.ralvalor.scservice_domain.repository.v2.backup.IKEKBackupRepository;
import com.ralvalor.scservice_domain.utils.RandomUtil;
import com.ralvalor.scservie_data.di.annotation.Scoped;
import com.ralvalor.scservie_data.repository.v2.KEK.IDefineKEK;
import com.ralvalor.scservie_data.repository.v2.KEK.KEKManager;
import com.ralvalor.scservie_data.repository.v2.ciphersuit.CipherSuitManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

public class KEKBackupRepsitoryImp implements IKEKBackupRepository {
    private static final String TAG = "KEKBackupRepistoryImpTag";

    /**
     * Application-scoped context that is passed to every CipherSuitManager and KEKManager lookup
     * in this class.
     */
    private Context context;

    @Inject
    @Singleton
    public KEKBackupRepsitoryImp(@Scoped("application") Context context) {
        this.context = context;
    }


    /**
     * Uses two suites: the one matching keyType unwraps encPriKey with key, and the one matching
     * priKeyAlg uses that plaintext as a private key to decrypt encKEK. The decrypted KEK is
     * returned, and a failed unwrap returns its status before the asymmetric step runs.
     */
    @Override
    public KEKResultBean<byte[]> decBackupKEK(byte[] encKEK, byte[] encPriKey, String priKeyAlg, byte[] key, String keyType) {
        CipherSuitSuper cipherSuitCurrent = CipherSuitManager.getCipherSuitByAsymAlg(context, priKeyAlg);
        CipherSuitSuper cipherSuitOld = CipherSuitManager.getCipherSuitBySymKeyALg(context, keyType);

        Log.v("cipherSuitLog","decBackupKEK use priKeyType: "+ priKeyAlg);
        Log.v("cipherSuitLog","decBackupKEK use keyType: "+ keyType);

        Pair<Integer, byte[]> pgKeyPlainPair = cipherSuitOld.decKey(encPriKey, key, null);
        if (pgKeyPlainPair.first != 0) {
            return convertResult(pgKeyPlainPair);
        }
        AsymKeyBase keyPair = cipherSuitCurrent.getAsymKeyBase();
        keyPair.setPriKey(pgKeyPlainPair.second);
        Pair<Integer, byte[]> plainPair = cipherSuitCurrent.syncPriDecData(keyPair, encKEK);
        return  convertResult(plainPair);
    }

    /**
     * Unwraps the private key with symKey and uses it to decrypt encKey. It returns the digestOnce
     * of that plaintext, not the key itself.
     */
    @Override
    public KEKResultBean<byte[]> hashKeyEncBySync(String cipherSuitType, byte[] encKey, byte[] encPriKey, byte[] symKey) {
        CipherSuitSuper cipherSuit = CipherSuitManager.getCipherSuit(context, cipherSuitType);

        Log.v("cipherSuitLog","hashKeyEncBySync use "+ cipherSuit.getClass().getSimpleName());

        Pair<Integer, byte[]> wrapKeyPlainPair = cipherSuit.decKey(encPriKey, symKey, null);
        if (wrapKeyPlainPair.first != 0) {
            return convertResult(wrapKeyPlainPair);
        }

        AsymKeyBase keyPair = cipherSuit.getAsymKeyBase();
        keyPair.setPriKey(wrapKeyPlainPair.second);
        Pair<Integer, byte[]> plainPair = cipherSuit.syncPriDecData(keyPair, encKey);
        if (plainPair.first != 0) {
            return convertResult(plainPair);
        }
        Pair<Integer, byte[]> digestPair = cipherSuit.digestOnce(plainPair.second);
        return  convertResult(digestPair);
    }

    /**
     * Unwraps in two levels, where symKey opens encWrapKey and the resulting wrap key opens
     * encKey, then returns the digest. The second decKey cannot run until the first has produced
     * the wrap key.
     */
    @Override
    public KEKResultBean<byte[]> hashPGKeyEncByWrapKey(String cipherSuitType, byte[] encKey, byte[] encWrapKey, byte[] symKey) {
        CipherSuitSuper cipherSuit = CipherSuitManager.getCipherSuit(context, cipherSuitType);

        Log.v("cipherSuitLog","hashPGKeyEncByWrapKey use "+ cipherSuit.getClass().getSimpleName());

        Pair<Integer, byte[]> wrapKeyPlainPair = cipherSuit.decKey(encWrapKey, symKey, null);
        if (wrapKeyPlainPair.first != 0) {
            return convertResult(wrapKeyPlainPair);
        }

        Pair<Integer, byte[]> plainPair = cipherSuit.decKey(encKey, wrapKeyPlainPair.second, null);
        if (plainPair.first != 0) {
            return convertResult(plainPair);
        }

        Pair<Integer, byte[]> digestPair = cipherSuit.digestOnce(plainPair.second);
        return  convertResult(digestPair);
    }

    /**
     * A single unwrap of encKey with kek, followed by the digest of the plaintext.
     */
    @Override
    public KEKResultBean<byte[]> hashWrapKeyEncByKEK(String cipherSuitType, byte[] encKey, byte[] kek) {
        CipherSuitSuper cipherSuit = CipherSuitManager.getCipherSuit(context, cipherSuitType);
        Log.v("cipherSuitLog","hashWrapKeyEncByKEK use "+ cipherSuit.getClass().getSimpleName());

        Pair<Integer, byte[]> plainPair = cipherSuit.decKey(encKey, kek, null);
        if (plainPair.first != 0) {
            return  convertResult(plainPair);
        }
        Pair<Integer, byte[]> digestPair = cipherSuit.digestOnce(plainPair.second);
        return  convertResult(digestPair);
    }

    /**
     * Recovers one key by decrypting encKey with the private key unwrapped from encPriKey. It then
     * unwraps encPGKey with symKey and encrypts the first key under that PG key. symKey opens both
     * encPriKey and encPGKey, and the returned bytes are the recovered key wrapped by the PG key.
     */
    @Override
    public KEKResultBean<byte[]> decSyncEncPGKey(String cipherSuitType, byte[] encKey, byte[] encPriKey, byte[] encPGKey, byte[] symKey) {

        CipherSuitSuper cipherSuit = CipherSuitManager.getCipherSuit(context, cipherSuitType);
        Log.v("cipherSuitLog","decSyncEncPGKey use "+ cipherSuit.getClass().getSimpleName());

        Pair<Integer, byte[]> wrapKeyPlainPair = cipherSuit.decKey(encPriKey, symKey, null);
        if (wrapKeyPlainPair.first != 0) {
            return  convertResult(wrapKeyPlainPair);
        }

        AsymKeyBase keyPair = cipherSuit.getAsymKeyBase();
        keyPair.setPriKey(wrapKeyPlainPair.second);
        Pair<Integer, byte[]> plainPair =  cipherSuit.syncPriDecData(keyPair, encKey);
        if (plainPair.first != 0) {
            return  convertResult(plainPair);
        }

        Pair<Integer, byte[]> newPair = cipherSuit.decKey(encPGKey, symKey, null);
        if (newPair.first != 0) {
            return  convertResult(newPair);
        }

        Pair<Integer, byte[]> encKeyByPlainPair = cipherSuit.encKey(plainPair.second, newPair.second, null);
        return  convertResult(encKeyByPlainPair);

    }

    /**
     * Same private-key recovery as decSyncEncPGKey, but the recovered key is re-encrypted under
     * symKey itself. symKey therefore serves twice, to open encPriKey and to wrap the output.
     */
    @Override
    public KEKResultBean<byte[]> decSyncEncWrapKey(String cipherSuitType, byte[] encKey, byte[] encPriKey, byte[] symKey) {

        CipherSuitSuper cipherSuit = CipherSuitManager.getCipherSuit(context, cipherSuitType);
        Log.v("cipherSuitLog","decSyncEncWrapKey use "+ cipherSuit.getClass().getSimpleName());

        Pair<Integer, byte[]> wrapKeyPlainPair = cipherSuit.decKey(encPriKey, symKey, null);
        if (wrapKeyPlainPair.first != 0) {
            return convertResult(wrapKeyPlainPair);
        }

        AsymKeyBase keyPair = cipherSuit.getAsymKeyBase();
        keyPair.setPriKey(wrapKeyPlainPair.second);
        Pair<Integer, byte[]> plainPair =  cipherSuit.syncPriDecData(keyPair, encKey);
        if (plainPair.first != 0) {
            return  convertResult(plainPair);
        }

        Pair<Integer, byte[]> encKeyByPlainPair = cipherSuit.encKey(plainPair.second, symKey, null);
        return  convertResult(encKeyByPlainPair);
    }

    /**
     * The random key is as long as the suite's getSymKeyAlgLen(), and only its form encrypted
     * under symKey is returned. For example, a length of 16 gives a 16-byte key that the caller
     * never sees in plaintext.
     */
    @Override
    public KEKResultBean<byte[]> genEncWrapKey(String cipherSuitType, byte[] symKey) {
        CipherSuitSuper cipherSuit = CipherSuitManager.getCipherSuit(context, cipherSuitType);
        Log.v("cipherSuitLog","genEncWrapKey use "+ cipherSuit.getClass().getSimpleName());

        // gen randomByte;
        byte[] randomByte = RandomUtil.getRandomByteArray(cipherSuit.getSymKeyAlgLen());
        Pair<Integer, byte[]> encKeyByPlainPair = cipherSuit.encKey(randomByte, symKey, null);
        return  convertResult(encKeyByPlainPair);
    }

    /**
     * The random key is drawn before the wrap key is unwrapped. If that unwrap fails, the random
     * bytes are dropped and the unwrap status is returned.
     */
    @Override
    public KEKResultBean<byte[]> genEncPGKey(String cipherSuitType,  byte[] symKey, byte[] encWrapKey) {
        CipherSuitSuper cipherSuit = CipherSuitManager.getCipherSuit(context, cipherSuitType);
        Log.v("cipherSuitLog","genEncPGKey use "+ cipherSuit.getClass().getSimpleName());
        // gen randomByte;
        byte[] randomByte = RandomUtil.getRandomByteArray(cipherSuit.getSymKeyAlgLen());

        Pair<Integer, byte[]> plainPair = cipherSuit.decKey(encWrapKey, symKey, null);
        if (plainPair.first != 0) {
            return  convertResult(plainPair);
        }

        // The new key is encrypted under the decrypted wrap key, not under symKey.
        Pair<Integer, byte[]> encKeyByPlainPair = cipherSuit.encKey(randomByte, plainPair.second, null);
        return  convertResult(encKeyByPlainPair);
    }

    /**
     * Unwraps the private key with symKey and places it, together with the given public key, on
     * one AsymKeyBase. Only then does signData run over data.
     */
    @Override
    public KEKResultBean<byte[]> signData(String cipherSuitType, byte[] symKey, byte[] pubKey, byte[] encPriKey, byte[] data) {
        CipherSuitSuper cipherSuit = CipherSuitManager.getCipherSuit(context, cipherSuitType);
        Log.v("cipherSuitLog","signData use "+ cipherSuit.getClass().getSimpleName());

        Pair<Integer, byte[]> plainPair = cipherSuit.decKey(encPriKey, symKey, null);
        if (plainPair.first != 0) {
            return  convertResult(plainPair);
        }

        AsymKeyBase keyBase = cipherSuit.getAsymKeyBase();
        keyBase.setPubKey(pubKey);
        keyBase.setPriKey(plainPair.second);

        return convertResult(cipherSuit.signData(keyBase, data));
    }


    /**
     * Opens two layers: symKey decrypts encByKeyEnc, and that plaintext decrypts encPGKey. The PG
     * key is then encrypted to pubKey.
     */
    @Override
    public KEKResultBean<byte[]> encPGKeyBySyncPub(String cipherSuitType,  byte[] encPGKey, byte[] encByKeyEnc, byte[] symKey, byte[] pubKey) {
        CipherSuitSuper cipherSuit = CipherSuitManager.getCipherSuit(context, cipherSuitType);
        Log.v("cipherSuitLog","encPGKeyBySyncPub use "+ cipherSuit.getClass().getSimpleName());

        //dec kek
        Pair<Integer, byte[]> decKeKPlainPair = cipherSuit.decKey(encByKeyEnc, symKey, null);
        if (decKeKPlainPair.first != 0) {
            return  convertResult(decKeKPlainPair);
        }

        Pair<Integer, byte[]> decPGKeyPlainPair = cipherSuit.decKey(encPGKey, decKeKPlainPair.second, null);
        if (decPGKeyPlainPair.first != 0) {
            return  convertResult(decPGKeyPlainPair);
        }

        // Only the public key is set on this AsymKeyBase, because syncPubEncData needs no private
        // key here.
        AsymKeyBase keyPair = cipherSuit.getAsymKeyBase();
        keyPair.setPubKey(pubKey);

        Pair<Integer, byte[]> encPair = cipherSuit.syncPubEncData(keyPair, decPGKeyPlainPair.second);
        return  convertResult(encPair);
    }

    /**
     * One-level variant of encPGKeyBySyncPub: the plaintext of encByKeyEnc is encrypted directly
     * to pubKey.
     */
    @Override
    public KEKResultBean<byte[]> encWrapKeyBySyncPub(String cipherSuitType,  byte[] encByKeyEnc, byte[] symKey, byte[] pubKey) {
        CipherSuitSuper cipherSuit = CipherSuitManager.getCipherSuit(context, cipherSuitType);
        Log.v("cipherSuitLog","encWrapKeyBySyncPub use "+ cipherSuit.getClass().getSimpleName());
        //dec kek
        Pair<Integer, byte[]> decKeKPlainPair = cipherSuit.decKey(encByKeyEnc, symKey, null);
        if (decKeKPlainPair.first != 0) {
            return  convertResult(decKeKPlainPair);
        }
        AsymKeyBase keyPair = cipherSuit.getAsymKeyBase();
        keyPair.setPubKey(pubKey);
        Pair<Integer, byte[]> encPair = cipherSuit.syncPubEncData(keyPair, decKeKPlainPair.second);
        return  convertResult(encPair);
    }

    /**
     * Unwraps encByOldDec with symKey1 using the old suite, then hands the plaintext to the
     * current suite's KEK along with symKey2. The result is whatever convertEncDec returns for
     * those inputs.
     */
    @Override
    public KEKResultBean<byte[]> convertWrapKeyByKEK(String cipherSuitTypeOld, String cipherSuitTypeCurrent, byte[] encByOldDec, byte[] symKey1, byte[] symKey2) {
        CipherSuitSuper cipherSuitCurrent = CipherSuitManager.getCipherSuit(context, cipherSuitTypeCurrent);
        CipherSuitSuper cipherSuitBackup = CipherSuitManager.getCipherSuit(context, cipherSuitTypeOld);

        Log.v("cipherSuitLog","convertWrapKeyByKEK cipherSuitCurrent use "+ cipherSuitCurrent.getClass().getSimpleName());
        Log.v("cipherSuitLog","convertWrapKeyByKEK cipherSuitBackup use "+ cipherSuitBackup.getClass().getSimpleName());

        Pair<Integer, byte[]> decPlain = cipherSuitBackup.decKey(encByOldDec, symKey1, null);
        if (decPlain.first != 0) {
            return convertResult(decPlain);
        }

        // The KEK is chosen by the current suite type, not the old one, so the output is produced
        // under the current scheme.
        IDefineKEK kek = KEKManager.getTheKEKClass(context, cipherSuitTypeCurrent);

        // infos carries a single entry, the current suite's symmetric algorithm name.
        ArrayList<String> infos = new ArrayList<>();
        infos.add(cipherSuitCurrent.getSymKeyAlgStr());

        Pair<Integer, byte[]> encKeyByPlainPair = kek.convertEncDec(symKey2, decPlain.second, null, infos);
        return convertResult(encKeyByPlainPair);
    }

    /**
     * The default suite supplies only the algorithm name placed in infos, and the KEK is chosen by
     * symKeyType. keyByKek is passed first and symKey second, the same slots that symKey2 and the
     * unwrapped key fill in convertWrapKeyByKEK.
     */
    @Override
    public  KEKResultBean<byte[]> kekEncKEK(String kekType, String symKeyType, byte[] symKey, byte[] keyByKek){
        CipherSuitSuper cipherSuitCurrent = CipherSuitManager.getDefultCipherSuit(context);
        Log.v("cipherSuitLog","kekEncKEK cipherSuitCurrent use "+ cipherSuitCurrent.getClass().getSimpleName());

        IDefineKEK kek = KEKManager.getTheKEKClass(context, symKeyType);

        ArrayList<String> infos = new ArrayList<>();
        infos.add(cipherSuitCurrent.getSymKeyAlgStr());

        Pair<Integer, byte[]> encKeyByPlainPair = kek.convertEncDec(keyByKek, symKey, null, infos);

        return convertResult(encKeyByPlainPair);
    }


    /**
     * Calls the five-argument convertEncDec overload with symKey in a one-element key list. The
     * same default-suite algorithm name goes in infos and in the last argument, matching the suite
     * that decrypts the result at the next step.
     */
    @Override
    public  KEKResultBean<byte[]> kekDecKEK(String kekType, String symKeyType, byte[] symKey, byte[] encKeyByKek) {
        CipherSuitSuper cipherSuitCurrent = CipherSuitManager.getDefultCipherSuit(context);
        Log.v("cipherSuitLog","kekDecKEK cipherSuitCurrent use "+ cipherSuitCurrent.getClass().getSimpleName());
        IDefineKEK kek = KEKManager.getTheKEKClass(context, symKeyType);

        // The one-time key takes its length from the default suite. It exists only inside this
        // call and is needed again to decrypt the KEK step's output.
        byte[] randomByte = RandomUtil.getRandomByteArray(cipherSuitCurrent.getSymKeyAlgLen());
        ArrayList<byte[]> keys = new ArrayList<>();
        keys.add(symKey);
        ArrayList<String> infos = new ArrayList<>();
        infos.add(cipherSuitCurrent.getSymKeyAlgStr());

        // re-encrypt under a random one-time key, then decrypt it with the default suite
        Pair<Integer, byte[]> encKeyByPlainPair =  kek.convertEncDec(encKeyByKek, keys, randomByte, infos, cipherSuitCurrent.getSymKeyAlgStr());
        if (encKeyByPlainPair.first != 0) {
            return convertResult(encKeyByPlainPair);
        }
        // A non-zero status from the KEK step has already returned, so this runs only on a
        // successful conversion.
        Pair<Integer, byte[]> decKeyByPlainPair =  cipherSuitCurrent.decKey(encKeyByPlainPair.second, randomByte, null);
        return convertResult(decKeyByPlainPair);
    }

    /**
     * Uses the old suite for both decryption steps: symKey1 unwraps encPriKey, and that private
     * key decrypts encByOldDec. The plaintext is then converted by the current suite's KEK with
     * symKey2, as in convertWrapKeyByKEK.
     */
    @Override
    public KEKResultBean<byte[]> convertWrapKeyBySync(String cipherSuitTypeOld, String cipherSuitTypeCurrent, byte[] encByOldDec, byte[] encPriKey, byte[] symKey1, byte[] symKey2) {
        CipherSuitSuper cipherSuitCurrent = CipherSuitManager.getCipherSuit(context, cipherSuitTypeCurrent);
        CipherSuitSuper cipherSuitBackup = CipherSuitManager.getCipherSuit(context, cipherSuitTypeOld);

        Log.v("cipherSuitLog","convertWrapKeyBySync cipherSuitCurrent use "+ cipherSuitCurrent.getClass().getSimpleName());
        Log.v("cipherSuitLog","convertWrapKeyBySync cipherSuitBackup use "+ cipherSuitBackup.getClass().getSimpleName());

        Pair<Integer, byte[]> decPriKey = cipherSuitBackup.decKey(encPriKey, symKey1, null);
        if (decPriKey.first != 0) {
            return convertResult(decPriKey);
        }

        AsymKeyBase keyPair = cipherSuitBackup.getAsymKeyBase();
        keyPair.setPriKey(decPriKey.second);
        Pair<Integer, byte[]> plainPair =  cipherSuitBackup.syncPriDecData(keyPair, encByOldDec);
        if (plainPair.first != 0) {
            return  convertResult(plainPair);
        }

        IDefineKEK kek = KEKManager.getTheKEKClass(context, cipherSuitTypeCurrent);

        ArrayList<String> infos = new ArrayList<>();
        infos.add(cipherSuitCurrent.getSymKeyAlgStr());

        Pair<Integer, byte[]> encKeyByPlainPair =  kek.convertEncDec(symKey2, plainPair.second, null, infos);
        return convertResult(encKeyByPlainPair);
    }

    /**
     * Recovers the PG key with the old suite in the same way as convertWrapKeyBySync. It then
     * converts the key through the current KEK, with ivKey first and wrapKey2 passed in a
     * one-element key list.
     */
    @Override
    public KEKResultBean<byte[]> convertPGKeyBySync(String cipherSuitTypeOld, String cipherSuitTypeCurrent, byte[] encByOldDec, byte[] encPriKey, byte[] symKey, byte[] wrapKey2, byte[] ivKey) {
        CipherSuitSuper cipherSuitCurrent = CipherSuitManager.getCipherSuit(context, cipherSuitTypeCurrent);
        CipherSuitSuper cipherSuitBackup = CipherSuitManager.getCipherSuit(context, cipherSuitTypeOld);

        Log.v("cipherSuitLog","convertPGKeyBySync cipherSuitCurrent use "+ cipherSuitCurrent.getClass().getSimpleName());
        Log.v("cipherSuitLog","convertPGKeyBySync cipherSuitBackup use "+ cipherSuitBackup.getClass().getSimpleName());

        Pair<Integer, byte[]> decPriKey = cipherSuitBackup.decKey(encPriKey, symKey, null);
        if (decPriKey.first != 0) {
            return convertResult(decPriKey);
        }

        AsymKeyBase keyPair = cipherSuitBackup.getAsymKeyBase();
        keyPair.setPriKey(decPriKey.second);
        Pair<Integer, byte[]> plainPair =  cipherSuitBackup.syncPriDecData(keyPair, encByOldDec);
        if (plainPair.first != 0) {
            return  convertResult(plainPair);
        }

        IDefineKEK kek = KEKManager.getTheKEKClass(context, cipherSuitTypeCurrent);

        ArrayList<byte[]> keys = new ArrayList<>();
        keys.add(wrapKey2);
        // Unlike the other converters, infos holds the current algorithm name twice here.
        ArrayList<String> infos = new ArrayList<>();
        infos.add(cipherSuitCurrent.getSymKeyAlgStr());
        infos.add(cipherSuitCurrent.getSymKeyAlgStr());

        Pair<Integer, byte[]> encKeyByPlainPair =  kek.convertEncDec(ivKey, plainPair.second, keys, infos);
        return convertResult(encKeyByPlainPair);
    }


    /**
     * Copies the status into ret and the payload into value without checking them. For example,
     * Pair(0, bytes) gives ret 0 with those bytes, and a failing Pair keeps its non-zero code and
     * whatever second value the step returned. A null pair throws NullPointerException.
     */
    private <T> KEKResultBean<T> convertResult(Pair<Integer, T> pair) {
        KEKResultBean<T> result = new KEKResultBean<>();
        result.ret = pair.first;
        result.value = pair.second;
        return result;
    }

}
