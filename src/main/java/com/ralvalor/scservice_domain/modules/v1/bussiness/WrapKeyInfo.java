/*
 * Mutable record describing a wrap key by its app, cell group and chip IDs, a version, an
 * algorithm name, a hash with its hash algorithm, and a string named encWrapKey. It also carries
 * two Long values, cT and uT. Every accessor is a plain assignment or return with no checks.
 */
package com.ralvalor.scservice_domain.modules.v1.bussiness;

public class WrapKeyInfo {

    private String appID;
    private String cellgroupId;
    private String chipId;
    private String wkVer;
    private String wkAlg;
    /**
     * wkHash and hashAlg are stored as separate strings; nothing in this class computes the hash
     * or compares it with encWrapKey.
     */
    private String wkHash;
    private String hashAlg;
    private String encWrapKey;
    /**
     * These are boxed Long values, so null means unset, and unboxing an unset value into a
     * primitive long throws NullPointerException.
     */
    private Long cT;
    private Long uT;

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getCellgroupId() {
        return cellgroupId;
    }

    public void setCellgroupId(String cellgroupId) {
        this.cellgroupId = cellgroupId;
    }

    public String getChipId() {
        return chipId;
    }

    public void setChipId(String chipId) {
        this.chipId = chipId;
    }

    public String getWkVer() {
        return wkVer;
    }

    public void setWkVer(String wkVer) {
        this.wkVer = wkVer;
    }

    public String getWkAlg() {
        return wkAlg;
    }

    public void setWkAlg(String wkAlg) {
        this.wkAlg = wkAlg;
    }

    public String getWkHash() {
        return wkHash;
    }

    public void setWkHash(String wkHash) {
        this.wkHash = wkHash;
    }

    public String getHashAlg() {
        return hashAlg;
    }

    public void setHashAlg(String hashAlg) {
        this.hashAlg = hashAlg;
    }

    public String getEncWrapKey() {
        return encWrapKey;
    }

    public void setEncWrapKey(String encWrapKey) {
        this.encWrapKey = encWrapKey;
    }

    public Long getcT() {
        return cT;
    }

    public void setcT(Long cT) {
        this.cT = cT;
    }

    public Long getuT() {
        return uT;
    }

    public void setuT(Long uT) {
        this.uT = uT;
    }

}
