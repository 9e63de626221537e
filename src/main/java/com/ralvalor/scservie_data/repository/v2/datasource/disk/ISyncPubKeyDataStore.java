package com.ralvalor.scservie_data.repository.v2.datasource.disk;

import com.ralvalor.scservie_data.dao.DB_SyncPubKey;

/**
 * Lookup is by keyId alone, while delete is keyed by user, app and keyVer.
 */
public interface ISyncPubKeyDataStore {
    /**
     * 基于keyVer唯一索引的插入
     * @param dbSyncPubKey
     */
    void saveOrUpdate(DB_SyncPubKey dbSyncPubKey);

    /**
     * 便捷插入
     * @param dbSyncPubKey
     */
    void save(DB_SyncPubKey dbSyncPubKey);

    /**
     * 通过keyId查询同步公钥
     *
     * @param keyId
     * @return
     */
    DB_SyncPubKey getSyncPubKey(String keyId);

    /**
     * 删除同步公钥
     * @param userId
     * @param appId
     * @param keyVer
     */
    void delete(String userId, String appId, String keyVer);

}
