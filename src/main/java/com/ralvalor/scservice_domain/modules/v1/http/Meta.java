/*
 * Holds the metadata that travels with encrypted data: creation time, application and party group
 * identifiers, key version, the wrapped symmetric key, cipher and hash algorithm names, and a hash
 * value. All nine values are strings that are set one at a time and stored without checks, so the
 * not-empty notes on the fields are not enforced here. writeToParcel and the Parcel constructor
 * move the fields in declaration order, and CREATOR is the entry point the framework uses to
 * rebuild an instance.
 */
package com.ralvalor.scservice_domain.modules.v1.http;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>
 * 元数据（包含签名信息）
 * </p>
 *
 */
public class Meta implements Parcelable,ISignable{

    /**
     * 创建时间<br>
     * 不可为空
     */
    private String cT;

    /**
     * 应用标识<br>
     * 不可为空
     */
    private String appID;

    /**
     * 参与者组标识<br>
     * 不可为空
     */
    private String pgID;

    /**
     * 参与者组密钥版本<br>
     * 不可为空
     */
    private String pgkVer;

    /**
     * 密钥封装算法标识<br>
     * 不可为空
     * SCE3
     */
    private String kcSuit;

    /**
     * 对称密钥密文<br>
     * 不可为空
     */
    private String dkenc;

    /**
     * 数据加解密算法<br>
     * 不可为空
     */
    private String dataCipherSuit;

    /**
     * hash算法<br>
     * 不可为空
     */
    private String hashAlg;

    /**
     * 参与组密钥hash值<br>
     * 不可为空
     */
    private String hash;

    public String getcT() {
        return cT;
    }

    public void setcT(String cT) {
        this.cT = cT;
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is cT, appID, pgID, pgkVer, kcSuit, dkenc, dataCipherSuit, hashAlg,
        // hash. A new field must be added at the same position here and in Meta(Parcel in).
        dest.writeString(this.cT);
        dest.writeString(this.appID);
        dest.writeString(this.pgID);
        dest.writeString(this.pgkVer);
        dest.writeString(this.kcSuit);
        dest.writeString(this.dkenc);
        dest.writeString(this.dataCipherSuit);
        dest.writeString(this.hashAlg);
        dest.writeString(this.hash);
    }

    public Meta() {
    }

    /**
     * Reads the strings back by position. If writer and reader disagree, for example if the reader
     * skips pgkVer, every later field shifts by one and kcSuit receives the pgkVer value.
     */
    protected Meta(Parcel in) {
        this.cT = in.readString();
        this.appID = in.readString();
        this.pgID = in.readString();
        this.pgkVer = in.readString();
        this.kcSuit = in.readString();
        this.dkenc = in.readString();
        this.dataCipherSuit = in.readString();
        this.hashAlg = in.readString();
        this.hash = in.readString();
    }

    public static final Parcelable.Creator<Meta> CREATOR = new Parcelable.Creator<Meta>() {
        @Override
        public Meta createFromParcel(Parcel source) {
            return new Meta(source);
        }

        @Override
        public Meta[] newArray(int size) {
            return new Meta[size];
        }
    };
}
