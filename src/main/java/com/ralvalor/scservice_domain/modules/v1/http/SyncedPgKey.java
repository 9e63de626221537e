/*
 * Holds the final confirmation that a cell group joined successfully: version, party group and
 * cell group identifiers, party group key version and algorithm, sync key identifier and
 * algorithm, and the synced party group key. It is Parcelable but, unlike most of its neighbouring
 * types, does not carry the ISignable marker. ver is not defaulted here as it is in
 * Signature.build, so callers must set it themselves.
 */
package com.ralvalor.scservice_domain.modules.v1.http;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 单元组加入成功最终确认报文/Ⅱ类报文
 *
 */
public class SyncedPgKey implements Parcelable {

    /**
     * 版本:1.0
     */
    private String ver;

    /**
     * 参与者组标识
     */
    private String pgID;

    /**
     * 单元组标识
     */
    private String cgID;

    /**
     * 参与者组密钥版本
     */
    private String pgkVer;

    /**
     * 参与者组密钥算法标识<br>
     * 使用S2E3
     */
    private String pgkAlg;

    /**
     * 同步密钥标识<br>
     * 使用sk
     */
    private String skID;

    /**
     * 同步密钥算法标识<br>
     * 使用SM4
     */
    private String skAlg;

    /**
     * 已同步的参与者组密钥
     */
    private String syncedPgKey;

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

    /**
     * Takes the key value as a string and stores it unchanged; this type never inspects or decodes
     * it.
     */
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eight strings are written in declaration order, starting with ver. The matching reads in
        // SyncedPgKey(Parcel in) must keep that order, so a new field must be appended in both
        // places.
        dest.writeString(this.ver);
        dest.writeString(this.pgID);
        dest.writeString(this.cgID);
        dest.writeString(this.pgkVer);
        dest.writeString(this.pgkAlg);
        dest.writeString(this.skID);
        dest.writeString(this.skAlg);
        dest.writeString(this.syncedPgKey);
    }

    /**
     * Leaves every field null until a setter is called. Parcelling such an instance writes eight
     * null strings, which read back as null.
     */
    public SyncedPgKey() {
    }

    protected SyncedPgKey(Parcel in) {
        this.ver = in.readString();
        this.pgID = in.readString();
        this.cgID = in.readString();
        this.pgkVer = in.readString();
        this.pgkAlg = in.readString();
        this.skID = in.readString();
        this.skAlg = in.readString();
        this.syncedPgKey = in.readString();
    }

    public static final Parcelable.Creator<SyncedPgKey> CREATOR = new Parcelable.Creator<SyncedPgKey>() {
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
