package com.ralvalor.scservice_domain.modules.v2.response;

public class DelTicketReponseBean {

    // fields
    private int code;
    private String message;
    // end fields

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
