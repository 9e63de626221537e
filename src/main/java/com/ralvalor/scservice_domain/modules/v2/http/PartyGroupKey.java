/*
 * Describes one application group key record: the application and group IDs, the creator's CID and
 * member group ID, the key algorithm and version, a key ciphertext stored in pgKeyHash, a hash
 * algorithm, a certificate serial and a certificate. It is a mutable bean implementing ISignable,
 * with no Parcelable support and no validation in any setter.
 */
package com.ralvalor.scservice_domain.modules.v2.http;

import com.ralvalor.scservice_domain.modules.v1.http.ISignable;

public class PartyGroupKey implements ISignable {

    private String appID;//应用编号
    private String creatorCID;//创建者的CID
    private String creatorCgID;//成员组创建者的成员组ID
    private String ct;//存储证书
    private String hashAlg;//签名算法
    private String pgID;//应用组编号
    /**
     * Stored and returned unchanged as a string; no encoding or decoding happens in this class.
     */
    private String pgKeyHash;//应用组密钥使用WK密钥加密后的密文
    private String pgkAlg; //应用组密钥算法
    private String pgkVer; //应用组里密钥的版本
    private String sn;//创建者或者管理者自己的证书SN

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    /**
     * The getters and setters follow a different order from the fields, which has no effect
     * because this class is not parcelled.
     */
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

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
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

    public void setHashAlg(String hashAlg) {
        this.hashAlg = hashAlg;
    }

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }
}
