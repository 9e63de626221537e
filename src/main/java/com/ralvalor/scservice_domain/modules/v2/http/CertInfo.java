/*
 * Plain bean holding a certificate string together with the sn string; both stay null until they
 * are set.
 */
package com.ralvalor.scservice_domain.modules.v2.http;

public class CertInfo {

    // fields
    private String sn;
    private String cert;
    // end fields

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getCert() {
        return cert;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

}
