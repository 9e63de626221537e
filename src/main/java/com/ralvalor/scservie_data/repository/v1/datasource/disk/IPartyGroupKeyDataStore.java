/*
 * Declares storage for DB_PartyGroupKey records, keyed by party group id, user id and key version.
 * Saves and deletes are synchronous, while reads return an rx Observable. Two of the reads also
 * take a cloud store and signature, sync-key, wrap-key and data encryption repositories as
 * arguments, so callers must supply those collaborators on each call.
 */
package com.ralvalor.scservie_data.repository.v1.datasource.disk;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.repository.v1.IDataEncDecRepository;
import com.ralvalor.scservice_domain.repository.v1.ISignatureRepository;
import com.ralvalor.scservice_domain.repository.v1.ISyncKeyRepository;
import com.ralvalor.scservice_domain.repository.v1.IWrapKeyRepository;
import com.ralvalor.scservie_data.dao.DB_PartyGroupKey;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.IPartyGroupKeyCloudStore;

import java.util.List;

import rx.Observable;

public interface IPartyGroupKeyDataStore {

    void save(DB_PartyGroupKey partyGroupKey);

    void delete(DB_PartyGroupKey partyGroupKey);

    /**
     * Removes a key by the same three-part key that getPartyGroupKey reads with, so no loaded
     * record is needed.
     */
    void delete(String partyGroupId, String userId, String keyVersion);

    void delete(String id);

    /**
     * Produces raw key bytes rather than a DB_PartyGroupKey; saving them as a record takes a
     * separate call.
     */
    byte[] genPartyGroupKey();

    void saveList(List<DB_PartyGroupKey> partyGroupKey);

    Observable<DB_PartyGroupKey> getPartyGroupKey(String partyGroupId, String userId, String keyVersion);

    /**
     * Because this overload declares checked exceptions, they can arise at call time before any
     * subscription, so callers need a try block as well as handling errors emitted by the
     * Observable.
     */
    Observable<DB_PartyGroupKey> getPartyGroupKey(String partyGroupId,
                                                  String userId,
                                                  String keyVersion,
                                                  String signUserId,
                                                  IPartyGroupKeyCloudStore iCloudDataStore,
                                                  ISignatureRepository iSignRepo,
                                                  ISyncKeyRepository iSyncRepo,
                                                  IWrapKeyRepository iWrapRepo,
                                                  IDataEncDecRepository iEncRepo)
            throws OkBusinessException, OkVerifySignFailedException;

    /**
     * Needs no key version; unlike getNewestPartyGroupKey, it takes no cloud store or crypto
     * repositories.
     */
    Observable<DB_PartyGroupKey> getCurrentPartyGroupKey(String partyGroupId, String userId);

    Observable<DB_PartyGroupKey> getNewestPartyGroupKey(String partyGroupId,
                                                        String userId,
                                                        IPartyGroupKeyCloudStore iCloudDataStore,
                                                        ISignatureRepository iSignRepo,
                                                        ISyncKeyRepository iSyncRepo,
                                                        IWrapKeyRepository iWrapRepo,
                                                        IDataEncDecRepository iEncRepo);

    void saveOrReplace(DB_PartyGroupKey partyGroupKey);
}
