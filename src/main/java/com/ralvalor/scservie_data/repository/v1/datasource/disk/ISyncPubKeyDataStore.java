/*
 * Declares synchronous storage of DB_SyncPubKey records looked up by id, singly or in batches,
 * deleted by id alone or together with key pair and key ids.
 */
package com.ralvalor.scservie_data.repository.v1.datasource.disk;

import com.ralvalor.scservie_data.dao.DB_SyncPubKey;

import java.util.List;

public interface ISyncPubKeyDataStore {

    List<DB_SyncPubKey> getSyncPubKeyList(List<String> ids);

    DB_SyncPubKey getSyncPubKey(String id);

    void delete(String id);

    void delete(String id, String keyPairId, String keyId);

    void save(DB_SyncPubKey syncPubKey);

    void saveOrUpdate(DB_SyncPubKey syncPubKey);

    void saveOrUpdate(List<DB_SyncPubKey> syncPubKeys);
}
