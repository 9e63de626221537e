/*
 * Describes a wrapped key bound to an app, cell group and chip: the wrap key version, algorithm
 * and hash with the hash algorithm, the chip serial number, a kek id and algorithm, two strings
 * named kekWrapKey and encWrapKey, and two timestamps. It is a plain holder with get/set pairs and
 * no logic, so fields stay null until set.
 */
package com.ralvalor.scservice_domain.modules.v2.bussiness;

public class WrapKeyInfo {
    private String appID;
    private String cellgroupId;
    private String chipId;
    private String wkVer;
    private String wkAlg;
    private String wkHash;
    private String hashAlg;

    private String chipSn;

    private String kekID;
    /**
     * KekAlg begins with a capital letter, so setKekAlg assigns it without this., relying on the
     * parameter differing only in case.
     */
    private String KekAlg;
    private String kekWrapKey;
    private String encWrapKey;
    /**
     * cT and uT are boxed Longs, so they stay null until set, and unboxing an unset value into a
     * long throws NullPointerException.
     */
    private Long cT;
    private Long uT;

    public String getChipSn() {
        return chipSn;
    }

    public void setChipSn(String chipSn) {
        this.chipSn = chipSn;
    }

    public String getKekID() {
        return kekID;
    }

    public void setKekID(String kekID) {
        this.kekID = kekID;
    }

    public String getKekAlg() {
        return KekAlg;
    }

    public void setKekAlg(String kekAlg) {
        KekAlg = kekAlg;
    }

    public String getKekWrapKey() {
        return kekWrapKey;
    }

    public void setKekWrapKey(String kekWrapKey) {
        this.kekWrapKey = kekWrapKey;
    }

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

    /**
     * Returns the boxed value as stored; null means it was never set.
     */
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
