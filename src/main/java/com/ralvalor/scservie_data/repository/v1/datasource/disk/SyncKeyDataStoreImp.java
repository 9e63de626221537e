/*
 * Reads, writes and deletes sync-key rows in the local greenDAO database, scoped by app id, cell
 * group id and the chip id held in the app auth cache. Lookups filter on app id plus the cached
 * chip id and take the first match. If no row matches, the plain lookups return null and the
 * reactive cell-group lookup emits an error. saveOrReplace first deletes every row with the new
 * row's app, chip and cell-group values, so each such triple keeps one row as long as writes go
 * through it. Reads and saves open a new DAO session per call, while the two deletes use
 * dbUtil.getDaoSession().
 */
package com.ralvalor.scservie_data.repository.v1.datasource.disk;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.utils.ObjectUtils;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.dao.DB_SyncKey;
import com.ralvalor.scservie_data.dao.SyncKeyDao;
import com.ralvalor.scservie_data.persistent.DbUtil;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.ISyncKeyCloudStore;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

/**
 * Description 同步密钥
 * 数据库存储
 */
public class SyncKeyDataStoreImp implements ISyncKeyDataStore {

    /**
     * Source of DAO sessions; every method fetches the sync-key DAO through it on each call
     * instead of keeping one.
     */
    private DbUtil dbUtil;
    /**
     * Supplies the current device's chip id; getChipId() is called on every query rather than
     * being stored here.
     */
    private IAppAuthCache appAuthCache;
    private ISyncKeyCloudStore syncKeyCloudStore;

    /**
     * Injected by Dagger; the matching factory passes the auth cache, DbUtil and cloud store in
     * this order.
     */
    @Inject
    public SyncKeyDataStoreImp(IAppAuthCache appAuthCache, DbUtil dbUtil, ISyncKeyCloudStore syncKeyCloudStore) {
        this.dbUtil = dbUtil;
        this.appAuthCache = appAuthCache;
        this.syncKeyCloudStore = syncKeyCloudStore;
    }

