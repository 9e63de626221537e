/*
 * Holds three strings tying an appId to a package name and a certificate fingerprint value, with
 * no id field and no logic.
 */
package com.ralvalor.kdc.data.dao;

/**
 * Entity mapped to table t_pkgsign_kdc (see KdcPkgSignDao).
 */
public class DB_PkgSign_kdc {

    private String appId;
    private String pkgName;
    private String certFinger;

    public DB_PkgSign_kdc() {
    }

    /**
     * All three parameters are Strings, so a positional caller that swaps pkgName and certFinger
     * gets no compile error.
     */
    public DB_PkgSign_kdc(String appId, String pkgName, String certFinger) {
        this.appId = appId;
        this.pkgName = pkgName;
        this.certFinger = certFinger;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getCertFinger() {
        return certFinger;
    }

    public void setCertFinger(String certFinger) {
        this.certFinger = certFinger;
    }

}
