package com.ralvalor.scservice_domain.modules.v2.response;

public class VerifyPkgSignRespone {

    // fields
    private int code;
    // end fields

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

}
