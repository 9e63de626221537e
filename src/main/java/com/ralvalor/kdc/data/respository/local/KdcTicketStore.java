/*
 * Stores tickets in the local greenDAO database, one per combination of application id, chip id
 * and chip serial number. Saving deletes the rows for that combination before inserting, and
 * lookup returns the first matching row or null. Deletion works on one combination or on the whole
 * table.
 */
package com.ralvalor.kdc.data.respository.local;

import android.text.TextUtils;

import com.ralvalor.kdc.data.dao.DB_Ticket_kdc;
import com.ralvalor.kdc.data.dao.KdcTicketDao;
import com.ralvalor.kdc.data.respository.local.cache.KdcContextCache;
import com.ralvalor.kdc.data.respository.local.storeUtils.KdcDbUtil;
import com.ralvalor.kdc.utils.KdcObjectUtils;

import java.util.List;

public class KdcTicketStore {

    private KdcDbUtil dbUtil;

    public KdcTicketStore() {
        // The database helper is resolved once here from the context held in KdcContextCache and
        // reused by every call on this instance.
        dbUtil = KdcDbUtil.getInstance(KdcContextCache.getContext());
    }

    public void saveTicketStore(DB_Ticket_kdc ticket_kdc) {
        KdcTicketDao dao = dbUtil.getDaoSession().getKdcTicketDao();
        // Removing the rows with the same three ids first leaves just the new ticket for that
        // combination after the save.
        List<DB_Ticket_kdc> ticket_kdcList = dao
                .queryBuilder()
                .where(KdcTicketDao.Properties.AppId.eq(ticket_kdc.getAppId()),
                        KdcTicketDao.Properties.ChipId.eq(ticket_kdc.getChipId()),
                        KdcTicketDao.Properties.ChipSn.eq(ticket_kdc.getChipSn())).list();
        if (!KdcObjectUtils.isListEmpty(ticket_kdcList)) {
            dao.deleteInTx(ticket_kdcList);
        }
        dao.insertOrReplaceInTx(ticket_kdc);
    }

    public DB_Ticket_kdc getTicketByAppId(String appId, String chipId, String chipSn) {
        // Null or empty ids return null before any query runs, while saveTicketStore and
        // delTicketStore do no such check.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(chipId) || TextUtils.isEmpty(chipSn)) {
            return null;
        }
        KdcTicketDao dao = dbUtil.getDaoSession().getKdcTicketDao();
        List<DB_Ticket_kdc> dbTicketList = dao.queryBuilder()
                .where(KdcTicketDao.Properties.AppId.eq(appId), KdcTicketDao.Properties.ChipId.eq(chipId),
                        KdcTicketDao.Properties.ChipSn.eq(chipSn)).list();
        if (KdcObjectUtils.isListEmpty(dbTicketList)) {
            return null;
        }
        // If several rows match, the first one in query order is returned.
        return dbTicketList.get(0);
    }

    public void delTicketStore(String appId, String chipId, String chipSn) {
        KdcTicketDao dao = dbUtil.getDaoSession().getKdcTicketDao();
        List<DB_Ticket_kdc> ticket_kdcList = dao.queryBuilder()
                .where(KdcTicketDao.Properties.AppId.eq(appId), KdcTicketDao.Properties.ChipId.eq(chipId),
                        KdcTicketDao.Properties.ChipSn.eq(chipSn))
                .list();
        if (!KdcObjectUtils.isListEmpty(ticket_kdcList)) {
            dao.deleteInTx(ticket_kdcList);
        }
    }

    public void delAllTicket() {
        KdcTicketDao dao = dbUtil.getDaoSession().getKdcTicketDao();
        // All rows are read without a filter and deleted in one transaction, and an empty table is
        // left as it is.
        List<DB_Ticket_kdc> ticket_kdcList = dao.queryBuilder().list();
        if (!KdcObjectUtils.isListEmpty(ticket_kdcList)) {
            dao.deleteInTx(ticket_kdcList);
        }
    }
}
