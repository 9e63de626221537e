/*
 * Holds the code and message of a ticket deletion reply as plain string properties; the code is
 * kept as text, not as a number.
 */
package com.ralvalor.scservice_domain.modules.v2.response;

public class DelTicketReponseBean {

    // fields
    private String code;
    private String message;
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

}
