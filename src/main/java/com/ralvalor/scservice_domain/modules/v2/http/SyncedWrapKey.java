/*
 * Holds seven strings as a Parcelable with the ISignable marker. The setters are listed before the
 * getters, and each value is written and read in declaration order, from ver to syncedWrapKey.
 * CREATOR routes Android's unparceling to the protected constructor, which reads the strings back
 * in that same order.
 */
package com.ralvalor.scservice_domain.modules.v2.http;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvalor.scservice_domain.modules.v1.http.ISignable;

public class SyncedWrapKey implements Parcelable, ISignable {

    private String ver;
    private String cgID;
    private String wkVer;
    private String wkAlg;
    private String skID;
    private String skAlg;
    private String syncedWrapKey;

    public void setVer(String ver) {
        this.ver = ver;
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

    public void setSkID(String skID) {
        this.skID = skID;
    }

    public void setSkAlg(String skAlg) {
        this.skAlg = skAlg;
    }

    public void setSyncedWrapKey(String syncedWrapKey) {
        this.syncedWrapKey = syncedWrapKey;
    }

    public String getVer() {
        return ver;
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

    public String getSkID() {
        return skID;
    }

    public String getSkAlg() {
        return skAlg;
    }

    public String getSyncedWrapKey() {
        return syncedWrapKey;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the order ver, cgID, wkVer, wkAlg, skID, skAlg, syncedWrapKey. The flags
        // argument is ignored, and null fields pass through as null.
        dest.writeString(ver);
        dest.writeString(cgID);
        dest.writeString(wkVer);
        dest.writeString(wkAlg);
        dest.writeString(skID);
        dest.writeString(skAlg);
        dest.writeString(syncedWrapKey);
    }

    public SyncedWrapKey() {
    }

    /**
     * Must read exactly seven strings in writeToParcel's order. Since all fields are strings, a
     * mismatch would not throw; it would just put values in the wrong fields.
     */
    protected SyncedWrapKey(Parcel in) {
        ver = in.readString();
        cgID = in.readString();
        wkVer = in.readString();
        wkAlg = in.readString();
        skID = in.readString();
        skAlg = in.readString();
        syncedWrapKey = in.readString();
    }

    public static final Creator<SyncedWrapKey> CREATOR = new Creator<SyncedWrapKey>() {
        @Override
        public SyncedWrapKey createFromParcel(Parcel source) {
            return new SyncedWrapKey(source);
        }

        @Override
        public SyncedWrapKey[] newArray(int size) {
            return new SyncedWrapKey[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
