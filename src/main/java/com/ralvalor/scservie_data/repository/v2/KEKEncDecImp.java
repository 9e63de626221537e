/*
 * Implements the KEK repository by turning each request into a call on a KEK object that
 * KEKManager picks for the cipher name. Algorithm names come from the CipherSuitManager suite for
 * that same name. Most methods build two parallel lists: keys holds the wrapped key material in a
 * fixed order, and the algorithm list holds the algorithm for each entry at the same index. The
 * KEK object returns a Pair of status code and bytes, which convertResult copies into a
 * KEKResultBean. The code treats status 0 as success. The only state is the application context,
 * which every manager and quantum lookup receives.
 */
package com.ralvalor.scservie_data.repository.v2;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.ralvalor.scservice_domain.encrypt.AsymKeyBase;
import com.ralvalor.scservice_domain.encrypt.CipherSuitSuper;
import com.ralvalor.scservice_domain.encrypt.KEKResultBean;
import com.ralvalor.scservice_domain.repository.v2.IKEKEncDecRepository;
import com.ralvalor.scservice_domain.utils.RandomUtil;
import com.ralvalor.scservie_data.di.annotation.Scoped;
import com.ralvalor.scservie_data.quantum.QuantumKey;
import com.ralvalor.scservie_data.repository.v2.KEK.IDefineKEK;
import com.ralvalor.scservie_data.repository.v2.KEK.KEKManager;
import com.ralvalor.scservie_data.repository.v2.ciphersuit.CipherSuitManager;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

public class KEKEncDecImp implements IKEKEncDecRepository {
    /**
     * Application-scoped context set once by the injected constructor and passed to each
     * CipherSuitManager, KEKManager and QuantumKey call.
     */
    Context context = null;

    @Inject
    @Singleton
    public KEKEncDecImp(@Scoped("application")Context context){
        this.context = context;
    }

    @Override
    public KEKResultBean<byte[]> genKEK() {
        // Uses an empty cipher name and looks up no cipher suite, so this is the one method whose
        // KEK class does not depend on a suite name.
        IDefineKEK kEKBase =  KEKManager.getTheKEKClass(context,"");
        Pair<Integer,byte[]> pair = kEKBase.genKEK(16);
        return convertResult(pair);
    }

    @Override
    public KEKResultBean genEncWrapKey(String cipherName, byte[] encKek, String cellGroupId) {
        CipherSuitSuper ciphersuit = CipherSuitManager.getCipherSuit(context,cipherName);
        IDefineKEK theKEKBase = KEKManager.getTheKEKClass(context,cipherName);

        ArrayList<String> strAlgs = new ArrayList<String>();
        strAlgs.add(0, ciphersuit.getSymKeyAlgStr());

        // Passes encKek with a null key list and a one-entry algorithm list holding the suite's
        // symmetric algorithm.
        Pair<Integer,byte[]> pair = theKEKBase.genKey(encKek,null,strAlgs);
        return convertResult(pair);
    }

    /**
     * 优先通过量子密钥生成业务数据加密密钥，量子密钥不可用时通过KEK生成。
     */
    @Override
    public KEKResultBean genEncPGKey(String cipherName, byte[] encKEK, byte[] encWrapKey,String partyGroupKeyVer, String partyGroupId) {
        CipherSuitSuper ciphersuit = CipherSuitManager.getCipherSuit(context,cipherName);
        int keyLen= ciphersuit.getSymKeyAlgLen();
        // Asks the quantum source first, with the suite's symmetric key length, the group id and
        // the key version. A null Pair sends control to the KEK path in the else branch.
        Pair<Integer,byte[]> quantumPair = QuantumKey.getInstance(context).genKeyByQuantum(cipherName,keyLen,partyGroupId,partyGroupKeyVer);
        if(quantumPair != null){
            // Any nonzero quantum status is replaced by KEK_RESULT_GEN_ENC_PGKEY_ERROR with a null
            // value, so callers never see the quantum module's own code. Comparing first to 0
            // unboxes it, so a null status throws NullPointerException.
            if(quantumPair.first != 0){
                return convertResult(Pair.create(KEKResultBean.KEK_RESULT_GEN_ENC_PGKEY_ERROR,null));
            }
            return convertResult(quantumPair);
        }else {
            IDefineKEK theKEKBase =  KEKManager.getTheKEKClass(context,cipherName);

            ArrayList<byte[]> keys = new ArrayList<byte[]>();
            keys.add(0,encWrapKey);

            ArrayList<String> strAlgs = new ArrayList<String>();
            strAlgs.add(0, ciphersuit.getSymKeyAlgStr());
            // add(1, ...) needs index 0 to be filled first. On an empty list it throws
            // IndexOutOfBoundsException, so the order of these adds matters here and in every
            // method below that uses indexed adds.
            strAlgs.add(1, ciphersuit.getSymKeyAlgStr());

            // Two symmetric entries go with the single wrap key in keys, and the KEK class reads
            // them by position.
            return convertResult(theKEKBase.genKey(encKEK,keys,strAlgs));
        }
    }

