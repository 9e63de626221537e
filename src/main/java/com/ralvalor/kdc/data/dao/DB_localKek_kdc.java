/*
 * Holds one record with an id, app and chip identifiers, a localKekId, and the KekEnc, KekVer and
 * KekHash values. It has only getters and setters, with no validation or logic.
 */
package com.ralvalor.kdc.data.dao;

public class DB_localKek_kdc {

    private Long id;
    private String appId;
    private String chipId;
    private String chipSn;
    private String localKekId;
    /**
     * The three Kek fields begin with an upper-case letter, unlike the rest. Each setter's
     * parameter shadows its field, which is why the assignments go through this.
     */
    private String KekEnc;
    private Integer KekVer;
    private String KekHash;

    public DB_localKek_kdc() {
    }

    public DB_localKek_kdc(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the order in which the fields are declared. KekVer is the only Integer
     * among them, and id is the only Long.
     */
    public DB_localKek_kdc(Long id, String appId, String chipId, String chipSn, String localKekId, String KekEnc, Integer KekVer, String KekHash) {
        this.id = id;
        this.appId = appId;
        this.chipId = chipId;
        this.chipSn = chipSn;
        this.localKekId = localKekId;
        this.KekEnc = KekEnc;
        this.KekVer = KekVer;
        this.KekHash = KekHash;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getChipId() {
        return chipId;
    }

    public void setChipId(String chipId) {
        this.chipId = chipId;
    }

    public String getChipSn() {
        return chipSn;
    }

    public void setChipSn(String chipSn) {
        this.chipSn = chipSn;
    }

    public String getLocalKekId() {
        return localKekId;
    }

    public void setLocalKekId(String localKekId) {
        this.localKekId = localKekId;
    }

    public String getKekEnc() {
        return KekEnc;
    }

    public void setKekEnc(String KekEnc) {
        this.KekEnc = KekEnc;
    }

    public Integer getKekVer() {
        return KekVer;
    }

    public void setKekVer(Integer KekVer) {
        this.KekVer = KekVer;
    }

    public String getKekHash() {
        return KekHash;
    }

    public void setKekHash(String KekHash) {
        this.KekHash = KekHash;
    }

}
