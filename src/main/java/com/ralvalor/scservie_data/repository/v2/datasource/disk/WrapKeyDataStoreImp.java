/*
 * Manages wrap key records in the greenDAO WrapKeyDao_v2 table, each identified by app id, chip
 * SN, cell group and version. Lookups use either this device's chip SN from the app auth cache or
 * one passed by the caller. getNewestWrapKey picks the highest version by sorting in descending
 * order. The replace methods delete the matching rows and then insert. The delete overloads widen
 * the match from one chip and group up to a whole app. genWrapKey produces fresh random key
 * material.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.disk;

import com.ralvalor.scservice_domain.utils.ObjectUtils;
import com.ralvalor.scservice_domain.utils.RandomUtil;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.dao.v2.DB_WrapKey;
import com.ralvalor.scservie_data.dao.v2.WrapKeyDao;
import com.ralvalor.scservie_data.persistent.DbUtil;

import de.greenrobot.dao.query.Query;

import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

public class WrapKeyDataStoreImp implements IWrapKeyDataStore {

    private DbUtil dbUtil;
    private IAppAuthCache appAuthCache;

    @Inject
    public WrapKeyDataStoreImp(DbUtil dbUtil, IAppAuthCache appAuthCache) {
        this.dbUtil = dbUtil;
        this.appAuthCache = appAuthCache;
    }

    @Override
    public DB_WrapKey getWrapKeyByVer(String appid, String ver, String groupId) {
        // Uses the chip SN the auth cache reports for this device, so only keys stored under the
        // local chip are found. The overload below takes the chip SN explicitly.
        List<DB_WrapKey> DB_WrapKeys = dbUtil
                .getDaoSession()
                .getWrapKeyDao_v2()
                .queryBuilder()
                .where(WrapKeyDao.Properties.AppId.eq(appid),
                        WrapKeyDao.Properties.ChipSn.eq(appAuthCache.getChipSN4Identity()),
                        WrapKeyDao.Properties.CellGroupID.eq(groupId),
                        WrapKeyDao.Properties.Version.eq(ver))
                .list();
        if (ObjectUtils.isListEmpty(DB_WrapKeys)) {
            return null;
        }
        return DB_WrapKeys.get(0);
    }

    @Override
    public DB_WrapKey getWrapKeyByVer(String appid, String ver, String groupId,String chipSn) {
        // Same four-column match with the chip SN supplied by the caller; returns the first row or
        // null.
        List<DB_WrapKey> DB_WrapKeys = dbUtil
                .getDaoSession()
                .getWrapKeyDao_v2()
                .queryBuilder()
                .where(WrapKeyDao.Properties.AppId.eq(appid),
                        WrapKeyDao.Properties.ChipSn.eq(chipSn),
                        WrapKeyDao.Properties.CellGroupID.eq(groupId),
                        WrapKeyDao.Properties.Version.eq(ver))
                .list();
        if (ObjectUtils.isListEmpty(DB_WrapKeys)) {
            return null;
        }
        return DB_WrapKeys.get(0);
    }

    @Override
    public DB_WrapKey getNewestWrapKey(String appid, String groupId) {
        // Rows for this app, group and local chip are sorted by Version in descending order, so
        // the first row is the highest version; returns null when there are none.
        List<DB_WrapKey> DB_WrapKeys = dbUtil
                .getDaoSession()
                .getWrapKeyDao_v2()
                .queryBuilder()
                .where(WrapKeyDao.Properties.AppId.eq(appid),
                        WrapKeyDao.Properties.ChipSn.eq(appAuthCache.getChipSN4Identity()),
                        WrapKeyDao.Properties.CellGroupID.eq(groupId))
                .orderDesc(WrapKeyDao.Properties.Version)
                .list();
        if (ObjectUtils.isListEmpty(DB_WrapKeys)) {
            return null;
        }

        return DB_WrapKeys.get(0);
    }

    @Override
    public boolean save(DB_WrapKey DB_WrapKey) {
       // The insert returns the new row id, and any id above zero is reported as success.
       return dbUtil
                .getDaoSession()
                .getWrapKeyDao_v2()
                .insert(DB_WrapKey) > 0;
    }

    @Override
    public void updateAfterDel(List<DB_WrapKey> DB_WrapKeys, String appId, String groupId) {
        /// 删除该应用和集群下的旧WrapKey，再保存新的WrapKey
        WrapKeyDao wrapKeyDao = dbUtil
                .getDaoSession()
                .getWrapKeyDao_v2();
        // The query matches app and group across every chip SN, so the old keys of all chips in
        // the group are removed before the new list is inserted in one transaction. The built
        // query is run twice, once for the emptiness check and once for the delete.
        Query<DB_WrapKey> DB_WrapKeyQuery =
                wrapKeyDao
                        .queryBuilder()
                        .where(WrapKeyDao.Properties.AppId.eq(appId),
                                WrapKeyDao.Properties.CellGroupID.eq(groupId))
                        .build();
        if (!ObjectUtils.isListEmpty(DB_WrapKeyQuery.list()))
            wrapKeyDao.deleteInTx(DB_WrapKeyQuery.list());
        wrapKeyDao.insertInTx(DB_WrapKeys);
    }

    @Override
    public void updateAfterDel(DB_WrapKey DB_WrapKey) {
        WrapKeyDao wrapKeyDao = dbUtil.getDaoSession().getWrapKeyDao_v2();
        // Only rows with the same app, group, version and chip SN as the record are removed, so
        // other versions survive. The record is then inserted on its own, outside the delete
        // transaction.
        Query<DB_WrapKey> DB_WrapKeyQuery = wrapKeyDao.queryBuilder().where(
                WrapKeyDao.Properties.AppId.eq(DB_WrapKey.getAppId()),
                WrapKeyDao.Properties.CellGroupID.eq(DB_WrapKey.getCellGroupID()),
                WrapKeyDao.Properties.Version.eq(DB_WrapKey.getVersion()),
                WrapKeyDao.Properties.ChipSn.eq(DB_WrapKey.getChipSn())).build();
        if (!ObjectUtils.isListEmpty(DB_WrapKeyQuery.list()))
            wrapKeyDao.deleteInTx(DB_WrapKeyQuery.list());
        wrapKeyDao.insert(DB_WrapKey);
    }

    @Override
    public byte[] genWrapKey() {
        // Returns 16 random bytes, that is 128 bits, from RandomUtil.
        return RandomUtil.getRandomByteArray(16);
    }

    /**
     * 删除数据
     *
     * @param db_wrapKey wrapKey
     */
    @Override
    public void delete(DB_WrapKey db_wrapKey) {
        WrapKeyDao wrapKeyDao = dbUtil.getDaoSession().getWrapKeyDao_v2();
        // Version is not part of the match, so every version for the record's app, chip SN and
        // group is deleted.
        List<DB_WrapKey> DB_WrapKeyList = wrapKeyDao.queryBuilder().where(WrapKeyDao.Properties.AppId.eq(db_wrapKey.getAppId()),
                WrapKeyDao.Properties.ChipSn.eq(db_wrapKey.getChipSn()),
                WrapKeyDao.Properties.CellGroupID.eq(db_wrapKey.getCellGroupID())).list();
        if (!ObjectUtils.isListEmpty(DB_WrapKeyList))
            wrapKeyDao.deleteInTx(DB_WrapKeyList);
    }

    @Override
    public void delete(String groupId, String appId, String mac) {
        WrapKeyDao wrapKeyDao = dbUtil.getDaoSession().getWrapKeyDao_v2();
        // Same match as the record overload, with mac compared against the ChipSn column.
        List<DB_WrapKey> DB_WrapKeyList = wrapKeyDao.queryBuilder().where(
                WrapKeyDao.Properties.AppId.eq(appId),
                WrapKeyDao.Properties.ChipSn.eq(mac),
                WrapKeyDao.Properties.CellGroupID.eq(groupId)).list();
        if (!ObjectUtils.isListEmpty(DB_WrapKeyList))
            wrapKeyDao.deleteInTx(DB_WrapKeyList);
    }

    @Override
    public void delete(String appId) {
        WrapKeyDao wrapKeyDao = dbUtil.getDaoSession().getWrapKeyDao_v2();
        // Removes every wrap key of the app, across all chips and groups.
        List<DB_WrapKey> DB_WrapKeyList = wrapKeyDao
                .queryBuilder()
                .where(WrapKeyDao.Properties.AppId.eq(appId)).list();
        if (!ObjectUtils.isListEmpty(DB_WrapKeyList))
            wrapKeyDao.deleteInTx(DB_WrapKeyList);
    }

    @Override
    public void delete(String appId, Collection<String> groupIds) {
        WrapKeyDao wrapKeyDao = dbUtil.getDaoSession().getWrapKeyDao_v2();
        // Matches rows of the app whose group is any id in the collection.
        List<DB_WrapKey> DB_WrapKeyList = wrapKeyDao
                .queryBuilder()
                .where(WrapKeyDao.Properties.AppId.eq(appId),
                        WrapKeyDao.Properties.CellGroupID.in(groupIds)).list();
        if (!ObjectUtils.isListEmpty(DB_WrapKeyList))
            wrapKeyDao.deleteInTx(DB_WrapKeyList);
    }

    /***
     * 查询指定应用下所有密钥
     * @param appId
     * @return
     */
    @Override
    public List<DB_WrapKey> getAllWrapKey4App(String appId) {
        WrapKeyDao wrapKeyDao = dbUtil.getDaoSession().getWrapKeyDao_v2();
        // Returns all of the app's keys across chips and groups, lowest version first. When
        // nothing matches, the query's empty list is returned rather than null.
        List<DB_WrapKey> DB_WrapKeys = wrapKeyDao.queryBuilder().where(
                WrapKeyDao.Properties.AppId.eq(appId))
                .orderAsc(WrapKeyDao.Properties.Version).list();
        return DB_WrapKeys;
    }

    @Override
    public List<DB_WrapKey> getAllWrapKey(String appId, String chipSn) {
        WrapKeyDao wrapKeyDao = dbUtil.getDaoSession().getWrapKeyDao_v2();
        // Same ascending version order, limited to the given chip SN.
        List<DB_WrapKey> DB_WrapKeys = wrapKeyDao.queryBuilder().where(
                WrapKeyDao.Properties.AppId.eq(appId),
                WrapKeyDao.Properties.ChipSn.eq(chipSn))
                .orderAsc(WrapKeyDao.Properties.Version)
                .list();
        return DB_WrapKeys;
    }

}