    @Override
    public KEKResultBean genEncSyncPair(String cipherName, byte[] encKEK) {
        CipherSuitSuper ciphersuit = CipherSuitManager.getCipherSuit(context,cipherName);
        IDefineKEK theKEKBase =  KEKManager.getTheKEKClass(context,cipherName);
        // The asymmetric algorithm string is built as name + "_" + length. For example, a name "X"
        // and a length 256 give "X_256". Every method here that builds an asymmetric suite string
        // uses this same format.
        Pair<Integer,byte[]> pair = theKEKBase.genSyncKey(encKEK,
                ciphersuit.getAsymAlgStr()+"_"+ciphersuit.getAsymAlgLen(),
                ciphersuit.getSymKeyAlgStr());
        // This method does not use convertResult, because the raw bytes are set into the suite's
        // AsymKeyBase. On a nonzero status, ret is copied and value stays null.
        KEKResultBean<AsymKeyBase> resultBean = new KEKResultBean<AsymKeyBase>();
        resultBean.ret = pair.first;
        if(pair.first == 0){
            AsymKeyBase asymKeyBase = ciphersuit.getAsymKeyBase();
            asymKeyBase.setKey(pair.second);
            resultBean.value = asymKeyBase;
        }
        return resultBean;
    }

    @Override
    public KEKResultBean encWrapKeyBySyncPub(String cipherName, byte[] encWrapKey,byte[] kek, byte[] syncPubKey) {
        CipherSuitSuper ciphersuit = CipherSuitManager.getCipherSuit(context,cipherName);
        IDefineKEK theKEKBase =  KEKManager.getTheKEKClass(context,cipherName);
        ArrayList<byte[]> keys = new ArrayList<byte[]>();
        keys.add(0,encWrapKey);

        ArrayList<String> strAlgs = new ArrayList<String>();
        strAlgs.add(0, ciphersuit.getSymKeyAlgStr());
        // Passes kek and the one wrapped key, plus syncPubKey and the suite's asymmetric algorithm
        // string as the final algorithm.
        return convertResult(theKEKBase.convertEncDec(kek,keys,syncPubKey,strAlgs,ciphersuit.getAsymAlgStr()+"_"+ciphersuit.getAsymAlgLen()));
    }

    @Override
    public KEKResultBean decSyncEncWrapKey(String cipherName, byte[] syncedWrapKey, byte[] encSyncPriKey, byte[] kek) {
        CipherSuitSuper ciphersuit = CipherSuitManager.getCipherSuit(context,cipherName);
        IDefineKEK theKEKBase =  KEKManager.getTheKEKClass(context,cipherName);

        ArrayList<byte[]> keys = new ArrayList<byte[]>();
        // Index 0 is the sync private key and index 1 the synced wrap key, matching the two
        // algorithm entries at the same indices.
        keys.add(0,encSyncPriKey);
        keys.add(1,syncedWrapKey);
        String oAuthSyncCipherSuit = ciphersuit.getAsymAlgStr()+"_"+ciphersuit.getAsymAlgLen();
        ArrayList<String> strAlgs = new ArrayList<String>();
        strAlgs.add(0, ciphersuit.getSymKeyAlgStr());
        strAlgs.add(1, oAuthSyncCipherSuit);
        // Unlike the other sync-key methods, this one passes null for the public key and uses the
        // symmetric algorithm as the final one.
        return convertResult(theKEKBase.convertEncDec(kek,keys,null,strAlgs,ciphersuit.getSymKeyAlgStr()));
    }

