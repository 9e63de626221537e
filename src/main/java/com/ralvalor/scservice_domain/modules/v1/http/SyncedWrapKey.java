/*
 * Carries one wrap key entry that has been encrypted for a device, together with the cellgroup,
 * version and algorithm labels that describe it, all held as plain strings. It crosses process
 * boundaries as an Android Parcelable. writeToParcel emits the seven fields in a fixed order, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same order. Nothing
 * here validates input, so any field may be null or empty.
 */
package com.ralvalor.scservice_domain.modules.v1.http;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 同步包裹密钥信息, 与CellGroup签名共同组成同步签名的消息体
 */
public class SyncedWrapKey implements Parcelable {

    /** 版本号 */
    private String ver;
    /** cellgroup id */
    private String cgID;
    /** wrapkey版本号*/
    private String wkVer;
    /** wrapkey算法*/
    private String wkAlg;
    /** 设备id */
    private String skID;
    /** sk算法*/
    private String skAlg;
    /** base64字符串，SK公钥加密WrapKey后密文*/
    private String syncedWrapKey;


    /* getter + setter method */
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

    /* implements Parcelable method */
    @Override
    public void writeToParcel(Parcel dest, int flag) {
        // The write order here is the wire format. Every field is a String, so a reordering that
        // is not mirrored in the Parcel constructor would not fail; it would silently put values
        // into the wrong fields.
        dest.writeString(this.ver);
        dest.writeString(this.cgID);
        dest.writeString(this.wkVer);
        dest.writeString(this.wkAlg);
        dest.writeString(this.skID);
        dest.writeString(this.skAlg);
        dest.writeString(this.syncedWrapKey);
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

    public SyncedWrapKey() {

    }

    /**
     * Reads back in exactly the order writeToParcel wrote; a null written by writeString comes
     * back as null.
     */
    protected SyncedWrapKey(Parcel in) {
        this.ver = in.readString();
        this.cgID = in.readString();
        this.wkVer = in.readString();
        this.wkAlg = in.readString();
        this.skID = in.readString();
        this.skAlg = in.readString();
        this.syncedWrapKey = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }



}
