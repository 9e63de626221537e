/*
 * Declares synchronous storage of DB_SyncKey records per party group, with lookups by key id or of
 * the current key, deletion of one key or a whole group, and key id generation.
 */
package com.ralvalor.scservie_data.repository.v1.datasource.disk;

import com.ralvalor.scservie_data.dao.DB_SyncKey;

public interface ISyncKeyDataStore {

    public void save(DB_SyncKey syncKey);

    public void delete(String partyGroupId, String userId, String keyId);

    public void delete(String partyGroupId);

    public DB_SyncKey getEncSyncPri(String partyGroupId, String keyId);

    public DB_SyncKey getCurrentEncSyncPri(String partyGroupId);

    public void saveOrReplace(DB_SyncKey syncKey);

    String genKeyId(String partyGroupId);
}