    @Override
    public KEKResultBean<byte[]> decEncAllBySyncKey(String cipherName, byte[] syncedKey, byte[] kek, byte[] encSyncPrikey, byte[] syncPubKey) {

        CipherSuitSuper ciphersuit = CipherSuitManager.getCipherSuit(context,cipherName);
        IDefineKEK theKEKBase =  KEKManager.getTheKEKClass(context,cipherName);
        ArrayList<byte[]> keys = new ArrayList<byte[]>();
        keys.add(0,encSyncPrikey);
        keys.add(1,syncedKey);
        String oAuthSyncCipherSuit = ciphersuit.getAsymAlgStr()+"_"+ciphersuit.getAsymAlgLen();
        ArrayList<String> strAlgs = new ArrayList<String>();
        strAlgs.add(0, ciphersuit.getSymKeyAlgStr());
        strAlgs.add(1, oAuthSyncCipherSuit);
        // Uses the same key and algorithm lists as decSyncEncWrapKey, but supplies syncPubKey and
        // uses the asymmetric suite string as the final algorithm.
        return convertResult(theKEKBase.convertEncDec(kek,keys,syncPubKey,strAlgs,oAuthSyncCipherSuit));
    }

    @Override
    public KEKResultBean<byte[]> encPGKeyBySyncPub(String cipherName, byte[] encPGKey, byte[] encWrapKey, byte[] kek,byte[] syncPubKey) {
        CipherSuitSuper ciphersuit = CipherSuitManager.getCipherSuit(context,cipherName);
        IDefineKEK theKEKBase =  KEKManager.getTheKEKClass(context,cipherName);
        ArrayList<byte[]> keys = new ArrayList<byte[]>();
        // keys is ordered wrap key first, then PG key, and each has a symmetric algorithm entry at
        // the same index in strAlgs.
        keys.add(0,encWrapKey);
        keys.add(1,encPGKey);

        ArrayList<String> strAlgs = new ArrayList<String>();
        strAlgs.add(0, ciphersuit.getSymKeyAlgStr());
        strAlgs.add(1, ciphersuit.getSymKeyAlgStr());
        return convertResult(theKEKBase.convertEncDec(kek,keys,syncPubKey,strAlgs,ciphersuit.getAsymAlgStr()+"_"+ciphersuit.getAsymAlgLen()));
    }

    @Override
    public KEKResultBean decSyncEncPGKey(String cipherName, byte[] syncedPGKey, byte[] encSyncPriKey, byte[] encWrapKey,byte[] kek) {
        CipherSuitSuper ciphersuit = CipherSuitManager.getCipherSuit(context,cipherName);
        IDefineKEK theKEKBase =  KEKManager.getTheKEKClass(context,cipherName);
        ArrayList<byte[]> keys = new ArrayList<byte[]>();
        keys.add(0,encSyncPriKey);
        // Appends at index 1, after encSyncPriKey, so the order matches strAlgs.
        keys.add(syncedPGKey);

        ArrayList<String> strAlgs = new ArrayList<String>();
        strAlgs.add(0, ciphersuit.getSymKeyAlgStr());
        strAlgs.add(1, ciphersuit.getAsymAlgStr()+"_"+ciphersuit.getAsymAlgLen());

        // iKeys and sAlgs form a second set: the wrap key with two symmetric entries. They are
        // passed where the other calls pass a public key and an algorithm string.
        ArrayList<byte[]> iKeys = new ArrayList<byte[]>();
        iKeys.add(0,encWrapKey);

        ArrayList<String> sAlgs = new ArrayList<String>();
        sAlgs.add(0, ciphersuit.getSymKeyAlgStr());
        sAlgs.add(1, ciphersuit.getSymKeyAlgStr());
        return convertResult(theKEKBase.convertEncDec(kek,keys,iKeys,strAlgs,sAlgs));
    }

