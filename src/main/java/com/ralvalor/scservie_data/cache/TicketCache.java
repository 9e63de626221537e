/*
 * Holds one cached ticket, a boolean named update, and the ticket period as a long. IAppAuthCache
 * stores one per app id through updateOrPutTicketCache. Unset, the flag is false and the period is
 * zero.
 */
package com.ralvalor.scservie_data.cache;

public class TicketCache {

    // fields
    private String ticket;
    private boolean update;
    private long ticketPeriod;
    // end fields

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public long getTicketPeriod() {
        return ticketPeriod;
    }

    public void setTicketPeriod(long ticketPeriod) {
        this.ticketPeriod = ticketPeriod;
    }

}
