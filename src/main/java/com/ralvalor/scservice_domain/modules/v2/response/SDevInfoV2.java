package com.ralvalor.scservice_domain.modules.v2.response;

public class SDevInfoV2 {

    // fields
    private String sn;
    // end fields

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

}
