/*
 * Carries metadata strings: the certificate, the application and group IDs, the PGK key version,
 * three algorithm identifiers for key ciphertext, file key and file integrity, and a hash with its
 * algorithm. It is a mutable bean implementing ISignable and Parcelable. Unlike Kek and BackupKek,
 * it has no chip ID or certificate serial. Parcelling goes through writeToParcel and the Parcel
 * constructor, which must agree on the order of the nine strings.
 */
package com.ralvalor.scservice_domain.modules.v2.http;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvalor.scservice_domain.modules.v1.http.ISignable;

public class Meta implements Parcelable, ISignable {
    private String ct; //签名证书
    private String appID; //应用id
    private String pgID; //成员组所属的应用组编号
    private String pgkVer; //PGK密钥的版本
    private String kcSuit; //密钥密文使用租密密钥加密算法标识
    private String dkenc; //文件密钥使用PGK密钥加密算法标识
    private String dataCipherSuit; //文件完整性验证密钥算法标识
    private String hashAlg; //哈希算法
    private String hash; //哈希值

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getPgID() {
        return pgID;
    }

    public void setPgID(String pgID) {
        this.pgID = pgID;
    }

    public String getPgkVer() {
        return pgkVer;
    }

    public void setPgkVer(String pgkVer) {
        this.pgkVer = pgkVer;
    }

    public String getKcSuit() {
        return kcSuit;
    }

    public void setKcSuit(String kcSuit) {
        this.kcSuit = kcSuit;
    }

    public String getDkenc() {
        return dkenc;
    }

    public void setDkenc(String dkenc) {
        this.dkenc = dkenc;
    }

    public String getDataCipherSuit() {
        return dataCipherSuit;
    }

    public void setDataCipherSuit(String dataCipherSuit) {
        this.dataCipherSuit = dataCipherSuit;
    }

    public String getHashAlg() {
        return hashAlg;
    }

    public void setHashAlg(String hashAlg) {
        this.hashAlg = hashAlg;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes ct first, unlike Kek and BackupKek, which start with their IDs; the Parcel
     * constructor below reads in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ct);
        dest.writeString(appID);
        dest.writeString(pgID);
        dest.writeString(pgkVer);
        dest.writeString(kcSuit);
        dest.writeString(dkenc);
        dest.writeString(dataCipherSuit);
        dest.writeString(hashAlg);
        dest.writeString(hash);
    }

    /**
     * Lets callers create an empty instance and fill it through setters; declaring the Parcel
     * constructor removes Java's implicit default constructor, so this one must be written out.
     */
    public Meta() {
    }

    protected Meta(Parcel in) {
        ct = in.readString();
        appID = in.readString();
        pgID = in.readString();
        pgkVer = in.readString();
        kcSuit = in.readString();
        dkenc = in.readString();
        dataCipherSuit = in.readString();
        hashAlg = in.readString();
        hash = in.readString();
    }

    /**
     * Android rebuilds Meta objects through this field, which must be public, static and named
     * CREATOR.
     */
    public static final Creator<Meta> CREATOR = new Creator<Meta>() {
        @Override
        public Meta createFromParcel(Parcel in) {
            return new Meta(in);
        }

        @Override
        public Meta[] newArray(int size) {
            return new Meta[size];
        }
    };
}
