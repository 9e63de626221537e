/*
 * Keeps challenge rows in the local greenDAO database, found by an application id and a chip id.
 * Each call fetches the challenge DAO from the database helper and builds an AND query over those
 * two columns to read, replace or delete the matching rows, and nothing is cached between calls.
 */
package com.ralvalor.kdc.data.respository.local;

import com.ralvalor.kdc.data.dao.DB_Challenge_kdc;
import com.ralvalor.kdc.data.dao.KdcChallengeDao;
import com.ralvalor.kdc.data.respository.local.cache.KdcContextCache;
import com.ralvalor.kdc.data.respository.local.storeUtils.KdcDbUtil;
import com.ralvalor.kdc.utils.KdcObjectUtils;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class KdcChallengeStore {

    private KdcDbUtil dbUtil;

    public KdcChallengeStore() {
        // The database helper is looked up once here from the context held in KdcContextCache and
        // kept for this store's lifetime.
        dbUtil = KdcDbUtil.getInstance(KdcContextCache.getContext());
    }

    public void saveChallengeStore(DB_Challenge_kdc challenge_kdc) {
        KdcChallengeDao dao = dbUtil.getDaoSession().getKdcChallengeDao();
        // Matching rows are not deleted first, so SQLite's INSERT OR REPLACE only replaces a
        // stored row whose key conflicts with this entity's key.
        dao.insertOrReplaceInTx(challenge_kdc);
    }

    public DB_Challenge_kdc getChallengeStoreByAppId(String appId, String caSN) {
        KdcChallengeDao dao = dbUtil.getDaoSession().getKdcChallengeDao();
        QueryBuilder<DB_Challenge_kdc> queryBuilder = dao.queryBuilder();
        // The caSN argument is compared with the ChipId column, and when several rows match, the
        // first one in query order is returned.
        List<DB_Challenge_kdc> ticketStoreList = queryBuilder.where(
                KdcChallengeDao.Properties.AppId.eq(appId),
                KdcChallengeDao.Properties.ChipId.eq(caSN)).list();
        if (KdcObjectUtils.isListEmpty(ticketStoreList)) {
            return null;
        }
        return ticketStoreList.get(0);
    }

    public void delChallengeStoreByAppId(String appId, String caSn) {
        KdcChallengeDao dao = dbUtil.getDaoSession().getKdcChallengeDao();
        QueryBuilder<DB_Challenge_kdc> builder = dao.queryBuilder();
        List<DB_Challenge_kdc> challenge_kdcList = builder
                .where(KdcChallengeDao.Properties.AppId.eq(appId), KdcChallengeDao.Properties.ChipId.eq(caSn))
                .list();
        if (!KdcObjectUtils.isListEmpty(challenge_kdcList)) {
            dao.deleteInTx(challenge_kdcList);
        }
    }

    public void delAllChallenge() {
        KdcChallengeDao dao = dbUtil.getDaoSession().getKdcChallengeDao();
        // The unfiltered query loads every challenge row so all of them are removed in one
        // transaction, and an empty table leaves nothing to delete.
        List<DB_Challenge_kdc> challenge_kdcList = dao.queryBuilder().list();
        if (!KdcObjectUtils.isListEmpty(challenge_kdcList)) {
            dao.deleteInTx(challenge_kdcList);
        }
    }
}
