/*
 * Stores and finds challenge records in a local database table, asking DbUtil for its session on
 * every call rather than keeping a DAO. Lookup and per-app deletion share one private query on app
 * id and chip id, and the read answers null rather than throwing when an id is empty or nothing
 * matches.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.disk;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.utils.ObjectUtils;
import com.ralvalor.scservie_data.dao.v2.ChallengeDao;
import com.ralvalor.scservie_data.dao.v2.DB_Challenge;
import com.ralvalor.scservie_data.persistent.DbUtil;

import java.util.List;

import javax.inject.Inject;

public class ChallengeStoreImp implements IChallengeStore {

    private DbUtil dbUtil;

    @Inject
    public ChallengeStoreImp(DbUtil dbUtil) {
        this.dbUtil = dbUtil;
    }

    @Override
    public void saveChallengeStore(DB_Challenge challenge) {
        // The app id is the key, so a new challenge replaces the app's earlier one.
        dbUtil.getDaoSession().getChallengeDao_v2().insertOrReplaceInTx(challenge);
    }

    @Override
    public void delChallengeStoreByAppId(String appId, String chipId, String chipSn) {
        ChallengeDao challengeDao = dbUtil.getDaoSession().getChallengeDao_v2();
        List<DB_Challenge> challenges = query(challengeDao, appId, chipId, chipSn);
        // An empty result skips the delete call, so removing a challenge that is not there does
        // nothing.
        if (!ObjectUtils.isListEmpty(challenges)) {
            challengeDao.deleteInTx(challenges);
        }
    }

    @Override
    public DB_Challenge getChallengeStoreByAppId(String appId, String chipId, String chipSn) {
        // TextUtils.isEmpty treats null and an empty string alike, so either missing id ends the
        // lookup before the database is touched; chipSn is not checked.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(chipId)) {
            return null;
        }
        List<DB_Challenge> challenges = query(dbUtil.getDaoSession().getChallengeDao_v2(), appId, chipId, chipSn);
        if (ObjectUtils.isListEmpty(challenges)) {
            return null;
        }
        // When several rows match, the first in query order is returned.
        return challenges.get(0);
    }

    @Override
    public void delAllChallenge() {
        // Clears the whole table, whatever the app or chip.
        dbUtil.getDaoSession().getChallengeDao_v2().deleteAll();
    }

    /**
     * A challenge is stored with the app and chip id only, so the SN does not narrow the search.
     */
    private List<DB_Challenge> query(ChallengeDao challengeDao, String appId, String chipId, String chipSn) {
        return challengeDao.queryBuilder()
                .where(ChallengeDao.Properties.AppId.eq(appId),
                        ChallengeDao.Properties.ChipId.eq(chipId))
                .list();
    }
}
