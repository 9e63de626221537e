/*
 * Holds eight strings as a Parcelable, without the ISignable marker that WrapKey and SyncedWrapKey
 * carry. Values are set one by one, written by writeToParcel in declaration order from ver to
 * wrapedPgKey, and read back in that order by the protected constructor that CREATOR calls.
 */
package com.ralvalor.scservice_domain.modules.v2.http;

import android.os.Parcel;
import android.os.Parcelable;

public class WrapedPgKey implements Parcelable {

    private String ver;
    private String pgID;
    private String cgID;
    private String wkVer;
    private String wkAlg;
    private String pgkVer;
    private String pgkAlg;
    private String wrapedPgKey;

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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout is ver, pgID, cgID, wkVer, wkAlg, pgkVer, pgkAlg, wrapedPgKey. SyncedPgKey
        // places its shared names differently, so the two parcels are not interchangeable.
        dest.writeString(ver);
        dest.writeString(pgID);
        dest.writeString(cgID);
        dest.writeString(wkVer);
        dest.writeString(wkAlg);
        dest.writeString(pgkVer);
        dest.writeString(pgkAlg);
        dest.writeString(wrapedPgKey);
    }

    public WrapedPgKey() {
    }

    protected WrapedPgKey(Parcel in) {
        // Each read takes the next string, so a parcel produced by another class's writer would
        // fill these fields by position, not by name.
        ver = in.readString();
        pgID = in.readString();
        cgID = in.readString();
        wkVer = in.readString();
        wkAlg = in.readString();
        pgkVer = in.readString();
        pgkAlg = in.readString();
        wrapedPgKey = in.readString();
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
}
