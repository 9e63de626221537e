/*
 * Mutable holder of one ticket string and its period. It does no expiry check of its own and no
 * synchronization, so the caller decides when the ticket is stale.
 */
package com.ralvalor.kdc.data.respository.local.cache;

/**
 * 内存中缓存的应用 ticket 及其有效期
 */
public class KdcOfflineTicketCache {

    private String ticket;

    private long ticketPeriod;

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public long getTicketPeriod() {
        return ticketPeriod;
    }

    public void setTicketPeriod(long ticketPeriod) {
        this.ticketPeriod = ticketPeriod;
    }
}
