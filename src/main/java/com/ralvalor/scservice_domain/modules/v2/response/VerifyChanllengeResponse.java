/*
 * Holds a challenge verification reply: an int code, plus the ticket and its period as strings.
 * TicketCache keeps a ticket period as a long, while here it is text.
 */
package com.ralvalor.scservice_domain.modules.v2.response;

public class VerifyChanllengeResponse {

    // fields
    private int code;
    private String period;
    private String ticket;
    // end fields

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

}