    public Observable<String> getCurrentDeviceCellGroupId(String appId) {
        // The query runs inside flatMap, so it executes when the Observable is subscribed to, not
        // when this method is called, and on the subscriber's thread.
        return Observable.just(appId).flatMap(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String appId) {
                Query<DB_SyncKey> syncKeyQuery = QueryBuilder.internalCreate(dbUtil.getDaoMaster().newSession().getSyncKeyDao())
                        .where(SyncKeyDao.Properties.AppID.eq(appId), SyncKeyDao.Properties.Chipid.eq(appAuthCache.getChipId()))
                        .build();

                List<DB_SyncKey> syncKeyList = syncKeyQuery.list();

                // An empty result becomes onError with code db_query_empty rather than an empty
                // stream, so subscribers must handle the error to tell "no key" apart from
                // success.
                if (ObjectUtils.isListEmpty(syncKeyList)) {
                    return Observable.error(OkBusinessException.buildException("db_query_empty", "查询结果为空"));
                } else {
                    // Only the first row's cell group is emitted; with several rows for the same
                    // app and chip, the pick follows the database's return order because no
                    // ordering is set.
                    DB_SyncKey syncKey = syncKeyList.get(0);
                    if (syncKey == null) {
                        return Observable.error(OkBusinessException.buildException("db_query_empty", "查询结果为空:SyncKey为空"));
                    } else {
                        return Observable.just(syncKey.getCellGroupID());
                    }
                }
            }
        });
    }

    /**
     * Matches on appId, cellGroupId and this device's chip id. Returns the first row, or null when
     * nothing matches.
     */
    @Override
    public DB_SyncKey getEncSyncPri(String appId, String cellGroupId) {
        //查询DB
        List<DB_SyncKey> syncKeys = dbUtil.getDaoMaster().newSession().getSyncKeyDao().queryBuilder()
                .where(SyncKeyDao.Properties.AppID.eq(appId), SyncKeyDao.Properties.Chipid.eq(appAuthCache.getChipId()),
                        SyncKeyDao.Properties.CellGroupID.eq(cellGroupId)).list();
        if (ObjectUtils.isListEmpty(syncKeys)) {
            return null;
        } else {
            return syncKeys.get(0);
        }
    }

    /**
     * Looks up the first row for appId and this chip id, in any cell group, or null.
     */
    @Override
    public DB_SyncKey getCurrentEncSyncPri(String appId) {
        //查询DB
        List<DB_SyncKey> syncKeys = dbUtil.getDaoMaster().newSession().getSyncKeyDao().queryBuilder()
                .where(SyncKeyDao.Properties.AppID.eq(appId), SyncKeyDao.Properties.Chipid.eq(appAuthCache.getChipId())).list();
        if (ObjectUtils.isListEmpty(syncKeys)) {
            return null;
        } else {
            return syncKeys.get(0);
        }
    }

    @Override
    public void save(DB_SyncKey syncKey) {
        // Plain insert with no prior lookup, so unlike saveOrReplace it can add a second row for
        // an app, chip and cell group that already has one.
        dbUtil.getDaoMaster().newSession().getSyncKeyDao().insert(syncKey);
    }

    @Override
    public void saveOrReplace(DB_SyncKey syncKey) {
        try {
            SyncKeyDao syncKeyDao = dbUtil.getDaoMaster().newSession().getSyncKeyDao();
            // Matches on the incoming row's own chip id, not the cached one, so rows stored for
            // another device can also be replaced.
            List<DB_SyncKey> syncKeyList = syncKeyDao.queryBuilder().where(
                    SyncKeyDao.Properties.AppID.eq(syncKey.getAppID()),
                    SyncKeyDao.Properties.Chipid.eq(syncKey.getChipid()),
                    SyncKeyDao.Properties.CellGroupID.eq(syncKey.getCellGroupID())).list();
            if (!ObjectUtils.isListEmpty(syncKeyList)) {
                syncKeyDao.deleteInTx(syncKeyList);
            }
            // insertOrReplace also overwrites any row sharing the new row's primary key that the
            // triple query did not catch.
            syncKeyDao.insertOrReplace(syncKey);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    @Override
    public String genKeyId(String keyPrefix) {
        // Example: prefix "sync", chip id "C1" and a clock reading of 1000 ms give "sync_C1_1000".
        return keyPrefix + "_" + appAuthCache.getChipId() + "_" + System.currentTimeMillis();
    }

    @Override
    public void delete(String cellGroupId, String appId, String chipId) {
        SyncKeyDao syncKeyDao = dbUtil.getDaoSession().getSyncKeyDao();

        // 查询是否已有 同步密钥
        List<DB_SyncKey> syncKeyList = syncKeyDao.queryBuilder().where(SyncKeyDao.Properties.CellGroupID.eq(cellGroupId),SyncKeyDao.Properties.AppID.eq(appId),SyncKeyDao.Properties.Chipid.eq(chipId)).list();
        // 删除所有 同步密钥
        if (!ObjectUtils.isListEmpty(syncKeyList)) {
            // Removes every matching row in one transaction; when nothing matches, the table is
            // left as it was.
            syncKeyDao.deleteInTx(syncKeyList);
        }
    }

    @Override
    public void delete(String appId) {
        // Matches on app id alone, so rows for every chip and cell group of that app are removed.
        SyncKeyDao syncKeyDao = dbUtil.getDaoSession().getSyncKeyDao();

        // 查询是否已有 同步密钥
        List<DB_SyncKey> syncKeyList = syncKeyDao.queryBuilder().where(SyncKeyDao.Properties.AppID.eq(appId)).list();
        // 删除所有 同步密钥
        if (!ObjectUtils.isListEmpty(syncKeyList)) {
            syncKeyDao.deleteInTx(syncKeyList);
        }

    }

}
