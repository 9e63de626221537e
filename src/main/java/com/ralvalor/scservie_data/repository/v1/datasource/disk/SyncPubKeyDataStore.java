/*
 * Stores sync public-key rows, keyed by skid and cell group, in the greenDAO database. It offers
 * single and batch upserts, deletes by app or by app and cell group, and lookups by skid. The
 * upserts delete matching rows before inserting, so one call leaves one row for each skid and cell
 * group it writes. Writes and deletes go through dbUtil.getDaoSession(), while the two lookups
 * open a new session per call.
 */
package com.ralvalor.scservie_data.repository.v1.datasource.disk;

import com.ralvalor.scservice_domain.utils.ObjectUtils;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.dao.DB_SyncPubKey;
import com.ralvalor.scservie_data.dao.SyncPubKeyDao;
import com.ralvalor.scservie_data.persistent.DbUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Description 存储同步子密钥 操作
 */
public class SyncPubKeyDataStore implements ISyncPubKeyDataStore {

    private final IAppAuthCache appAuthCache;
    private final DbUtil dbUtil;

    @Inject
    public SyncPubKeyDataStore(IAppAuthCache appAuthCache, DbUtil dbUtil) {
        this.appAuthCache = appAuthCache;
        this.dbUtil = dbUtil;
    }

    @Override
    public void save(DB_SyncPubKey db_syncPubKey) {
        // Plain insert that does not remove earlier rows for the same skid and cell group.
        dbUtil.getDaoSession().getSyncPubKeyDao().insert(db_syncPubKey);
    }

    @Override
    public void saveOrUpdate(DB_SyncPubKey db_syncPubKey) {
        SyncPubKeyDao syncSubKeyDao = dbUtil.getDaoSession().getSyncPubKeyDao();

        // Matches on both skid and cell group, so the same skid stored under another cell group is
        // left in place.
        List<DB_SyncPubKey> db_syncPubKeys = syncSubKeyDao.queryBuilder()
                .where(SyncPubKeyDao.Properties.Skid.eq(db_syncPubKey.getSkid()),
                        SyncPubKeyDao.Properties.CellGroupID.eq(db_syncPubKey.getCellGroupID())).list();
        if (!ObjectUtils.isListEmpty(db_syncPubKeys)) {
            syncSubKeyDao.deleteInTx(db_syncPubKeys);
        }
        syncSubKeyDao.insertOrReplace(db_syncPubKey);
    }

    @Override
    public void saveOrUpdate(List<DB_SyncPubKey> syncPubKeys) {
        // Null or empty input returns at once, before any database call.
        if (ObjectUtils.isListEmpty(syncPubKeys)) {
            return;
        }
        List<String> skidList = new ArrayList<>(syncPubKeys.size());
        List<String> cellGroupIdList = new ArrayList<>(syncPubKeys.size());
        for (DB_SyncPubKey syncPubKey : syncPubKeys) {
            skidList.add(syncPubKey.getSkid());
            cellGroupIdList.add(syncPubKey.getCellGroupID());
        }
        SyncPubKeyDao syncSubKeyDao = dbUtil.getDaoSession().getSyncPubKeyDao();
        // Each column is tested against its own list on its own. For input pairs (A, g1) and (B,
        // g2), stored rows (A, g2) and (B, g1) also match and are deleted.
        List<DB_SyncPubKey> db_syncPubKeys = syncSubKeyDao.queryBuilder()
                .where(SyncPubKeyDao.Properties.Skid.in(skidList),
                        SyncPubKeyDao.Properties.CellGroupID.in(cellGroupIdList)).list();
        if (!ObjectUtils.isListEmpty(db_syncPubKeys)) {
            syncSubKeyDao.deleteInTx(db_syncPubKeys);
        }
        // Inserts all given rows in one transaction after the delete.
        syncSubKeyDao.insertInTx(syncPubKeys);
    }

    @Override
    public void delete(String cellGroupId, String appId, String chipId) {
        SyncPubKeyDao syncSubKeyDao = dbUtil.getDaoSession().getSyncPubKeyDao();

        // Filters on cell group and app id only; chipId does not take part in the match.
        List<DB_SyncPubKey> db_syncPubKeys = syncSubKeyDao.queryBuilder()
                .where(SyncPubKeyDao.Properties.CellGroupID.eq(cellGroupId),
                        SyncPubKeyDao.Properties.AppId.eq(appId)).list();
        if (!ObjectUtils.isListEmpty(db_syncPubKeys)) {
            syncSubKeyDao.deleteInTx(db_syncPubKeys);
        }
    }

    @Override
    public void delete(String appId) {
        SyncPubKeyDao syncSubKeyDao = dbUtil.getDaoSession().getSyncPubKeyDao();

        // Removes the app's rows in every cell group.
        List<DB_SyncPubKey> db_syncPubKeys = syncSubKeyDao.queryBuilder().where(SyncPubKeyDao.Properties.AppId.eq(appId)).list();
        if (!ObjectUtils.isListEmpty(db_syncPubKeys)) {
            syncSubKeyDao.deleteInTx(db_syncPubKeys);
        }
    }

    @Override
    public DB_SyncPubKey getSyncPubKey(String skId) {
        List<DB_SyncPubKey> dbSyncPubKeys = dbUtil
                .getDaoMaster().newSession().getSyncPubKeyDao().queryBuilder()
                .where(SyncPubKeyDao.Properties.Skid.eq(skId))
                .list();
        // Returns the first row with this skid, or null; if the skid exists in several cell
        // groups, the pick follows the database's return order.
        if (ObjectUtils.isListEmpty(dbSyncPubKeys)) {
            return null;
        } else {
            return dbSyncPubKeys.get(0);
        }
    }

    @Override
    public List<DB_SyncPubKey> getSyncPubKeyList(List<String> skIdList) {
        List<DB_SyncPubKey> dbSyncPubKeys = dbUtil
                .getDaoMaster().newSession().getSyncPubKeyDao().queryBuilder()
                .where(SyncPubKeyDao.Properties.Skid.in(skIdList))
                .list();

        // An empty match yields null rather than an empty list, so callers must check for null
        // before iterating.
        if (ObjectUtils.isListEmpty(dbSyncPubKeys)) {
            return null;
        } else {
            return dbSyncPubKeys;
        }
    }

}
