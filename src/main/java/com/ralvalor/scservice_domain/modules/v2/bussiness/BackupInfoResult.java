/*
 * Wraps a single sn string so it can be sent between Android components as a Parcel; the one field
 * is written and read as one string.
 */
package com.ralvalor.scservice_domain.modules.v2.bussiness;

import android.os.Parcel;
import android.os.Parcelable;

public class BackupInfoResult implements Parcelable {
    private String sn;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public BackupInfoResult(){
    }

    /**
     * Must read exactly what writeToParcel writes: one string, which may be null.
     */
    protected BackupInfoResult(Parcel in) {
        sn = in.readString();
    }

    public static final Creator<BackupInfoResult> CREATOR = new Creator<BackupInfoResult>() {
        @Override
        public BackupInfoResult createFromParcel(Parcel in) {
            return new BackupInfoResult(in);
        }

        @Override
        public BackupInfoResult[] newArray(int size) {
            return new BackupInfoResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sn);
    }
}
