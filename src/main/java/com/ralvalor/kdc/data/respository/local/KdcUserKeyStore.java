/*
 * Keeps one key row per user for each combination of application id, chip id and chip serial
 * number. A lazily created instance, reached through getInstance, owns the database helper.
 * getUserKeyInDB reads the first matching row or null, and delOldAndSaveUserKey clears the rows
 * for the same four ids before inserting. delUserKey removes those rows without inserting a new
 * one.
 */
package com.ralvalor.kdc.data.respository.local;

import com.ralvalor.kdc.data.dao.DB_UserKey_kdc;
import com.ralvalor.kdc.data.dao.KdcUserKeyDao;
import com.ralvalor.kdc.data.respository.local.cache.KdcContextCache;
import com.ralvalor.kdc.data.respository.local.storeUtils.KdcDbUtil;
import com.ralvalor.kdc.utils.KdcObjectUtils;

import java.util.List;

public class KdcUserKeyStore {

    private KdcDbUtil dbUtil;

    private static KdcUserKeyStore instance;

    private KdcUserKeyStore() {
        dbUtil = KdcDbUtil.getInstance(KdcContextCache.getContext());
    }

    public static KdcUserKeyStore getInstance() {
        if (instance == null) {
            // The lock and the second null check keep two threads that both saw null from each
            // building an instance.
            synchronized (KdcUserKeyStore.class) {
                if (instance == null) {
                    instance = new KdcUserKeyStore();
                }
            }
        }
        return instance;
    }

    public DB_UserKey_kdc getUserKeyInDB(String appId, String chipId, String chipSn, String userId) {
        KdcUserKeyDao dao = dbUtil.getDaoSession().getKdcUserKeyDao();
        List<DB_UserKey_kdc> userKey_kdcList = dao.queryBuilder().where(KdcUserKeyDao.Properties.AppId.eq(appId),
                KdcUserKeyDao.Properties.ChipId.eq(chipId),
                KdcUserKeyDao.Properties.ChipSn.eq(chipSn),
                KdcUserKeyDao.Properties.UserId.eq(userId)).list();
        // If several rows exist for the four ids, the first one in query order is returned.
        if (!KdcObjectUtils.isListEmpty(userKey_kdcList)) {
            return userKey_kdcList.get(0);
        }
        return null;
    }

    public void delOldAndSaveUserKey(DB_UserKey_kdc userKey_kdc) {
        KdcUserKeyDao dao = dbUtil.getDaoSession().getKdcUserKeyDao();
        // The delete filters on the same four columns that getUserKeyInDB reads, so after the save
        // that lookup finds the new row.
        List<DB_UserKey_kdc> userKey_kdcList = dao.queryBuilder()
                .where(KdcUserKeyDao.Properties.AppId.eq(userKey_kdc.getAppId()),
                        KdcUserKeyDao.Properties.ChipId.eq(userKey_kdc.getChipId()),
                        KdcUserKeyDao.Properties.ChipSn.eq(userKey_kdc.getChipSn()),
                        KdcUserKeyDao.Properties.UserId.eq(userKey_kdc.getUserId())).list();
        if (!KdcObjectUtils.isListEmpty(userKey_kdcList)) {
            dao.deleteInTx(userKey_kdcList);
        }
        dao.insertOrReplaceInTx(userKey_kdc);
    }

    public void delUserKey(String appId, String chipId, String chipSn, String userId) {
        KdcUserKeyDao dao = dbUtil.getDaoSession().getKdcUserKeyDao();
        List<DB_UserKey_kdc> db_userKey_kdcList = dao
                .queryBuilder()
                .where(KdcUserKeyDao.Properties.AppId.eq(appId),
                        KdcUserKeyDao.Properties.ChipId.eq(chipId),
                        KdcUserKeyDao.Properties.ChipSn.eq(chipSn),
                        KdcUserKeyDao.Properties.UserId.eq(userId)).list();
        // When no row matches, no delete is issued.
        if (!KdcObjectUtils.isListEmpty(db_userKey_kdcList)) {
            dao.deleteInTx(db_userKey_kdcList);
        }
    }
}
