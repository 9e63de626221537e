/*
 * Parcelable bean for one region entry: an int ID, a name, an app name, a package name, an
 * interface ID, a description, an int status and a long time. writeToParcel writes an int, five
 * strings, an int and a long in that order, and CREATOR's Parcel constructor reads them back in
 * the same order.
 */
package com.ralvalor.scservice_domain.modules.v2.bussiness;

import android.os.Parcel;
import android.os.Parcelable;

public class RegionItem implements Parcelable {

    // fields
    private int id;
    private String name;
    private String appName;
    private String pkName;
    private String interfaceId;
    private String desc;
    /**
     * Stored as a plain int with no range check.
     */
    private int status;
    private long time;
    // end fields

    public RegionItem() {
    }

    /**
     * The type sequence must match writeToParcel exactly: an int, five strings, an int, then a
     * long. Reading a long where an int was written would misalign every later field.
     */
    protected RegionItem(Parcel in) {
        id = in.readInt();
        name = in.readString();
        appName = in.readString();
        pkName = in.readString();
        interfaceId = in.readString();
        desc = in.readString();
        status = in.readInt();
        time = in.readLong();
    }

    public static final Creator<RegionItem> CREATOR = new Creator<RegionItem>() {
        @Override
        public RegionItem createFromParcel(Parcel in) {
            return new RegionItem(in);
        }

        @Override
        public RegionItem[] newArray(int size) {
            return new RegionItem[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPkName() {
        return pkName;
    }

    public void setPkName(String pkName) {
        this.pkName = pkName;
    }

    public String getInterfaceId() {
        return interfaceId;
    }

    public void setInterfaceId(String interfaceId) {
        this.interfaceId = interfaceId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Returns zero because no file descriptors go into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors the constructor's read order. A new field must be added to both at the same
     * position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(appName);
        dest.writeString(pkName);
        dest.writeString(interfaceId);
        dest.writeString(desc);
        dest.writeInt(status);
        dest.writeLong(time);
    }
}
