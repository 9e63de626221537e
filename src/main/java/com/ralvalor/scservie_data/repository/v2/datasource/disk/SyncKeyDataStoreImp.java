/*
 * Keeps sync key records for each app in the local greenDAO SyncKeyDao_v2 table and mirrors the
 * current key in the app auth cache. Lookups either query the table by app, chip, group and key
 * id, or, for the current key, read only the cache under a key built by getSyncKeyCacheKey.
 * saveOrReplace ties the two stores together. It clears the matching rows, writes the new record
 * and then puts it in the cache under the same key, which is how getCurrentEncSyncPri comes to see
 * it. Most methods open a fresh session from the DAO master on each call.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.disk;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.utils.ObjectUtils;
import com.ralvalor.scservice_domain.utils.ObservableLog;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.dao.v2.DB_SyncKey;
import com.ralvalor.scservie_data.dao.v2.SyncKeyDao;
import com.ralvalor.scservie_data.persistent.DbUtil;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.ISyncKeyCloudStore;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class SyncKeyDataStoreImp implements ISyncKeyDataStore {

    private DbUtil dbUtil;
    private IAppAuthCache appAuthCache;
    private ISyncKeyCloudStore syncKeyCloudStore;

    @Inject
    public SyncKeyDataStoreImp(IAppAuthCache appAuthCache, DbUtil dbUtil, ISyncKeyCloudStore syncKeyCloudStore) {
        this.dbUtil = dbUtil;
        this.appAuthCache = appAuthCache;
        this.syncKeyCloudStore = syncKeyCloudStore;
    }


    /**
     * Emits the cell group id of the first row whose app id matches and whose Chipid equals the
     * chip id held in the auth cache. The query runs inside flatMap, so it happens on
     * subscription, not when this method is called. An empty result, or a null first element, is
     * emitted as an error with code db_query_empty instead of a value.
     */
    public Observable<String> getCurrentDeviceCellGroupId(String appId) {
        return Observable
                .just(appId)
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String appId) {
                        List<DB_SyncKey> syncKeys = QueryBuilder.
                                internalCreate(dbUtil
                                        .getDaoMaster()
                                        .newSession()
                                        .getSyncKeyDao_v2())
                                .where(SyncKeyDao.Properties.AppID.eq(appId),
                                        SyncKeyDao.Properties.Chipid.eq(appAuthCache.getChipId()))
                                .build()
                                .list();
                        if (ObjectUtils.isListEmpty(syncKeys)) {
                            return ObservableLog.error(OkBusinessException.buildException("db_query_empty", "查询结果为空"));
                        }
                        DB_SyncKey syncKey = syncKeys.get(0);
                        if (syncKey == null) {
                            return ObservableLog.error(OkBusinessException.buildException("db_query_empty", "查询结果为空:SyncKey为空"));
                        }
                        return Observable.just(syncKey.getCellGroupID());
                    }
                });
    }

    /**
     * 查询当前加密私钥
     *
     * @param appId    应用ID
     * @param groupId  蜂群ID
     * @param chipsn   芯片SN
     */
    @Override
    public DB_SyncKey getCurrentEncSyncPri(String appId, String groupId, String chipsn) {
        // Reads from the cache only and never consults the database. A record written with save
        // rather than saveOrReplace is not put in the cache by this class, so it is not found
        // here.
        String syncKeyCacheKey = getSyncKeyCacheKey(appId, groupId, chipsn);
        return appAuthCache.getSyncKey(syncKeyCacheKey);
    }

    @Override
    public String getSyncKeyCacheKey(String appId, String groupId, String chipsn) {
        // The parts go into the key in the order app, chip, group, which differs from the
        // parameter order: appId "a", groupId "g", chipsn "c" gives "a|c|g". Callers must pass
        // group and chip in the parameter positions for cache reads and writes to meet.
        return String.format("%s|%s|%s", appId, chipsn, groupId);
    }

    /**
     * 查询密钥
     *
     * @param appId 应用ID
     * @param cellGroupId     蜂群ID
     * @param chipSn  芯片SN
     * @param synckeyId 当前密钥ID
     */
    @Override
    public DB_SyncKey getEncSyncPri(String appId, String cellGroupId, String chipSn, String synckeyId) {
        // All four of app, cell group, chip SN and key id must match; the first row is returned,
        // or null when there is none.
        List<DB_SyncKey> syncKeys = dbUtil
                .getDaoMaster()
                .newSession()
                .getSyncKeyDao_v2()
                .queryBuilder()
                .where(SyncKeyDao.Properties.AppID.eq(appId),
                        SyncKeyDao.Properties.CellGroupID.eq(cellGroupId),
                        SyncKeyDao.Properties.ChipSn.eq(chipSn),
                        SyncKeyDao.Properties.SynckeyId.eq(synckeyId))
                .list();
        if (ObjectUtils.isListEmpty(syncKeys)) {
            return null;
        }
        return syncKeys.get(0);
    }


    /**
     * 添加SyncPri
     *
     * @param db_syncKey   synckey
     */
    @Override
    public void save(DB_SyncKey db_syncKey) {
         // Plain insert with no check for existing rows of the same app, group and chip, unlike
         // saveOrReplace, and no cache update.
         dbUtil
                .getDaoMaster()
                .newSession()
                .getSyncKeyDao_v2()
                .insert(db_syncKey);
    }

    /***
     * 添加或替换SyncKey
     * @param db_syncKey
     */
    @Override
    public void saveOrReplace(DB_SyncKey db_syncKey) {
        try {
           // The cache is written after the database, so it only keeps the new key once the
           // database steps below have succeeded.
           String syncKeyCacheKey =  getSyncKeyCacheKey(db_syncKey.getAppID(),db_syncKey.getCellGroupID(),db_syncKey.getChipSn());
           SyncKeyDao syncKeyDao =  dbUtil.getDaoMaster().newSession().getSyncKeyDao_v2();
            // Every row with the same app, chip SN and cell group is deleted first, whatever its
            // key id, so the given record is left as the only row for that triple.
            List<DB_SyncKey> syncKeys = syncKeyDao
                    .queryBuilder()
                    .where(SyncKeyDao.Properties.AppID.eq(db_syncKey.getAppID()),
                            SyncKeyDao.Properties.ChipSn.eq(db_syncKey.getChipSn()),
                            SyncKeyDao.Properties.CellGroupID.eq(db_syncKey.getCellGroupID()))
                    .list();
            if (!ObjectUtils.isListEmpty(syncKeys)){
                syncKeyDao.deleteInTx(syncKeys);
            }
            syncKeyDao.insertOrReplace(db_syncKey);
            appAuthCache.updateOrPutSyncKey(syncKeyCacheKey,db_syncKey);
        } catch (Exception e) {
            // Any failure, including one from the cache update, is printed and then rethrown
            // wrapped in an unchecked RuntimeException.
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }



    /**
     *  生成keyid
     */
    @Override
    public String genKeyId(String appId) {
        // The id is the chip SN used for identity, an underscore and the current time in
        // milliseconds. For example, SN "X" at 1234 ms gives "X_1234". Two calls in the same
        // millisecond return the same id.
        String keyid = appAuthCache.getChipSN4Identity()+"_"+System.currentTimeMillis();
        return keyid;
    }


    /**
     * 根据集群ID删除本地数据
     *
     * @param groupId 集群ID
     * @param mac     芯片SN
     */
    @Override
    public void delete(String groupId, String appId, String mac) {
        // Uses the shared DAO session rather than a new one. Every row matching group, chip SN
        // (the mac argument) and app is removed in one transaction, and nothing happens when none
        // match.
        SyncKeyDao syncKeyDao = dbUtil.getDaoSession().getSyncKeyDao_v2();
        List<DB_SyncKey> syncKeys = syncKeyDao.queryBuilder().where(
                SyncKeyDao.Properties.CellGroupID.eq(groupId),
                SyncKeyDao.Properties.ChipSn.eq(mac),
                SyncKeyDao.Properties.AppID.eq(appId)).list();
        if (!ObjectUtils.isListEmpty(syncKeys))
            syncKeyDao.deleteInTx(syncKeys);
    }

}
