/*
 * Holds six device strings: deviceId, addType, addTime, confirmDevId, secPowerStart and
 * secPowerEnd. It moves them between Android components as a Parcel. The only constructor takes a
 * Parcel, so code outside this package and its subclasses gets new instances through
 * CREATOR.createFromParcel.
 */
package com.ralvalor.scservice_domain.modules.v2.bussiness;

import android.os.Parcel;
import android.os.Parcelable;

public class DevInfoByEntityBean implements Parcelable{

    private String deviceId;
    private String addType;
    private String addTime;
    private String confirmDevId;
    private String secPowerStart;
    private String secPowerEnd;


    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAddType() {
        return addType;
    }

    public void setAddType(String addType) {
        this.addType = addType;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getConfirmDevId() {
        return confirmDevId;
    }

    public void setConfirmDevId(String confirmDevId) {
        this.confirmDevId = confirmDevId;
    }

    public String getSecPowerStart() {
        return secPowerStart;
    }

    public void setSecPowerStart(String secPowerStart) {
        this.secPowerStart = secPowerStart;
    }

    public String getSecPowerEnd() {
        return secPowerEnd;
    }

    public void setSecPowerEnd(String secPowerEnd) {
        this.secPowerEnd = secPowerEnd;
    }




    /**
     * Reads the six strings in the exact order writeToParcel writes them; a new field has to be
     * added at the same position on both sides.
     */
    protected DevInfoByEntityBean(Parcel in) {
        deviceId = in.readString();
        addType = in.readString();
        addTime = in.readString();
        confirmDevId = in.readString();
        secPowerStart = in.readString();
        secPowerEnd = in.readString();
    }

    public static final Creator<DevInfoByEntityBean> CREATOR = new Creator<DevInfoByEntityBean>() {
        @Override
        public DevInfoByEntityBean createFromParcel(Parcel in) {
            return new DevInfoByEntityBean(in);
        }

        @Override
        public DevInfoByEntityBean[] newArray(int size) {
            return new DevInfoByEntityBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes defines the layout that the Parcel constructor reads back.
        dest.writeString(deviceId);
        dest.writeString(addType);
        dest.writeString(addTime);
        dest.writeString(confirmDevId);
        dest.writeString(secPowerStart);
        dest.writeString(secPowerEnd);
    }
}
