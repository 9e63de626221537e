/*
 * Holds one device's id, serial number and add time, and makes it an Android Parcelable through
 * CREATOR, the Parcel constructor and writeToParcel.
 */
package com.ralvalor.scservice_domain.modules.v2.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A device (chip) of an entity, as /api/v2/entities/devices lists it.
 */
public class SDevInfoV2 implements Parcelable {

    private String devId;
    private String sn;
    private long addTime;

    public SDevInfoV2() {
    }

    /**
     * Reads devId, then sn, then addTime. A Parcel carries no field names, so this order must
     * match writeToParcel exactly, or the values are misread.
     */
    protected SDevInfoV2(Parcel in) {
        devId = in.readString();
        sn = in.readString();
        addTime = in.readLong();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel; it hands each
     * Parcel to the protected constructor.
     */
    public static final Creator<SDevInfoV2> CREATOR = new Creator<SDevInfoV2>() {
        @Override
        public SDevInfoV2 createFromParcel(Parcel in) {
            return new SDevInfoV2(in);
        }

        @Override
        public SDevInfoV2[] newArray(int size) {
            return new SDevInfoV2[size];
        }
    };

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(devId);
        dest.writeString(sn);
        dest.writeLong(addTime);
    }
}
