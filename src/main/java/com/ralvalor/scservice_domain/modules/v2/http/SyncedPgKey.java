/*
 * Holds nine strings as a Parcelable and, unlike SyncedWrapKey and WrapKey, does not implement
 * ISignable. The setters come first and the getters after, with the wkVer pair at the end, but the
 * Parcel layout puts wkVer fifth, between pgkVer and pgkAlg. writeToParcel and the Parcel
 * constructor repeat that layout by hand, and CREATOR hands incoming parcels to the constructor.
 */
package com.ralvalor.scservice_domain.modules.v2.http;

import android.os.Parcel;
import android.os.Parcelable;

public class SyncedPgKey implements Parcelable {

    private String ver;
    private String pgID;
    private String cgID;
    private String pgkVer;
    private String pgkAlg;
    private String skID;
    private String skAlg;
    private String syncedPgKey;
    private String wkVer;

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setPgID(String pgID) {
        this.pgID = pgID;
    }

    public void setCgID(String cgID) {
        this.cgID = cgID;
    }

    public void setPgkVer(String pgkVer) {
        this.pgkVer = pgkVer;
    }

    public void setPgkAlg(String pgkAlg) {
        this.pgkAlg = pgkAlg;
    }

    public void setSkID(String skID) {
        this.skID = skID;
    }

    public void setSkAlg(String skAlg) {
        this.skAlg = skAlg;
    }

    public void setSyncedPgKey(String syncedPgKey) {
        this.syncedPgKey = syncedPgKey;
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

    public String getPgkVer() {
        return pgkVer;
    }

    public String getPgkAlg() {
        return pgkAlg;
    }

    public String getSkID() {
        return skID;
    }

    public String getSkAlg() {
        return skAlg;
    }

    public String getSyncedPgKey() {
        return syncedPgKey;
    }

    public String getWkVer() {
        return wkVer;
    }

    public void setWkVer(String wkVer) {
        this.wkVer = wkVer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // wkVer is written fifth, not last as in the field list, and the constructor reads it from
        // the same slot. Moving it on one side only would shift values, so pgkAlg and later fields
        // would get the wrong strings.
        dest.writeString(ver);
        dest.writeString(pgID);
        dest.writeString(cgID);
        dest.writeString(pgkVer);
        dest.writeString(wkVer);
        dest.writeString(pgkAlg);
        dest.writeString(skID);
        dest.writeString(skAlg);
        dest.writeString(syncedPgKey);
    }

    public SyncedPgKey() {
    }

    protected SyncedPgKey(Parcel in) {
        // Each readString call consumes the next string in the Parcel, so this sequence defines
        // the format. For example, in a parcel of nine strings the fifth goes to wkVer and the
        // sixth to pgkAlg.
        ver = in.readString();
        pgID = in.readString();
        cgID = in.readString();
        pgkVer = in.readString();
        wkVer = in.readString();
        pgkAlg = in.readString();
        skID = in.readString();
        skAlg = in.readString();
        syncedPgKey = in.readString();
    }

    public static final Creator<SyncedPgKey> CREATOR = new Creator<SyncedPgKey>() {
        @Override
        public SyncedPgKey createFromParcel(Parcel source) {
            return new SyncedPgKey(source);
        }

        @Override
        public SyncedPgKey[] newArray(int size) {
            return new SyncedPgKey[size];
        }
    };
}
