/*
 * Describes a wrap key by its metadata rather than its key bytes: owning app and cellgroup,
 * creator, version, algorithm, a hash with its hash algorithm, and creation and update times, each
 * kept as a string. Setters fill an instance field by field. The Android Parcelable pair of
 * writeToParcel and the protected Parcel constructor, reached through CREATOR, moves the nine
 * fields across processes in one fixed order. The class is also declared ISignable.
 */
package com.ralvalor.scservice_domain.modules.v1.http;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * WrapKey
 */
public class WrapKey implements Parcelable,ISignable {

    /** appID */
    private String appID;
    /** cellgroup id */
    private String cgID;
    /** CreatorCID */
    private String creatorCID;
    /** wrapKeyVer */
    private String wkVer;
    /** wrapkey算法*/
    private String wkAlg;
    /** 包裹密钥散列值*/
    private String wkHash;
    /** 散列算法*/
    private String hashAlg;
    /** 创建时间*/
    private String cT;
    /** 更新时间*/
    private String uT;

    /* getter + setter method */

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setCgID(String cgID) {
        this.cgID = cgID;
    }

    public void setCreatorCID(String creatorCID) {
        this.creatorCID = creatorCID;
    }

    public void setWkVer(String wkVer) {
        this.wkVer = wkVer;
    }

    public void setWkAlg(String wkAlg) {
        this.wkAlg = wkAlg;
    }

    public void setWkHash(String wkHash) {
        this.wkHash = wkHash;
    }

    public void setHashAlg(String hashAlg) {
        this.hashAlg = hashAlg;
    }

    public void setcT(String cT) {
        this.cT = cT;
    }

    public void setuT(String uT) {
        this.uT = uT;
    }


    public String getAppID() {
        return appID;
    }

    public String getCgID() {
        return cgID;
    }

    public String getCreatorCID() {
        return creatorCID;
    }

    public String getWkVer() {
        return wkVer;
    }

    public String getWkAlg() {
        return wkAlg;
    }

    public String getWkHash() {
        return wkHash;
    }

    public String getHashAlg() {
        return hashAlg;
    }

    public String getcT() {
        return cT;
    }

    public String getuT() {
        return uT;
    }


    @Override
    public int describeContents() {
        // Returns 0 because every field is a String and none holds a file descriptor.
        return 0;
    }

    /* implements Parcelable method */
    @Override
    public void writeToParcel(Parcel dest, int flag) {
        // Nine strings go out in the order appID, cgID, creatorCID, wkVer, wkAlg, wkHash, hashAlg,
        // cT, uT. WrapKey(Parcel) must read this same sequence: with all-String fields a mismatch
        // is not detected and simply shifts values between fields.
        dest.writeString(this.appID);
        dest.writeString(this.cgID);
        dest.writeString(this.creatorCID);
        dest.writeString(this.wkVer);
        dest.writeString(this.wkAlg);
        dest.writeString(this.wkHash);
        dest.writeString(this.hashAlg);
        dest.writeString(this.cT);
        dest.writeString(this.uT);
    }


    public static final Creator<WrapKey> CREATOR = new Creator<WrapKey>() {
        @Override
        public WrapKey createFromParcel(Parcel source) {
            return new WrapKey(source);
        }

        @Override
        public WrapKey[] newArray(int size) {
            return new WrapKey[size];
        }
    };

    public WrapKey() {

    }

    /**
     * Reached through CREATOR; it assumes the parcel is positioned at a WrapKey written by
     * writeToParcel.
     */
    protected WrapKey(Parcel in) {
        this.appID = in.readString();
        this.cgID = in.readString();
        this.creatorCID = in.readString();
        this.wkVer = in.readString();
        this.wkAlg = in.readString();
        this.wkHash = in.readString();
        this.hashAlg = in.readString();
        this.cT = in.readString();
        this.uT = in.readString();
    }




}
