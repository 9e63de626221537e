/*
 * Holds a party group key in wrapped form along with the labels needed to use it: party group and
 * cellgroup ids, the version and algorithm of the wrapping key, and the version and algorithm of
 * the group key itself. Values are set one by one; all are strings and none is checked. As an
 * Android Parcelable it writes its eight fields in a fixed order in writeToParcel and reads them
 * back in that order in the protected constructor that CREATOR calls.
 */
package com.ralvalor.scservice_domain.modules.v1.http;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 包裹组密钥
 */
public class WrapedPgKey implements Parcelable{

    /** 版本号 */
    private String ver;
    /** partyGroup id */
    private String pgID;
    /** cellgroup id*/
    private String cgID;
    /** 包裹密钥版本号*/
    private String wkVer;
    /** 包裹密钥算法*/
    private String wkAlg;
    /** 工作密钥版本号*/
    private String pgkVer;
    /** 工作密钥算法*/
    private String pgkAlg;
    /** 组密钥*/
    private String wrapedPgKey;

    /* getter + setter method */

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setPgID(String pgID) {
        this.pgID = pgID;
    }

    public void setCgID(String cgID) {
        this.cgID = cgID;
    }

    public void setWkVer(String wkVer) {
        this.wkVer = wkVer;
    }

    public void setWkAlg(String wkAlg) {
        this.wkAlg = wkAlg;
    }

    public void setPgkVer(String pgkVer) {
        this.pgkVer = pgkVer;
    }

    public void setPgkAlg(String pgkAlg) {
        this.pgkAlg = pgkAlg;
    }

    public void setWrapedPgKey(String wrapedPgKey) {
        this.wrapedPgKey = wrapedPgKey;
    }


    public String getVer() {
        return ver;
    }

    public String getPgID() {
        return pgID;
    }

    public String getCgID() {
        return cgID;
    }

    public String getWkVer() {
        return wkVer;
    }

    public String getWkAlg() {
        return wkAlg;
    }

    public String getPgkVer() {
        return pgkVer;
    }

    public String getPgkAlg() {
        return pgkAlg;
    }

    public String getWrapedPgKey() {
        return wrapedPgKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /* implements Parcelable method */
    @Override
    public void writeToParcel(Parcel dest, int flag) {
        // Field order is the format. wkVer/wkAlg and pgkVer/pgkAlg sit next to each other, so
        // swapping writes or reads between the two pairs would exchange the wrapping key's labels
        // with the group key's without any error.
        dest.writeString(this.ver);
        dest.writeString(this.pgID);
        dest.writeString(this.cgID);
        dest.writeString(this.wkVer);
        dest.writeString(this.wkAlg);
        dest.writeString(this.pgkVer);
        dest.writeString(this.pgkAlg);
        dest.writeString(this.wrapedPgKey);
    }

    public static final Creator<WrapedPgKey> CREATOR = new Creator<WrapedPgKey>() {
        @Override
        public WrapedPgKey createFromParcel(Parcel source) {
            return new WrapedPgKey(source);
        }

        @Override
        public WrapedPgKey[] newArray(int size) {
            return new WrapedPgKey[size];
        }
    };

    public WrapedPgKey() {

    }

    /**
     * Must mirror writeToParcel one read per write; a null field comes back null.
     */
    protected WrapedPgKey(Parcel in) {
        this.ver = in.readString();
        this.pgID = in.readString();
        this.cgID = in.readString();
        this.wkVer = in.readString();
        this.wkAlg = in.readString();
        this.pgkVer = in.readString();
        this.pgkAlg = in.readString();
        this.wrapedPgKey = in.readString();
    }


}
