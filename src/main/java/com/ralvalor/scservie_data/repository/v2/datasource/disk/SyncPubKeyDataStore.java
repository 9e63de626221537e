/*
 * Stores public sync key records in the greenDAO SyncPubKeyDao table through the shared DAO
 * session, apart from the lookup by skid. saveOrUpdate keeps one row per skid and cell group by
 * deleting matches before writing. delete clears rows by group and app, and getSyncPubKey finds a
 * key by skid alone.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.disk;

import com.ralvalor.scservice_domain.utils.ObjectUtils;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.dao.DB_SyncPubKey;
import com.ralvalor.scservie_data.dao.SyncPubKeyDao;
import com.ralvalor.scservie_data.persistent.DbUtil;

import java.util.List;

import javax.inject.Inject;

public class SyncPubKeyDataStore implements ISyncPubKeyDataStore {
     private final IAppAuthCache appAuthCache;
     private final DbUtil dbUtil;

     @Inject
     public SyncPubKeyDataStore(IAppAuthCache appAuthCache, DbUtil dbUtil) {
          this.appAuthCache = appAuthCache;
          this.dbUtil = dbUtil;
     }

     /**
      * 添加
      * @param db_syncPubKey
      */
     @Override
     public void save(DB_SyncPubKey db_syncPubKey) {
          // Inserts without looking for existing rows that have the same skid and group.
          dbUtil.getDaoSession().getSyncPubKeyDao().insert(db_syncPubKey);
     }


    @Override
    public void saveOrUpdate(DB_SyncPubKey db_syncPubKey) {
        // Rows with the same skid and cell group are deleted in one transaction before the
        // insert-or-replace, so the given record becomes the only one for that pair.
        SyncPubKeyDao syncPubKeyDao =   dbUtil.getDaoSession().getSyncPubKeyDao();
        List<DB_SyncPubKey>  syncPubKeys =     syncPubKeyDao
                .queryBuilder()
                .where(SyncPubKeyDao.Properties.Skid.eq(db_syncPubKey.getSkid()),
                        SyncPubKeyDao.Properties.CellGroupID.eq(db_syncPubKey.getCellGroupID()))
                .list();
         if (!ObjectUtils.isListEmpty(syncPubKeys)){
             syncPubKeyDao.deleteInTx(syncPubKeys);
         }
        syncPubKeyDao.insertOrReplace(db_syncPubKey);
    }


    /**
     * 根据集群ID删除
     * @param groupId 集群ID
     */
    @Override
    public void delete(String groupId,String appId,String mac){
        // Selects by group id and app id and deletes every match in one transaction; an empty
        // result does nothing.
        SyncPubKeyDao syncPubKeyDao = dbUtil.getDaoSession().getSyncPubKeyDao();
        List<DB_SyncPubKey> syncPubKeys = syncPubKeyDao.queryBuilder().where(
                SyncPubKeyDao.Properties.CellGroupID.eq(groupId),
                SyncPubKeyDao.Properties.AppId.eq(appId)).list();
        if (!ObjectUtils.isListEmpty(syncPubKeys))
            syncPubKeyDao.deleteInTx(syncPubKeys);
    }

     @Override
     public DB_SyncPubKey getSyncPubKey(String skid) {
        // Searches across all groups and returns the first row with this skid, or null when none
        // exists. This read opens a fresh session instead of the shared one.
        List<DB_SyncPubKey> syncPubKeys =   dbUtil.getDaoMaster().newSession().getSyncPubKeyDao().queryBuilder().where(
                SyncPubKeyDao.Properties.Skid.eq(skid)).list();
          if (ObjectUtils.isListEmpty(syncPubKeys)){
              return null;
          }
          return syncPubKeys.get(0);
     }
}
