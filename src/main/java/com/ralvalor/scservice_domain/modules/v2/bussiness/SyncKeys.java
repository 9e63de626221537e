/*
 * Carries the data for syncing a key to a chip: app, chip and cell group ids, the key id and its
 * algorithm, the encrypted private and public sync keys with their encryption algorithm, the chip
 * serial number and an extension identity. It is a plain holder of strings with get/set pairs;
 * nothing is validated or derived, so any field left unset stays null.
 */
package com.ralvalor.scservice_domain.modules.v2.bussiness;

public class SyncKeys {
    /**
     *  应用ID
     */
    private  String appID ;
    /**
     *  芯片Id
     */
    private  String chipid ;
    /**
     *  密码组Id
     */
    private  String cellGroupID ;
    /**
     *  密钥ID
     */
    private  String keyId ;
    /**
     *  加密私钥同步密钥对的算法名称
     */
    private  String keyAlg ;
    /**
     *  加密私钥的同步密钥
     */
    private  String encSyncPri ;

    /**
     *  加密公钥的同步密钥
     */
    private  String encSyncPub ;

    /**
     *  芯片序列号
     */
    private  String chipsn ;
    /**
     *  加密密钥的加密算法
     */
    private  String encAlg ;
    /**
     *  扩展标识
     */
    private  String identity ;

    /**
     * Each getter returns the last value its setter stored, with no copying or decoding.
     */
    public String getEncSyncPub() {
        return encSyncPub;
    }

    public void setEncSyncPub(String encSyncPub) {
        this.encSyncPub = encSyncPub;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getChipid() {
        return chipid;
    }

    public void setChipid(String chipid) {
        this.chipid = chipid;
    }

    public String getCellGroupID() {
        return cellGroupID;
    }

    public void setCellGroupID(String cellGroupID) {
        this.cellGroupID = cellGroupID;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getKeyAlg() {
        return keyAlg;
    }

    public void setKeyAlg(String keyAlg) {
        this.keyAlg = keyAlg;
    }

    /**
     * The private sync key is returned as the encrypted string that was set; its key pair
     * algorithm is kept separately in keyAlg and its encryption algorithm in encAlg, so a caller
     * needs all three together.
     */
    public String getEncSyncPri() {
        return encSyncPri;
    }

    public void setEncSyncPri(String encSyncPri) {
        this.encSyncPri = encSyncPri;
    }

    public String getChipsn() {
        return chipsn;
    }

    public void setChipsn(String chipsn) {
        this.chipsn = chipsn;
    }

    public String getEncAlg() {
        return encAlg;
    }

    public void setEncAlg(String encAlg) {
        this.encAlg = encAlg;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }
}
