/*
 * Plain data holder for one certificate record: a nullable Long id plus four text fields, each
 * with a getter and a setter and no checks.
 */
package com.ralvalor.scservie_data.dao;

public class DB_Cert {

    private Long id;
    private String certId;
    private String certStr;
    private String certType;
    private String certAlg;

    public DB_Cert() {
    }

    public DB_Cert(Long id) {
        this.id = id;
    }

    /**
     * Arguments are taken in field order, id first; the shorter constructors leave the text fields
     * null.
     */
    public DB_Cert(Long id, String certId, String certStr, String certType, String certAlg) {
        this.id = id;
        this.certId = certId;
        this.certStr = certStr;
        this.certType = certType;
        this.certAlg = certAlg;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCertId() {
        return certId;
    }

    public void setCertId(String certId) {
        this.certId = certId;
    }

    public String getCertStr() {
        return certStr;
    }

    public void setCertStr(String certStr) {
        this.certStr = certStr;
    }

    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public String getCertAlg() {
        return certAlg;
    }

    public void setCertAlg(String certAlg) {
        this.certAlg = certAlg;
    }

}
