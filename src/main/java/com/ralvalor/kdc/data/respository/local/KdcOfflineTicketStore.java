/*
 * Stores offline tickets, one per combination of application id, chip id and chip serial number.
 * saveTicketStore deletes any rows for that combination before inserting, and getTicketByAppId
 * returns the first row for it or null. The two delete methods remove either that combination's
 * rows or the whole table. Each call fetches the DAO fresh from the database helper held in
 * dbUtil.
 */
package com.ralvalor.kdc.data.respository.local;

import android.text.TextUtils;

import com.ralvalor.kdc.data.dao.DB_Offline_Ticket_kdc;
import com.ralvalor.kdc.data.dao.KdcOfflineTicketDao;
import com.ralvalor.kdc.data.respository.local.cache.KdcContextCache;
import com.ralvalor.kdc.data.respository.local.storeUtils.KdcDbUtil;
import com.ralvalor.kdc.utils.KdcObjectUtils;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class KdcOfflineTicketStore {

    private KdcDbUtil dbUtil;

    public KdcOfflineTicketStore() {
        dbUtil = KdcDbUtil.getInstance(KdcContextCache.getContext());
    }

    public void saveTicketStore(DB_Offline_Ticket_kdc ticket_kdc) {
        KdcOfflineTicketDao dao = dbUtil.getDaoSession().getKdcOfflineTicketDao();
        // Deleting the rows with the same three ids first leaves only the new ticket for that
        // combination after the save, whatever the entity's primary key is.
        List<DB_Offline_Ticket_kdc> ticket_kdcList = dao
                .queryBuilder()
                .where(KdcOfflineTicketDao.Properties.AppId.eq(ticket_kdc.getAppId()),
                        KdcOfflineTicketDao.Properties.ChipId.eq(ticket_kdc.getChipId()),
                        KdcOfflineTicketDao.Properties.ChipSn.eq(ticket_kdc.getChipSn())).list();
        if (!KdcObjectUtils.isListEmpty(ticket_kdcList)) {
            dao.deleteInTx(ticket_kdcList);
        }
        dao.insertOrReplaceInTx(ticket_kdc);
    }

    public DB_Offline_Ticket_kdc getTicketByAppId(String appId, String chipId, String chipSn) {
        // TextUtils.isEmpty is true for null and for a zero-length string, so a missing id returns
        // null without querying, while the delete methods have no such check.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(chipId) || TextUtils.isEmpty(chipSn)) {
            return null;
        }
        KdcOfflineTicketDao dao = dbUtil.getDaoSession().getKdcOfflineTicketDao();
        List<DB_Offline_Ticket_kdc> dbTicketList = dao.queryBuilder()
                .where(KdcOfflineTicketDao.Properties.AppId.eq(appId), KdcOfflineTicketDao.Properties.ChipId.eq(chipId),
                        KdcOfflineTicketDao.Properties.ChipSn.eq(chipSn)).list();
        if (KdcObjectUtils.isListEmpty(dbTicketList)) {
            return null;
        }
        // If several rows match, the first one in query order is returned.
        return dbTicketList.get(0);
    }

    public void delTicketStore(String appId, String chipId, String chipSn) {
        KdcOfflineTicketDao dao = dbUtil.getDaoSession().getKdcOfflineTicketDao();
        QueryBuilder<DB_Offline_Ticket_kdc> builder = dao.queryBuilder();
        List<DB_Offline_Ticket_kdc> ticket_kdcList = builder
                .where(KdcOfflineTicketDao.Properties.AppId.eq(appId), KdcOfflineTicketDao.Properties.ChipId.eq(chipId),
                        KdcOfflineTicketDao.Properties.ChipSn.eq(chipSn))
                .list();
        if (!KdcObjectUtils.isListEmpty(ticket_kdcList)) {
            dao.deleteInTx(ticket_kdcList);
        }
    }

    public void delAllTicket() {
        KdcOfflineTicketDao dao = dbUtil.getDaoSession().getKdcOfflineTicketDao();
        // Loads every offline ticket row without a filter so they can be deleted together in one
        // transaction, and an empty table leaves nothing to do.
        List<DB_Offline_Ticket_kdc> ticket_kdcList = dao.queryBuilder().list();
        if (!KdcObjectUtils.isListEmpty(ticket_kdcList)) {
            dao.deleteInTx(ticket_kdcList);
        }
    }
}
