/*
 * Holds the five string parts of a signature block. Unlike its Parcelable siblings, it is filled
 * either through setters or through the build factory.
 */
package com.ralvalor.scservice_domain.modules.v2.http;

public class Signature {

    private String ver;
    private String skeyID;
    private String sd;
    private String salg;
    private String info;

    /**
     * Fixes ver to the string 2.0 for every object it makes. The arguments come in the order sd,
     * salg, skeyID, info, which differs from the field order, so callers passing by position must
     * follow this signature.
     */
    public static Signature build(String sd, String salg, String skeyID, String info){
        Signature signature = new Signature();
        signature.setVer("2.0");
        signature.setSkeyID(skeyID);
        signature.setSd(sd);
        signature.setSalg(salg);
        signature.setInfo(info);
        return signature;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getSalg() {
        return salg;
    }

    public void setSalg(String salg) {
        this.salg = salg;
    }

    public String getSd() {
        return sd;
    }

    public void setSd(String sd) {
        this.sd = sd;
    }

    public String getSkeyID() {
        return skeyID;
    }

    public void setSkeyID(String skeyID) {
        this.skeyID = skeyID;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }
}
