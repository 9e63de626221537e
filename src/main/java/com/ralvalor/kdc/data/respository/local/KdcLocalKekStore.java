/*
 * Reads and writes local key rows found by application id, chip id and chip serial number,
 * optionally narrowed by a local key id. One lazily built instance, reached through getInstance,
 * owns the database helper, and both lookups go through getQueryBuilder and return the first match
 * or null. Saving removes the rows for the same three ids before inserting, so after each save
 * that id triple holds just the new row.
 */
package com.ralvalor.kdc.data.respository.local;

import com.ralvalor.kdc.data.dao.DB_localKek_kdc;
import com.ralvalor.kdc.data.dao.KdcLocalKekDao;
import com.ralvalor.kdc.data.respository.local.cache.KdcContextCache;
import com.ralvalor.kdc.data.respository.local.storeUtils.KdcDbUtil;
import com.ralvalor.kdc.utils.KdcObjectUtils;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class KdcLocalKekStore {

    private KdcDbUtil dbUtil;

    /**
     * volatile lets threads on the unsynchronized fast path see the instance fully built once it
     * is assigned inside the lock.
     */
    private static volatile KdcLocalKekStore instance;

    private KdcLocalKekStore() {
        dbUtil = KdcDbUtil.getInstance(KdcContextCache.getContext());
    }

    public static KdcLocalKekStore getInstance() {
        if (instance == null) {
            synchronized (KdcLocalKekStore.class) {
                // This second check stops two threads that both passed the first check from each
                // building an instance.
                if (instance == null) {
                    instance = new KdcLocalKekStore();
                }
            }
        }
        return instance;
    }


    /**
     * All four columns must match, so a stored row whose local key id differs from localKekId
     * gives null even when the other three ids match.
     */
    public DB_localKek_kdc getLocalKek(String appId, String chipId, String chipSn, String localKekId) {
        List<DB_localKek_kdc> localKek_kdcList = getQueryBuilder()
                .where(KdcLocalKekDao.Properties.AppId.eq(appId), KdcLocalKekDao.Properties.ChipId.eq(chipId),
                        KdcLocalKekDao.Properties.ChipSn.eq(chipSn), KdcLocalKekDao.Properties.LocalKekId.eq(localKekId))
                .list();
        if (!KdcObjectUtils.isListEmpty(localKek_kdcList)) {
            return localKek_kdcList.get(0);
        }
        return null;
    }

    private QueryBuilder<DB_localKek_kdc> getQueryBuilder() {
        KdcLocalKekDao dao = dbUtil.getDaoSession().getKdcLocalKekDao();
        return dao.queryBuilder();
    }

    /**
     * The local key id is ignored here, so this returns whichever row is stored for the three ids.
     */
    public DB_localKek_kdc getLocalKek(String appId, String chipId, String chipSn) {
        List<DB_localKek_kdc> localKek_kdcList = getQueryBuilder()
                .where(KdcLocalKekDao.Properties.AppId.eq(appId), KdcLocalKekDao.Properties.ChipId.eq(chipId),
                        KdcLocalKekDao.Properties.ChipSn.eq(chipSn)).list();
        if (!KdcObjectUtils.isListEmpty(localKek_kdcList)) {
            return localKek_kdcList.get(0);
        }
        return null;
    }

    public void saveLocalKek(DB_localKek_kdc localKek_kdc) {
        KdcLocalKekDao dao = dbUtil.getDaoSession().getKdcLocalKekDao();
        List<DB_localKek_kdc> localKek_kdcList = dao.queryBuilder()
                .where(KdcLocalKekDao.Properties.AppId.eq(localKek_kdc.getAppId()),
                        KdcLocalKekDao.Properties.ChipId.eq(localKek_kdc.getChipId()),
                        KdcLocalKekDao.Properties.ChipSn.eq(localKek_kdc.getChipSn())).list();
        if(!KdcObjectUtils.isListEmpty(localKek_kdcList)){
            // The delete ignores the local key id, so saving a key with a new id replaces the row
            // with the old id rather than adding a second row.
            dao.deleteInTx(localKek_kdcList);
        }
        dao.insertOrReplaceInTx(localKek_kdc);
    }


}
