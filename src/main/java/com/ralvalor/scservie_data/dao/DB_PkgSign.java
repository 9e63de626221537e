package com.ralvalor.scservie_data.dao;

/**
 * Entity mapped to table "t_pkgSign".
 */
public class DB_PkgSign {

    private Long id;
    private String pkgName;
    private String certFinger;

    public DB_PkgSign() {
    }

    public DB_PkgSign(Long id) {
        this.id = id;
    }

    public DB_PkgSign(Long id, String pkgName, String certFinger) {
        this.id = id;
        this.pkgName = pkgName;
        this.certFinger = certFinger;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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
