/*
 * Holds one package-signature record (app id, package name, certificate fingerprint) as nullable
 * strings with plain getters and setters. In PkgSignDao, pkgName is the primary key.
 */
package com.ralvalor.scservie_data.dao;

/**
 * Entity mapped to table "t_pkgSign".
 */
public class DB_PkgSign {

    private String appId;
    private String pkgName;
    private String certFinger;

    public DB_PkgSign() {
    }

    /**
     * Builds an instance that carries only the key field, pkgName.
     */
    public DB_PkgSign(String pkgName) {
        this.pkgName = pkgName;
    }

    public DB_PkgSign(String appId, String pkgName, String certFinger) {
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