    @Override
    public KEKResultBean signData(String cipherName, byte[] encKEK, byte[] syncPubKey, byte[] encSyncPriKey, byte[] data) {
        CipherSuitSuper ciphersuit = CipherSuitManager.getCipherSuit(context,cipherName);
        IDefineKEK theKEKBase =  KEKManager.getTheKEKClass(context,cipherName);

        ArrayList<String> strs = new ArrayList<String>();
        strs.add(0,ciphersuit.getSymKeyAlgStr());

        // First step: encrypt the sync public key with the KEK, using the four-argument overload.
        Pair<Integer,byte[]> hashPriPair = theKEKBase.convertEncDec(encKEK,syncPubKey,null,strs);
        // If the first step fails, its status is returned with a null value and the signing step
        // is skipped.
        if(hashPriPair.first != 0){
            KEKResultBean<byte[]> resultBean = new KEKResultBean<byte[]>();
            resultBean.ret = hashPriPair.first;
            resultBean.value = null;
            return resultBean;
        }else {
            // realData holds the first syncPubKey.length bytes of the encrypted public key followed
            // by the encrypted sync private key. For example, 48 and 44 bytes give 92 bytes with
            // the private key at offset 48. The encrypted public key must be at least
            // syncPubKey.length bytes long, or System.arraycopy throws.
            byte[] realData = new byte[syncPubKey.length + encSyncPriKey.length];
            System.arraycopy(hashPriPair.second, 0, realData, 0, syncPubKey.length);
            System.arraycopy(encSyncPriKey, 0, realData, syncPubKey.length, encSyncPriKey.length);

            // The signing step lists the symmetric algorithm and then the suite's signing
            // algorithm. It passes data as the second argument and realData as the only entry of
            // the key list.
            ArrayList<String> algStr = new ArrayList<String>();
            algStr.add(0,ciphersuit.getSymKeyAlgStr());
            algStr.add(1,ciphersuit.getSignAlgStr());

            ArrayList<byte[]> encData = new ArrayList<byte[]>();
            encData.add(0,realData);

            //用同一个key来解密hash密钥和私钥
            return convertResult(theKEKBase.convertEncDec(encKEK,data,encData,algStr));
        }
    }

    @Override
    public KEKResultBean<byte[]> hashWrapKeyEncByKEK(String cipherName, byte[] encWrapKey, byte[] kek) {
        CipherSuitSuper ciphersuit = CipherSuitManager.getCipherSuit(context,cipherName);
        IDefineKEK theKEKBase =  KEKManager.getTheKEKClass(context,cipherName);

        ArrayList<byte[]> keys = new ArrayList<byte[]>();
        keys.add(0,encWrapKey);
        ArrayList<String> strAlgs = new ArrayList<String>();
        strAlgs.add(0,ciphersuit.getSymKeyAlgStr());
        ArrayList<String> digestAlgs = new ArrayList<String>();
        digestAlgs.add(0,ciphersuit.getDigestAlgStr());

        // The digest algorithm is passed on its own argument; strAlgs lists only the unwrap
        // algorithms for keys.
        return convertResult(theKEKBase.hash(kek,keys,strAlgs,ciphersuit.getDigestAlgStr()));
    }

    @Override
    public KEKResultBean<byte[]> hashPGKeyEncByWrapKey(String cipherName, byte[] encPGKey, byte[] encWrapKey, byte[] kek) {
        CipherSuitSuper ciphersuit = CipherSuitManager.getCipherSuit(context,cipherName);
        IDefineKEK theKEKBase =  KEKManager.getTheKEKClass(context,cipherName);

        ArrayList<byte[]> keys = new ArrayList<byte[]>();
        keys.add(0,encWrapKey);
        keys.add(1,encPGKey);
        ArrayList<String> strAlgs = new ArrayList<String>();
        strAlgs.add(0,ciphersuit.getSymKeyAlgStr());
        strAlgs.add(1,ciphersuit.getSymKeyAlgStr());
        ArrayList<String> digestAlgs = new ArrayList<String>();
        digestAlgs.add(0,ciphersuit.getDigestAlgStr());

        // Works like hashWrapKeyEncByKEK, with encPGKey added after the wrap key and a symmetric
        // algorithm entry for each.
        return convertResult(theKEKBase.hash(kek,keys,strAlgs,ciphersuit.getDigestAlgStr()));

    }

