package com.ralvalor.scservie_data.repository.v2.datasource.disk;

import com.ralvalor.scservie_data.dao.v2.DB_SyncKey;

/**
 * Lookups are scoped by user, app and package name, but delete takes no package name, so it is
 * keyed by user, app and keyVer only.
 */
public interface ISyncKeyDataStore {
    /**
     * 便捷插入,encSyncPriKey如果存在将替换
     *
     * @param dbSyncKey
     */
    void saveOrReplace(DB_SyncKey dbSyncKey);

    /**
     * 便捷插入
     *
     * @param dbSyncKey
     */
    void save(DB_SyncKey dbSyncKey);

    /**
     * 通过keyVer查询同步秘钥
     *
     * @param userId
     * @param appId
     * @param pkgName
     * @param keyVer
     * @return
     */
    DB_SyncKey getEncSyncPri(String userId, String appId, String pkgName, String keyVer);

    /**
     * 查询当前同步秘钥
     *
     * @param userId
     * @param appId
     * @param pkgName
     * @return
     */
    DB_SyncKey getCurrentEncSyncPri(String userId, String appId, String pkgName);

    /**
     * keyId生成
     *
     * @param userId
     * @return
     */
    String genKeyId(String userId);

    /**
     * 同步秘钥缓存key
     *
     * @param userId
     * @param appId
     * @param pkgName
     * @return
     */
    String getSyncKeyCacheKey(String userId, String appId, String pkgName);

    /**
     * 删除encSyncKey
     *
     * @param userId
     * @param appId
     * @param keyVer
     */
    void delete(String userId, String appId, String keyVer);
}
