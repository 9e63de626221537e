/*
 * Holds a ticket refresh reply with three string fields: a code, a message and the ticket period.
 * TicketCache keeps its period as a long, so storing this value there needs a conversion.
 */
package com.ralvalor.scservice_domain.modules.v2.response;

public class RefreshTicketReponseBean {

    // fields
    private String code;
    private String message;
    private String ticketPeriod;
    // end fields

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTicketPeriod() {
        return ticketPeriod;
    }

    public void setTicketPeriod(String ticketPeriod) {
        this.ticketPeriod = ticketPeriod;
    }

}
