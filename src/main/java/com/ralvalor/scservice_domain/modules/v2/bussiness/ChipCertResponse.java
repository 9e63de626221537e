/*
 * Plain bean pairing a certificate string with an int type, which is zero until it is set.
 */
package com.ralvalor.scservice_domain.modules.v2.bussiness;

public class ChipCertResponse {

    // fields
    private int type;
    private String cert;
    // end fields

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCert() {
        return cert;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

}
