/*
 * Keeps versioned session keys, each row found by application id, user id, chip id, chip serial
 * number, session id and key version. A single lazily created instance, reached through
 * getInstance, owns the database helper. Saving replaces only the row with the same six values, so
 * older versions of a session's key stay stored beside newer ones. Reading asks for one exact
 * version or for the newest, and deleting removes every version of one session or of all sessions
 * for the given app, user and chip.
 */
package com.ralvalor.kdc.data.respository.local;

import com.ralvalor.kdc.data.dao.DB_SessionKey_kdc;
import com.ralvalor.kdc.data.dao.KdcSessionKeyDao;
import com.ralvalor.kdc.data.respository.local.cache.KdcContextCache;
import com.ralvalor.kdc.data.respository.local.storeUtils.KdcDbUtil;
import com.ralvalor.kdc.utils.KdcObjectUtils;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class KdcSessionKeyStore {

    private KdcDbUtil dbUtil;

    /**
     * volatile makes the instance assigned inside the synchronized block visible, fully
     * constructed, to threads that read it without taking the lock.
     */
    private static volatile KdcSessionKeyStore instance;

    private KdcSessionKeyStore() {
        dbUtil = KdcDbUtil.getInstance(KdcContextCache.getContext());
    }

    public static KdcSessionKeyStore getInstance() {
        if (instance == null) {
            synchronized (KdcSessionKeyStore.class) {
                // Checked again under the lock so that two threads passing the first check build
                // only one instance.
                if (instance == null) {
                    instance = new KdcSessionKeyStore();
                }
            }
        }
        return instance;
    }

    public DB_SessionKey_kdc getSessionKey(String appId, String userId,
                                           String chipId, String chipSn, String sessionId, int sessionKeyVer) {
        KdcSessionKeyDao dao = dbUtil.getDaoSession().getKdcSessionKeyDao();
        QueryBuilder<DB_SessionKey_kdc> builder = dao.queryBuilder();
        // -1 selects the highest stored key version
        if (sessionKeyVer == -1) {
            // Sorting by SessionKeyVer descending puts the highest version first, so with versions
            // 1, 2 and 3 stored for the session, get(0) returns version 3.
            List<DB_SessionKey_kdc> sessionKeyList = builder
                    .where(KdcSessionKeyDao.Properties.AppId.eq(appId), KdcSessionKeyDao.Properties.UserId.eq(userId),
                            KdcSessionKeyDao.Properties.ChipId.eq(chipId), KdcSessionKeyDao.Properties.ChipSn.eq(chipSn),
                            KdcSessionKeyDao.Properties.SessionId.eq(sessionId))
                    .orderDesc(KdcSessionKeyDao.Properties.SessionKeyVer)
                    .list();
            if (!KdcObjectUtils.isListEmpty(sessionKeyList)) {
                return sessionKeyList.get(0);
            }
        } else {
            // Any other value, including 0 or another negative number, must equal a stored version
            // exactly, or the method falls through to null.
            List<DB_SessionKey_kdc> sessionKeyList = builder
                    .where(KdcSessionKeyDao.Properties.AppId.eq(appId), KdcSessionKeyDao.Properties.UserId.eq(userId),
                            KdcSessionKeyDao.Properties.ChipId.eq(chipId), KdcSessionKeyDao.Properties.ChipSn.eq(chipSn),
                            KdcSessionKeyDao.Properties.SessionId.eq(sessionId), KdcSessionKeyDao.Properties.SessionKeyVer.eq(sessionKeyVer))
                    .list();
            if (!KdcObjectUtils.isListEmpty(sessionKeyList)) {
                return sessionKeyList.get(0);
            }
        }
        return null;
    }


    public void saveSessionKey(DB_SessionKey_kdc sessionKey_kdc) {
        KdcSessionKeyDao dao = dbUtil.getDaoSession().getKdcSessionKeyDao();
        // The match includes SessionKeyVer, so saving version 2 removes an earlier copy of version
        // 2 but leaves version 1 in place, and a later getSessionKey with -1 then returns version
        // 2.
        List<DB_SessionKey_kdc> sessionKeyList = dao.queryBuilder()
                .where(KdcSessionKeyDao.Properties.AppId.eq(sessionKey_kdc.getAppId()),
                        KdcSessionKeyDao.Properties.UserId.eq(sessionKey_kdc.getUserId()),
                        KdcSessionKeyDao.Properties.ChipId.eq(sessionKey_kdc.getChipId()),
                        KdcSessionKeyDao.Properties.ChipSn.eq(sessionKey_kdc.getChipSn()),
                        KdcSessionKeyDao.Properties.SessionId.eq(sessionKey_kdc.getSessionId()),
                        KdcSessionKeyDao.Properties.SessionKeyVer.eq(sessionKey_kdc.getSessionKeyVer()))
                .list();
        if(!KdcObjectUtils.isListEmpty(sessionKeyList)){
            dao.deleteInTx(sessionKeyList);
        }
        dao.insertOrReplaceInTx(sessionKey_kdc);
    }

    public void delSessionKey(String appId, String userId, String chipId, String chipSn, String sessionId) {
        KdcSessionKeyDao dao = dbUtil.getDaoSession().getKdcSessionKeyDao();
        QueryBuilder<DB_SessionKey_kdc> builder = dao.queryBuilder();
        List<DB_SessionKey_kdc> sessionKeyList = null;
        // "-1" deletes the keys of every session
        if ("-1".equals(sessionId)) {
            // Without SessionId in the filter, every key version for this app, user, chip id and
            // chip serial is selected, while the other branch selects all versions of just the one
            // session.
            sessionKeyList = builder
                    .where(KdcSessionKeyDao.Properties.AppId.eq(appId), KdcSessionKeyDao.Properties.UserId.eq(userId),
                            KdcSessionKeyDao.Properties.ChipId.eq(chipId), KdcSessionKeyDao.Properties.ChipSn.eq(chipSn))
                    .list();
        } else {
            sessionKeyList = builder
                    .where(KdcSessionKeyDao.Properties.AppId.eq(appId), KdcSessionKeyDao.Properties.UserId.eq(userId),
                            KdcSessionKeyDao.Properties.ChipId.eq(chipId), KdcSessionKeyDao.Properties.ChipSn.eq(chipSn),
                            KdcSessionKeyDao.Properties.SessionId.eq(sessionId)).list();
        }
        if (!KdcObjectUtils.isListEmpty(sessionKeyList)) {
            dao.deleteInTx(sessionKeyList);
        }

    }
}
