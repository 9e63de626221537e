/*
 * Carries the parameters for leaving a cell group: a device type, the cell group identifier and an
 * identifier. It moves them through Android Parcels and differs from DestroyInfo only by the added
 * cgID field.
 */
package com.ralvalor.scservice_domain.modules.v1.http;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 解散或退出参数
 *
 */
public class QuitInfo implements Parcelable,ISignable{

    /**
     * 设备类型<br>
     * 不可为空<br>
     * DEVICE|CHIP
     */
    private String type;

    /**
     * 单元组标识
     * 不可为空
     */
    private String cgID;

    /**
     * 芯片CID
     * ID
     *  不可为空
     */
    private String ID;

    public void setType(String type) {
        this.type = type;
    }

    public void setCgID(String cgID) {
        this.cgID = cgID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getType() {
        return type;
    }

    public String getCgID() {
        return cgID;
    }

    public String getID() {
        return ID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // cgID sits between type and ID on the wire. A parcel written by DestroyInfo, which has no
        // cgID, would therefore misread as a QuitInfo, with its ID landing in cgID.
        dest.writeString(this.type);
        dest.writeString(this.cgID);
        dest.writeString(this.ID);
    }

    public QuitInfo() {
    }

    protected QuitInfo(Parcel in) {
        this.type = in.readString();
        this.cgID = in.readString();
        this.ID = in.readString();
    }

    public static final Parcelable.Creator<QuitInfo> CREATOR = new Parcelable.Creator<QuitInfo>() {
        @Override
        public QuitInfo createFromParcel(Parcel source) {
            return new QuitInfo(source);
        }

        @Override
        public QuitInfo[] newArray(int size) {
            return new QuitInfo[size];
        }
    };
}
