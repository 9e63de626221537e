/*
 * Supplies encrypted key bytes to the domain layer by reading stored key records and
 * Base64-decoding their key text into raw bytes. Party-group keys for a given version come from
 * the local data store and are decoded lazily inside an Observable. Wrap keys are fetched
 * synchronously through the cloud store, which is handed the local wrap-key store and a signature
 * repository. The collaborating stores are injected once through the constructor and kept in
 * fields.
 */
package com.ralvalor.scservie_data.repository.v1;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.repository.v1.IEncDecParamRepository;
import com.ralvalor.scservice_domain.repository.v1.ISignatureRepository;
import com.ralvalor.scservie_data.dao.DB_PartyGroupKey;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.IPartyGroupKeyCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.IWarpKeyCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IPartyGroupKeyDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IWrapKeyDataStore;

import it.sauronsoftware.base64.Base64;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class EncDecParamImp implements IEncDecParamRepository {

    private IPartyGroupKeyDataStore partyGroupKeyDataStore;
    private IWarpKeyCloudStore warpKeyCloudStore;
    private IWrapKeyDataStore wrapKeyDataStore;
    private ISignatureRepository signatureRepository;
    private IPartyGroupKeyCloudStore partyGroupKeyCloudStore;

    @Inject
    public EncDecParamImp(IPartyGroupKeyDataStore partyGroupKeyDataStore, IWarpKeyCloudStore warpKeyCloudStore,
                           IWrapKeyDataStore wrapKeyDataStore, ISignatureRepository signatureRepository,
                           IPartyGroupKeyCloudStore partyGroupKeyCloudStore) {
        this.partyGroupKeyDataStore = partyGroupKeyDataStore;
        this.warpKeyCloudStore = warpKeyCloudStore;
        this.wrapKeyDataStore = wrapKeyDataStore;
        this.signatureRepository = signatureRepository;

        this.partyGroupKeyCloudStore = partyGroupKeyCloudStore;
    }


    @Override
    public Observable<byte[]> getEncedPGKey(String cgId, String pgId) {

        return Observable.just(new byte[]{});
    }

    @Override
    public Observable<byte[]> getEncedPGKeyByVer(String cgId, String pgId, String ver) {

        // Decoding sits inside map, so it runs only when a subscriber receives a record from the
        // data store; whatever the store emits for a missing version is passed through unchanged.
        return partyGroupKeyDataStore.getPartyGroupKey(cgId, pgId, ver).map(new Func1<DB_PartyGroupKey, byte[]>() {
            @Override
            public byte[] call(DB_PartyGroupKey db_partyGroupKey) {

                // The stored key is Base64 text, which is pure ASCII, so the default charset used
                // by getBytes does not alter it; the result is the raw encrypted key.
                byte[] encKey = Base64.decode(db_partyGroupKey.getWrapedPGKey().getBytes());


                return encKey;
            }
        });

    }

    @Override
    public Observable<String> getPGKeyVer(String cgId, String pgId) {

        return Observable.just("");

    }


    @Override
    public byte[] getEncedWrapKey(String cgId, String uid, ISignatureRepository signatureRepository) {



        try {
            // The lookup receives the local wrap-key store and the signature repository given as
            // the method parameter; the field of the same name is not the one used here.
            byte[] keyBtye = Base64.decode(warpKeyCloudStore.getNewestWrapKeySync(cgId, uid, wrapKeyDataStore, signatureRepository).getEncWrapKey().getBytes());

            return keyBtye;

        } catch (OkBusinessException e) {
            e.printStackTrace();
        } catch (OkVerifySignFailedException e) {
            e.printStackTrace();
        }

        // Reached only after a business or signature-verification exception was caught, so callers
        // get null instead of an exception and must check for it.
        return null;
    }
}
