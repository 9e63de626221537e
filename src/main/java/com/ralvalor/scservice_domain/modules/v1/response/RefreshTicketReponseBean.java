/*
 * Carries a ticket period as a string, with a readable toString.
 */
package com.ralvalor.scservice_domain.modules.v1.response;

public class RefreshTicketReponseBean {
    private String ticketPeriod;

    public String getTicketPeriod() {
        return ticketPeriod;
    }

    public void setTicketPeriod(String ticketPeriod) {
        this.ticketPeriod = ticketPeriod;
    }

    /**
     * A period of 3600 prints as RefreshTicketReponseBean{ticketPeriod='3600'}. No unit or format
     * is enforced on the value.
     */
    @Override
    public String toString() {
        return "RefreshTicketReponseBean{" +
                "ticketPeriod='" + ticketPeriod + '\'' +
                '}';
    }
}
