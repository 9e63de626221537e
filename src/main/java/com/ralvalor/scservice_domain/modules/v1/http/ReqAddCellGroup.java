/*
 * Asks for a chip to be added remotely to an existing cell group, naming the chip, the application
 * and the cell group, and carries these three values through Android Parcels under the ISignable
 * marker.
 */
package com.ralvalor.scservice_domain.modules.v1.http;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 远程加入单元组
 *
 */
public class ReqAddCellGroup implements Parcelable,ISignable {

    /**
     * 要配置的芯片CID
     * 不可为空
     */
    private String cID;

    /**
     * 应用标识
     * 不可为空
     */
    private String appID;

    /**
     * 已存在的单元组标识
     * 不可为空
     */
    private String cgID;

    public void setcID(String cID) {
        this.cID = cID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setCgID(String cgID) {
        this.cgID = cgID;
    }

    public String getcID() {
        return cID;
    }

    public String getAppID() {
        return appID;
    }

    public String getCgID() {
        return cgID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order cID, appID, cgID must match the reads in ReqAddCellGroup(Parcel in). Because
        // all three are strings, a swapped pair would not fail; it would silently exchange their
        // values.
        dest.writeString(this.cID);
        dest.writeString(this.appID);
        dest.writeString(this.cgID);
    }

    public ReqAddCellGroup() {
    }

    protected ReqAddCellGroup(Parcel in) {
        this.cID = in.readString();
        this.appID = in.readString();
        this.cgID = in.readString();
    }

    /**
     * The Parcelable contract requires this field under exactly this name.
     */
    public static final Parcelable.Creator<ReqAddCellGroup> CREATOR = new Parcelable.Creator<ReqAddCellGroup>() {
        @Override
        public ReqAddCellGroup createFromParcel(Parcel source) {
            return new ReqAddCellGroup(source);
        }

        @Override
        public ReqAddCellGroup[] newArray(int size) {
            return new ReqAddCellGroup[size];
        }
    };
}
