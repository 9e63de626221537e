package com.ralvalor.scservice_domain.repository.v2;

import com.ralvalor.scservice_domain.encrypt.AsymKeyBase;
import com.ralvalor.scservice_domain.encrypt.KEKResultBean;

/**
 * Every operation wraps its output in KEKResultBean and none declares a checked exception, so
 * status must be read from the bean.
 */
public interface IKEKEncDecRepository {
    KEKResultBean<byte[]> encKEKByPubKey(String cmdName, byte[] kek, byte[] outputId, String outPubKey);

    KEKResultBean<byte[]> encPGKeyBySyncPub(String cmdName, byte[] pkKey, byte[] Sync_signPub, byte[] syncCert, byte[] pgKeyVer);

    KEKResultBean<byte[]> decSyncEncPGKey(String cmdName, byte[] outputIdkekEncbymasterkey, byte[] syncPrivateKey, byte[] encapsulatedKeyCipherData, byte[] iv);

    KEKResultBean<byte[]> encWrapKeyBySyncPub(String cmdName, byte[] WrapKey, byte[] Sync_signPub, byte[] syncCert);

    KEKResultBean<byte[]> decSyncEncWrapKey(String cmdName, byte[] outputId, byte[] syncPrivateKey, byte[] interMaterial);

    KEKResultBean<byte[]> hashKeyEncBySync(String cmdName, byte[] encMaterial_Iv, byte[] inputKey, byte[] syncCert);

    KEKResultBean<byte[]> genEncWrapKey(String cmdName, byte[] kek, String deskEncFileGuidName);

    KEKResultBean<byte[]> decDataKey(String cmdName, byte[] PGKey, byte[] PGKeyVer, byte[] inputId, byte[] inputKey);

    KEKResultBean<byte[]> encDataKey(String cmdName, byte[] PGKey, byte[] keyParam, byte[] ivParam, byte[] PGKeyVer);
    /**
     * These three operate on the PG key, wrap key and sync key material, respectively.
     */
    KEKResultBean<byte[]> hashPGKeyEncByWrapKey(String cmdName, byte[] matParam, byte[] deskOldPGKeyVer, byte[] deskOldPGKeyIv);
    KEKResultBean<byte[]> hashWrapKeyEncByKEK(String cmdName, byte[] outputId ,byte[] outKey);
    KEKResultBean<byte[]> decEncAllBySyncKey(String cmdName, byte[] outputId, byte[] inputId, byte[] iv, byte[] inputKey);
    /**
     * The only method returning an AsymKeyBase, the generated sync key pair.
     */
    KEKResultBean<AsymKeyBase> genEncSyncPair(String cmdName, byte[] Algo);

    /**
     * The only method here that takes no cmdName.
     */
    KEKResultBean<byte[]> genKEK();
    KEKResultBean<byte[]> genEncPGKey(String cmdName, byte[] Algo,byte[] outputid, String encFileName, String hmacFileName);

    KEKResultBean<byte[]> signData(String cmdName, byte[] KEK, byte[]inputData ,byte[] Algo, byte[] outputId);

    KEKResultBean<byte[]> hashKEK(String cmdName, byte[] outputId);

    KEKResultBean<byte[]> getKEK(String cmdName, byte[] kek);

    /**
     * getPGkey takes an anti key version, while getWrapKey has no version argument.
     */
    KEKResultBean<byte[]> getPGkey(String cmdName, byte[] pgKeyEnc, byte[] pgKeyEncHmac, byte[] antiKeyVer);
    KEKResultBean<byte[]> getWrapKey(String cmdName ,byte[] wrapKeyEnc, byte[] wrapKeyEncHmac);
}
