/*
 * Reads and writes ticket records in the greenDAO TicketDao_v2 table through the shared DAO
 * session. A ticket is found by app id, chip id and chip SN. It can be saved over an existing row,
 * fetched, or deleted by that triple, and all tickets can be cleared at once.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.disk;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.utils.ObjectUtils;
import com.ralvalor.scservie_data.dao.v2.DB_Ticket;
import com.ralvalor.scservie_data.dao.v2.TicketDao;
import com.ralvalor.scservie_data.persistent.DbUtil;

import java.util.List;

import javax.inject.Inject;

public class TicketStoreImp implements ITicketStore {

    private DbUtil dbUtil;

    @Inject
    public TicketStoreImp(DbUtil dbUtil) {
        this.dbUtil = dbUtil;
    }

    @Override
    public void saveTicketStore(DB_Ticket DB_ticket) {
        // Insert-or-replace overwrites any row with the same primary key, in its own transaction.
        dbUtil.getDaoSession().getTicketDao_v2().insertOrReplaceInTx(DB_ticket);
    }

    @Override
    public DB_Ticket getTicketByAppId(String appid, String sesionid, String chipid) {
        // A null or empty argument returns null without touching the database.
        if (TextUtils.isEmpty(appid)
                || TextUtils.isEmpty(sesionid)
                || TextUtils.isEmpty(chipid)) {
            return null;
        }
        // The second argument is compared with the ChipId column and the third with ChipSn. The
        // first matching row is returned, or null when none matches.
        List<DB_Ticket> tickets = dbUtil
                .getDaoSession()
                .getTicketDao_v2()
                .queryBuilder()
                .where(TicketDao.Properties.AppId.eq(appid),
                        TicketDao.Properties.ChipId.eq(sesionid),
                        TicketDao.Properties.ChipSn.eq(chipid))
                .list();
        if (ObjectUtils.isListEmpty(tickets)) {
            return null;
        }

        return tickets.get(0);
    }

    @Override
    public void delTicketStore(String appid, String sesionid, String chipid) {
        TicketDao ticketDao = dbUtil
                .getDaoSession()
                .getTicketDao_v2();
        // Uses the same column mapping as getTicketByAppId but has no empty-argument guard, so
        // empty values are queried as given.
        List<DB_Ticket> tickets = ticketDao.queryBuilder()
                .where(TicketDao.Properties.AppId.eq(appid),
                        TicketDao.Properties.ChipId.eq(sesionid),
                        TicketDao.Properties.ChipSn.eq(chipid))
                .list();
        if (!ObjectUtils.isListEmpty(tickets))
            ticketDao.deleteInTx(tickets);
    }

    /// 删除所有ticket
    @Override
    public void delAllTicket() {
        TicketDao ticketDao = dbUtil
                .getDaoSession()
                .getTicketDao_v2();
        // Loads every ticket and deletes them all in one transaction.
        List<DB_Ticket> tickets = ticketDao.queryBuilder().list();
        if (!ObjectUtils.isListEmpty(tickets))
            ticketDao.deleteInTx(tickets);
    }
}
