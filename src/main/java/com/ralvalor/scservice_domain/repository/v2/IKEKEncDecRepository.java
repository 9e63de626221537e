/*
 * Declares KEK key-hierarchy operations. genKEK makes a KEK, genEncWrapKey and genEncPGKey derive
 * wrap and PG keys from it, and the enc, dec and hash methods wrap, unwrap or digest those keys
 * and data keys. Keys travel as byte arrays down the chain of KEK, wrap key, PG key and data key.
 * Calls on a lower key take the arrays above it; for example, decDataKey takes kek, encWrapKey and
 * encPGKey. Every result comes back in a KEKResultBean, holding a byte array except for
 * genEncSyncPair's AsymKeyBase.
 */
package com.ralvalor.scservice_domain.repository.v2;

import com.ralvalor.scservice_domain.encrypt.AsymKeyBase;
import com.ralvalor.scservice_domain.encrypt.KEKResultBean;

public interface IKEKEncDecRepository {
    KEKResultBean<byte[]> encKEKByPubKey(String appId, byte[] kek, byte[] pubKey, String algStr);

    /**
     * Sync-key pairs: the BySyncPub encryptors take syncPubKey, and the matching decSyncEnc
     * methods take encSyncPriKey together with the kek.
     */
    KEKResultBean<byte[]> encPGKeyBySyncPub(String appId, byte[] encPGKey, byte[] encWrapKey, byte[] kek, byte[] syncPubKey);

    KEKResultBean<byte[]> decSyncEncPGKey(String appId, byte[] syncedPGKey, byte[] encSyncPriKey, byte[] encWrapKey, byte[] kek);

    KEKResultBean<byte[]> encWrapKeyBySyncPub(String appId, byte[] encWrapKey, byte[] kek, byte[] syncPubKey);

    KEKResultBean<byte[]> decSyncEncWrapKey(String appId, byte[] syncedWrapKey, byte[] encSyncPriKey, byte[] kek);

    KEKResultBean<byte[]> hashKeyEncBySync(String appId, byte[] syncedKey, byte[] encSyncPri, byte[] kek);

    KEKResultBean<byte[]> genEncWrapKey(String appId, byte[] kek, String cellGroupId);

    /**
     * decDataKey and encDataKey mirror each other and differ only in whether the last array is
     * encDataKey or the plain dataKey.
     */
    KEKResultBean<byte[]> decDataKey(String appId, byte[] kek, byte[] encWrapKey, byte[] encPGKey, byte[] encDataKey);

    KEKResultBean<byte[]> encDataKey(String appId, byte[] kek, byte[] encWrapKey, byte[] encPGKey, byte[] dataKey);
    KEKResultBean<byte[]> hashPGKeyEncByWrapKey(String appId, byte[] encPGKey, byte[] encWrapKey, byte[] kek);
    KEKResultBean<byte[]> hashWrapKeyEncByKEK(String appId, byte[] encWrapKey ,byte[] kek);
    KEKResultBean<byte[]> decEncAllBySyncKey(String appId, byte[] syncedKey, byte[] kek, byte[] encSyncPrikey, byte[] syncPubKey);
    KEKResultBean<AsymKeyBase> genEncSyncPair(String appId, byte[] encKEK);

    /**
     * The only method here that takes no appId.
     */
    KEKResultBean<byte[]> genKEK();
    KEKResultBean<byte[]> genEncPGKey(String appId, byte[] encKEK,byte[] encWrapKey, String partyGroupKeyVer, String partyGroupId);

    KEKResultBean<byte[]> signData(String appId, byte[] encKEK, byte[] syncPubKey, byte[] encSyncPriKey, byte[] data);

    KEKResultBean<byte[]> hashKEK(String appId, byte[] encKEK);

    KEKResultBean<byte[]> getKEK(String appId, byte[] kek);

    /**
     * getPGkey also takes the PG key wrapped by the wrap key, while getWrapKey stops at the wrap key.
     */
    KEKResultBean<byte[]> getPGkey(String appId, byte[] kek, byte[] encWrapKey, byte[] encPGKey);
    KEKResultBean<byte[]> getWrapKey(String appId ,byte[] kek, byte[] encWrapKey);
}
