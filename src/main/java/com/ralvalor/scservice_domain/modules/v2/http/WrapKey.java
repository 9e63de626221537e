/*
 * Holds nine strings as a Parcelable that also implements ISignable. A caller fills it through
 * setters, writeToParcel lays the fields out in declaration order from appID to ct, and CREATOR
 * rebuilds it through the protected constructor, which reads the same order. The accessors for
 * wkAlg appear before those for wkVer, but the parcel still carries wkVer first.
 */
package com.ralvalor.scservice_domain.modules.v2.http;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvalor.scservice_domain.modules.v1.http.ISignable;

public class WrapKey implements Parcelable, ISignable {

    private String appID;
    private String cgID;
    private String creatorCID;
    private String sn;
    private String wkVer;
    private String wkAlg;
    private String wkHash;
    private String hashAlg;
    private String ct;

    public WrapKey() {
    }

    /**
     * Reads nine strings in the order writeToParcel writes them. wkVer comes before wkAlg here
     * even though their accessors are listed the other way round, so the accessor order is no
     * guide to the format.
     */
    protected WrapKey(Parcel in) {
        appID = in.readString();
        cgID = in.readString();
        creatorCID = in.readString();
        sn = in.readString();
        wkVer = in.readString();
        wkAlg = in.readString();
        wkHash = in.readString();
        hashAlg = in.readString();
        ct = in.readString();
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getCgID() {
        return cgID;
    }

    public void setCgID(String cgID) {
        this.cgID = cgID;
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

    public String getWkAlg() {
        return wkAlg;
    }

    public void setWkAlg(String wkAlg) {
        this.wkAlg = wkAlg;
    }

    public String getWkVer() {
        return wkVer;
    }

    public void setWkVer(String wkVer) {
        this.wkVer = wkVer;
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

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    /**
     * The Parcelable contract requires this field under this exact name. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates, leaving each element null.
     */
    public static final Creator<WrapKey> CREATOR = new Creator<WrapKey>() {
        @Override
        public WrapKey createFromParcel(Parcel in) {
            return new WrapKey(in);
        }

        @Override
        public WrapKey[] newArray(int size) {
            return new WrapKey[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appID);
        dest.writeString(cgID);
        dest.writeString(creatorCID);
        dest.writeString(sn);
        dest.writeString(wkVer);
        dest.writeString(wkAlg);
        dest.writeString(wkHash);
        dest.writeString(hashAlg);
        dest.writeString(ct);
    }
}
