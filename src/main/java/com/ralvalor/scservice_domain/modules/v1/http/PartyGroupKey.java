/*
 * Describes a party group key by its identifiers, key version, algorithm name, key hash with its
 * hash algorithm, and timestamps, as a plain object of string fields with getters and setters.
 */
package com.ralvalor.scservice_domain.modules.v1.http;

/**
 * Implements only the ISignable marker and not Parcelable, so instances cannot be written to a
 * Parcel or put in a Bundle as a Parcelable as they stand.
 */
public class PartyGroupKey implements ISignable{

    /**
     * 应用标识<br>
     * 不可为空
     */
    private String appID;

    /**
     * 单元组标识<br>
     * 不可为空
     */
    private String creatorCgID;

    /**
     * 参与者组标识<br>
     * 不可为空
     */
    private String pgID;

    /**
     * 芯片CID<br>
     * 不可为空<br>
     * 与单元组内的元素对应
     */
    private String creatorCID;

    /**
     * 参与者组密钥版本<br>
     * 不可为空
     */
    private String pgkVer;

    /**
     * 参与者组算法标识<br>
     * 不可为空
     */
    private String pgkAlg;


    /**
     * 参与组密钥的哈希值<br>
     * 不可为空
     */
    private String pgKeyHash;

    /**
     * hash算法
     */
    private String hashAlg;


    /**
     * 创建时间<br>
     * 不可为空
     */
    private String cT;



    /**
     * 更新时间<br>
     * 不可为空
     */
    private String uT;


    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getCreatorCgID() {
        return creatorCgID;
    }

    public void setCreatorCgID(String creatorCgID) {
        this.creatorCgID = creatorCgID;
    }

    public String getPgID() {
        return pgID;
    }

    public void setPgID(String pgID) {
        this.pgID = pgID;
    }

    public String getCreatorCID() {
        return creatorCID;
    }

    public void setCreatorCID(String creatorCID) {
        this.creatorCID = creatorCID;
    }

    public String getPgkVer() {
        return pgkVer;
    }

    public void setPgkVer(String pgkVer) {
        this.pgkVer = pgkVer;
    }

    public String getPgkAlg() {
        return pgkAlg;
    }

    public void setPgkAlg(String pgkAlg) {
        this.pgkAlg = pgkAlg;
    }

    public String getPgKeyHash() {
        return pgKeyHash;
    }

    public void setPgKeyHash(String pgKeyHash) {
        this.pgKeyHash = pgKeyHash;
    }

    public String getHashAlg() {
        return hashAlg;
    }

    /**
     * Unlike the other fields, hashAlg has no not-empty note, and nothing here requires it to be
     * set together with pgKeyHash.
     */
    public void setHashAlg(String hashAlg) {
        this.hashAlg = hashAlg;
    }

    public String getcT() {
        return cT;
    }

    public void setcT(String cT) {
        this.cT = cT;
    }

    public String getuT() {
        return uT;
    }

    public void setuT(String uT) {
        this.uT = uT;
    }
}
