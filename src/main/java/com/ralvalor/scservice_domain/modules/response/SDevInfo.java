/*
 * Parcelable with no fields: its Parcel constructor reads nothing and writeToParcel writes
 * nothing, so an instance round-trips as an empty object.
 */
package com.ralvalor.scservice_domain.modules.response;

import android.os.Parcel;
import android.os.Parcelable;

public class SDevInfo implements Parcelable {

    // fields
    // end fields

    public SDevInfo() {
    }

    protected SDevInfo(Parcel in) {
    }

    public static final Creator<SDevInfo> CREATOR = new Creator<SDevInfo>() {
        @Override
        public SDevInfo createFromParcel(Parcel in) {
            return new SDevInfo(in);
        }

        @Override
        public SDevInfo[] newArray(int size) {
            return new SDevInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing. Any field added here must also be read in the Parcel constructor, in the
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
