package com.ralvalor.scservie_data.repository.v2.datasource.disk;

import com.ralvalor.scservie_data.dao.v2.DB_WrapKey;

import java.util.Collection;
import java.util.List;

/**
 * Keys can be removed by keyId, by entity, by user, app and keyVer, or in bulk by user and a set
 * of keyIds.
 */
public interface IWrapKeyDataStore {
    /**
     * 生成包裹密钥
     * @return
     */
    byte[] genWrapKey();

    /**
     * 通过keyVer获取包裹秘钥
     * @param userId
     * @param appId
     * @param keyVer
     * @return
     */
    DB_WrapKey getWrapKeyByVer(String userId, String appId, String keyVer);
    /**
     * Same lookup as the overload above, narrowed further by package name.
     */
    DB_WrapKey getWrapKeyByVer(String userId, String appId,String pkgName, String keyVer);

    /**
     * 获取最新的包裹秘钥
     *
     * @param userId
     * @return
     */
    DB_WrapKey getNewestWrapKey(String userId, String appId);

    /**
     * 获取同一个用户下同一个应用所有包裹秘钥
     * @param userId
     * @param appId
     * @return
     */
    List<DB_WrapKey> getAllWrapKey(String userId, String appId);

    /**
     * Takes only the appId, unlike getAllWrapKey which also takes a userId.
     */
    List<DB_WrapKey> getAllWrapKey4App(String appId);


    /**
     * 保存包裹密钥
     *
     * @param db_wrapKeyKeyS
     * @return
     */
    boolean save(DB_WrapKey db_wrapKeyKeyS);

    /**
     * 删除后更新包裹密钥
     *
     * @param dbWrapKey
     */
    void updateAfterDel(DB_WrapKey dbWrapKey);

    /**
     * 删除后批量更新包裹密钥
     * @param wrapKeyLs
     * @param userId
     * @param appId
     */
    void updateAfterDel(List<DB_WrapKey> wrapKeyLs,String userId, String appId);

    /**
     * 通过keyId删除包裹秘钥
     *
     * @param keyId
     */
    void delete(String keyId);

    /**
     * 删除包裹秘钥
     * @param wrapKey
     */
    void delete(DB_WrapKey wrapKey);
    /**
     * 删除包裹秘钥
     *
     * @param userId
     * @param appId
     * @param keyVer
     */
    void delete(String userId, String appId, String keyVer);
    /**
     * 删除包裹秘钥
     *
     * @param userId
     */
    void delete(String userId, Collection<String> keyIds);
}
