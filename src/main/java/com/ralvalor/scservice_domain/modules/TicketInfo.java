/*
 * Plain bean pairing a ticket string with a primitive long period, which defaults to zero when it
 * is never set.
 */
package com.ralvalor.scservice_domain.modules;

public class TicketInfo {

    // fields
    private String ticket;
    private long ticketPeriod;
    // end fields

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
