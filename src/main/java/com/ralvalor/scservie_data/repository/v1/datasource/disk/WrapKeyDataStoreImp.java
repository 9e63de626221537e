/*
 * Manages wrap-key rows in the greenDAO database; each row is tagged with app id, chip id, cell
 * group id and version. It also generates new 16-byte wrap keys. Lookups filter on the chip id
 * from the auth cache and pick either an exact version or the row that sorts highest by version.
 * The two updateAfterDel methods replace the stored keys for an app and cell group: the list form
 * clears every such row, while the single form removes only the first. All database access goes
 * through dbUtil.getDaoSession().
 */
package com.ralvalor.scservie_data.repository.v1.datasource.disk;

import com.ralvalor.scservice_domain.utils.ObjectUtils;
import com.ralvalor.scservice_domain.utils.RandomUtil;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.dao.DB_WrapKey;
import com.ralvalor.scservie_data.dao.WrapKeyDao;
import com.ralvalor.scservie_data.persistent.DbUtil;

import de.greenrobot.dao.query.Query;

import java.util.List;

import javax.inject.Inject;

/**
 * Description 包装密钥
 * 数据库存储
 */
public class WrapKeyDataStoreImp implements IWrapKeyDataStore {

    private DbUtil dbUtil;
    private IAppAuthCache appAuthCache;

    @Inject
    public WrapKeyDataStoreImp(DbUtil dbUtil, IAppAuthCache appAuthCache) {
        this.dbUtil = dbUtil;
        this.appAuthCache = appAuthCache;
    }

    /**
     * Returns this device's row for an exact version, or null; if several rows share that version,
     * only the first is returned.
     */
    @Override
    public DB_WrapKey getWrapKeyByVer(String appId, String verion, String cellGroupId) {
        List<DB_WrapKey> wrapKeys = dbUtil
                .getDaoSession()
                .getWrapKeyDao()
                .queryBuilder()
                .where(WrapKeyDao.Properties.AppId.eq(appId),
                        WrapKeyDao.Properties.ChipId.eq(appAuthCache.getChipId()),
                        WrapKeyDao.Properties.CellGroupID.eq(cellGroupId),
                        WrapKeyDao.Properties.Version.eq(verion))
                .list();
        if (ObjectUtils.isListEmpty(wrapKeys)) {
            return null;
        } else {
            return wrapKeys.get(0);
        }
    }

    @Override
    public DB_WrapKey getNewestWrapKey(String appId, String cellGroupId) {
        // Sorting descending by Version puts the highest version first, so item 0 is taken as the
        // newest; the order follows the column's type in the database.
        List<DB_WrapKey> wrapKeys = dbUtil
                .getDaoSession()
                .getWrapKeyDao()
                .queryBuilder()
                .where(WrapKeyDao.Properties.AppId.eq(appId),
                        WrapKeyDao.Properties.ChipId.eq(appAuthCache.getChipId()),
                        WrapKeyDao.Properties.CellGroupID.eq(cellGroupId))
                .orderDesc(WrapKeyDao.Properties.Version)
                .list();

        if (ObjectUtils.isListEmpty(wrapKeys)) {
            return null;
        } else {
            return wrapKeys.get(0);
        }
    }

    @Override
    public boolean save(DB_WrapKey db_wrapKey) {
        long result = dbUtil
                .getDaoSession()
                .getWrapKeyDao()
                .insert(db_wrapKey);
        // insert returns the new row id, and any value above zero counts as success.
        return result > 0;
    }

    @Override
    public void updateAfterDel(List<DB_WrapKey> db_wrapKeyList, String appId, String cellGroupId) {
        WrapKeyDao wrapKeyDao = dbUtil
                .getDaoSession()
                .getWrapKeyDao();

        // The match ignores chip id, so rows for this app and cell group from every chip are
        // cleared before the new list goes in.
        Query<DB_WrapKey> query = wrapKeyDao.queryBuilder()
                        .where(
                                WrapKeyDao.Properties.AppId.eq(appId),
                                WrapKeyDao.Properties.CellGroupID.eq(cellGroupId))
                        .build();
        List<DB_WrapKey> oldKey = query.list();
        if (!ObjectUtils.isListEmpty(oldKey)) {
            wrapKeyDao.deleteInTx(query.list());
        }
        // The new list is inserted in one transaction; when no old rows existed, this is a plain
        // batch insert.
        wrapKeyDao.insertInTx(db_wrapKeyList);
    }

    @Override
    public void updateAfterDel(DB_WrapKey db_wrapKey) {
        WrapKeyDao wrapKeyDao = dbUtil
                .getDaoSession()
                .getWrapKeyDao();

        Query<DB_WrapKey> query = wrapKeyDao.queryBuilder()
                        .where(
                                WrapKeyDao.Properties.AppId.eq(db_wrapKey.getAppId()),
                                WrapKeyDao.Properties.CellGroupID.eq(db_wrapKey.getCellGroupID()))
                        .build();
        List<DB_WrapKey> oldKey = query.list();
        if (!ObjectUtils.isListEmpty(oldKey)) {
            // Only the first matching row is deleted; if several exist, the others stay alongside
            // the new one.
            wrapKeyDao.delete(query.list().get(0));
        }
        wrapKeyDao.insert(db_wrapKey);
    }

    @Override
    public byte[] genWrapKey() {
        // Requests 16 random bytes, a 128-bit key, which is returned to the caller and not stored
        // here.
        return RandomUtil.getRandomByteArray(16);
    }

    @Override
    public void delete(DB_WrapKey wrapKey) {
        WrapKeyDao wrapKeyDao = dbUtil.getDaoSession().getWrapKeyDao();

        // Matches on the given key's own chip id rather than the cached one and ignores version,
        // so every version for that app, chip and cell group is removed.
        List<DB_WrapKey> wrapKeys = wrapKeyDao.queryBuilder()
                .where(WrapKeyDao.Properties.AppId.eq(wrapKey.getAppId())
                        , WrapKeyDao.Properties.ChipId.eq(wrapKey.getChipId())
                        , WrapKeyDao.Properties.CellGroupID.eq(wrapKey.getCellGroupID())).list();
        //该单元组密钥是否存在
        if (!ObjectUtils.isListEmpty(wrapKeys)) {
            wrapKeyDao.deleteInTx(wrapKeys);
        }
    }

    @Override
    public void delete(String cellGroupId, String appId, String chipId) {
        WrapKeyDao wrapKeyDao = dbUtil.getDaoSession().getWrapKeyDao();

        List<DB_WrapKey> wrapKeys = wrapKeyDao.queryBuilder()
                .where(WrapKeyDao.Properties.AppId.eq(appId)
                        , WrapKeyDao.Properties.ChipId.eq(chipId)
                        , WrapKeyDao.Properties.CellGroupID.eq(cellGroupId)).list();
        //该单元组密钥是否存在
        if (!ObjectUtils.isListEmpty(wrapKeys)) {
            wrapKeyDao.deleteInTx(wrapKeys);
        }
    }

    @Override
    public void delete(String appId) {
        WrapKeyDao wrapKeyDao = dbUtil.getDaoSession().getWrapKeyDao();

        // Clears the app's wrap keys for every chip and cell group.
        List<DB_WrapKey> wrapKeys = wrapKeyDao.queryBuilder()
                .where(WrapKeyDao.Properties.AppId.eq(appId)).list();
        //该单元组密钥是否存在
        if (!ObjectUtils.isListEmpty(wrapKeys)) {
            wrapKeyDao.deleteInTx(wrapKeys);
        }
    }

}