    @Override
    public KEKResultBean<byte[]> hashKeyEncBySync(String cipherName, byte[] syncedKey, byte[] encSyncPri, byte[] kek) {

        CipherSuitSuper ciphersuit = CipherSuitManager.getCipherSuit(context,cipherName);
        IDefineKEK theKEKBase =  KEKManager.getTheKEKClass(context,cipherName);

        ArrayList<byte[]> keys = new ArrayList<byte[]>();
        keys.add(0,encSyncPri);
        keys.add(1,syncedKey);
        ArrayList<String> strAlgs = new ArrayList<String>();
        strAlgs.add(0,ciphersuit.getSymKeyAlgStr());
        strAlgs.add(1,ciphersuit.getAsymAlgStr()+"_"+ciphersuit.getAsymAlgLen());

        // Keys are the sync private key and then the synced key, with the asymmetric suite string
        // for the second, in the same layout as decSyncEncWrapKey.
        return convertResult(theKEKBase.hash(kek,keys,strAlgs,ciphersuit.getDigestAlgStr()));
    }

    @Override
    public KEKResultBean<byte[]> hashKEK(String cipherName, byte[] encKEK) {
        // Takes the digest algorithm from the default suite, not from the suite named by
        // cipherName. Here cipherName only selects the KEK class.
        CipherSuitSuper ciphersuit = CipherSuitManager.getDefultCipherSuit(context);
        IDefineKEK theKEKBase =  KEKManager.getTheKEKClass(context,cipherName);

        // Passes null key and algorithm lists, which leaves encKEK as the only key input.
        return convertResult(theKEKBase.hash(encKEK,null,null,ciphersuit.getDigestAlgStr()));
    }

    @Override
    public KEKResultBean<byte[]> encKEKByPubKey(String cipherName, byte[] encKEK, byte[] pubKey,String algStr) {
        Log.v("cipherSuitLog","encKEKByPubKey use pubKeyAlg: " + algStr);
        IDefineKEK theKEKBase =  KEKManager.getTheKEKClass(context,cipherName);
        // Looks up no suite. algStr comes from the caller and is passed as the final algorithm
        // with pubKey, while the key and algorithm lists are null.
        return convertResult(theKEKBase.convertEncDec(encKEK,null,pubKey,null,algStr));
    }

    @Override
    public KEKResultBean<byte[]> encDataKey(String cipherName, byte[] kek, byte[] encWrapKey, byte[] encPGKey,byte[] dataKey) {
        CipherSuitSuper ciphersuit = CipherSuitManager.getCipherSuit(context,cipherName);

        ArrayList<byte[]> keys = new ArrayList<byte[]>();
        // encWrapKey is at index 0 and encPGKey at index 1. tAlg has three symmetric entries for
        // the KEK class to read by position.
        keys.add(0,encWrapKey);
        keys.add(1,encPGKey);

        IDefineKEK theKEKBase =  KEKManager.getTheKEKClass(context,cipherName);

        ArrayList<String> tAlg = new ArrayList<String>();
        tAlg.add(ciphersuit.getSymKeyAlgStr());
        tAlg.add(ciphersuit.getSymKeyAlgStr());
        tAlg.add(ciphersuit.getSymKeyAlgStr());
        // dataKey goes in the second argument of the four-argument overload. signData uses the
        // same slot for the data it signs.
        return convertResult(theKEKBase.convertEncDec(kek,dataKey,keys,tAlg));
    }

    @Override
    public KEKResultBean<byte[]> decDataKey(String cipherName, byte[] kek, byte[] encWrapKey, byte[] encPGKey,byte[] encDataKey) {
        CipherSuitSuper ciphersuit = CipherSuitManager.getCipherSuit(context,cipherName);
        IDefineKEK theKEKBase =  KEKManager.getTheKEKClass(context,cipherName);
        // Random bytes sized by the suite's symmetric key length, made fresh on each call. They
        // are passed to the KEK class in the slot other methods use for a public key.
        byte[] hashKey = RandomUtil.getRandomByteArray(ciphersuit.getSymKeyAlgLen());

        ArrayList<byte[]> keys = new ArrayList<byte[]>();
        // Three entries in order: wrap key, PG key, then the data key. Each is paired with a
        // symmetric algorithm in tAlg.
        keys.add(encWrapKey);
        keys.add(encPGKey);
        keys.add(encDataKey);

        ArrayList<String> tAlg = new ArrayList<String>();
        tAlg.add(ciphersuit.getSymKeyAlgStr());
        tAlg.add(ciphersuit.getSymKeyAlgStr());
        tAlg.add(ciphersuit.getSymKeyAlgStr());

        Pair<Integer,byte[]> p = theKEKBase.convertEncDec(kek,keys,hashKey,tAlg,ciphersuit.getSymKeyAlgStr());
        // On success, p.second goes through ciphersuit.decKey with the same hashKey, and decKey's
        // Pair replaces p, so a decKey failure is what the caller sees. On failure, the KEK status
        // is returned unchanged.
        if(p.first == 0){
            p = ciphersuit.decKey(p.second,hashKey,null);
            return convertResult(p);
        }else {
            return convertResult(p);
        }
    }

