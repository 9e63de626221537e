/*
 * Carries a byte array and a group id string across a Parcel, bytes first and then the string, in
 * both directions.
 */
package com.ralvalor.scservice_domain.encrypt;

import android.os.Parcel;
import android.os.Parcelable;

public class PlainDataBean implements Parcelable {

    // fields
    private byte[] plainData;
    private String sGroupID;
    // end fields

    public PlainDataBean() {
    }

    protected PlainDataBean(Parcel in) {
        // createByteArray returns null when null was written, so an unset plainData stays null
        // after the round trip.
        plainData = in.createByteArray();
        sGroupID = in.readString();
    }

    public static final Creator<PlainDataBean> CREATOR = new Creator<PlainDataBean>() {
        @Override
        public PlainDataBean createFromParcel(Parcel in) {
            return new PlainDataBean(in);
        }

        @Override
        public PlainDataBean[] newArray(int size) {
            return new PlainDataBean[size];
        }
    };

    public byte[] getPlainData() {
        return plainData;
    }

    public void setPlainData(byte[] plainData) {
        this.plainData = plainData;
    }

    public String getsGroupID() {
        return sGroupID;
    }

    public void setsGroupID(String sGroupID) {
        this.sGroupID = sGroupID;
    }

    @Override
    public int describeContents() {
        // Zero, because only bytes and a string are written and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeByteArray stores the length before the bytes, so the reader needs no separate size
        // field.
        dest.writeByteArray(plainData);
        dest.writeString(sGroupID);
    }
}
