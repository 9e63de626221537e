/*
 * Carries the two parameters of a dissolve-or-leave request, a device type and an identifier, and
 * moves them through Android Parcels under the ISignable marker.
 */
package com.ralvalor.scservice_domain.modules.v1.http;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 解散或退出参数
 *
 */
public class DestroyInfo implements Parcelable,ISignable{

    /**
     * 设备类型<br>
     * 不可为空<br>
     * DEVICE|CHIP
     */
    private String type;

    /**
     * 芯片CID
     * ID
     *  不可为空
     */
    private String ID;

    public void setType(String type) {
        this.type = type;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getType() {
        return type;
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
        // type is written before ID, and the Parcel constructor reads them in the same order.
        // Either field may be null, since writeString accepts null.
        dest.writeString(this.type);
        dest.writeString(this.ID);
    }

    public DestroyInfo() {
    }

    protected DestroyInfo(Parcel in) {
        this.type = in.readString();
        this.ID = in.readString();
    }

    public static final Parcelable.Creator<DestroyInfo> CREATOR = new Parcelable.Creator<DestroyInfo>() {
        @Override
        public DestroyInfo createFromParcel(Parcel source) {
            return new DestroyInfo(source);
        }

        @Override
        public DestroyInfo[] newArray(int size) {
            return new DestroyInfo[size];
        }
    };
}