    @Override
    public KEKResultBean<byte[]> getKEK(String cipherName, byte[] encKeK) {
        CipherSuitSuper ciphersuit = CipherSuitManager.getCipherSuit(context,cipherName);
        byte[] hashKey = RandomUtil.getRandomByteArray(ciphersuit.getSymKeyAlgLen());
        String symKeyAlgStr = ciphersuit.getSymKeyAlgStr();
        IDefineKEK theKEKBase =  KEKManager.getTheKEKClass(context,cipherName);

        // Null key and algorithm lists leave encKeK as the only input. The hashKey and decKey
        // sequence that follows is the same as in decDataKey.
        Pair<Integer,byte[]> p = theKEKBase.convertEncDec(encKeK,null,hashKey,null,symKeyAlgStr);
        if(p.first == 0){
            p = ciphersuit.decKey(p.second,hashKey,null);
            return convertResult(p);
        }else {
            return convertResult(p);
        }
    }

    @Override
    public KEKResultBean<byte[]> getWrapKey(String cipherName, byte[] kek, byte[] encWrapKey) {
        CipherSuitSuper ciphersuit = CipherSuitManager.getCipherSuit(context,cipherName);
        IDefineKEK theKEKBase =  KEKManager.getTheKEKClass(context,cipherName);
        byte[] hashKey = RandomUtil.getRandomByteArray(ciphersuit.getSymKeyAlgLen());

        ArrayList<byte[]> keys = new ArrayList<byte[]>();
        keys.add(encWrapKey);

        ArrayList<String> tAlg = new ArrayList<String>();
        tAlg.add(ciphersuit.getSymKeyAlgStr());

        // encWrapKey is the only key entry, paired with the single symmetric algorithm.
        Pair<Integer,byte[]> p = theKEKBase.convertEncDec(kek,keys,hashKey,tAlg,ciphersuit.getSymKeyAlgStr());
        if(p.first == 0){
            p = ciphersuit.decKey(p.second,hashKey,null);
            return convertResult(p);
        }else {
            return convertResult(p);
        }
    }

    @Override
    public KEKResultBean<byte[]> getPGkey(String cipherName, byte[] kek, byte[] encWrapKey, byte[] encPGKey) {
        CipherSuitSuper ciphersuit = CipherSuitManager.getCipherSuit(context,cipherName);
        IDefineKEK theKEKBase =  KEKManager.getTheKEKClass(context,cipherName);
        byte[] hashKey = RandomUtil.getRandomByteArray(ciphersuit.getSymKeyAlgLen());

        ArrayList<byte[]> keys = new ArrayList<byte[]>();
        keys.add(encWrapKey);
        keys.add(encPGKey);

        ArrayList<String> tAlg = new ArrayList<String>();
        tAlg.add(ciphersuit.getSymKeyAlgStr());
        tAlg.add(ciphersuit.getSymKeyAlgStr());

        // Makes the same call as decDataKey without the data key: two entries, wrap key then PG
        // key.
        Pair<Integer,byte[]> p = theKEKBase.convertEncDec(kek,keys,hashKey,tAlg,ciphersuit.getSymKeyAlgStr());
        if(p.first == 0){
            p = ciphersuit.decKey(p.second,hashKey,null);
            return convertResult(p);
        }else {
            return convertResult(p);
        }
    }

    /**
     * Copies the status and value from the Pair into a new bean. intValue() unboxes pair.first, so
     * a null Pair or a null status throws NullPointerException.
     */
    private <T> KEKResultBean<T> convertResult(Pair<Integer,T> pair){
        KEKResultBean<T> kekResultBean = new KEKResultBean<T>();
        kekResultBean.ret = pair.first.intValue();
        kekResultBean.value = pair.second;
        return kekResultBean;
    }


}
