/*
 * Carries two strings, checkCode and sn, across a Binder boundary as a Parcelable. Parcel values
 * are positional, so writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.ralvalor.scservice.backuprestore.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BackupKeyParam implements Parcelable {

    // fields
    private String checkCode;
    private String sn;
    // end fields

    public BackupKeyParam() {
    }

    /**
     * Used by CREATOR. It reads checkCode and then sn, mirroring writeToParcel, so a null written
     * for either field comes back as null.
     */
    protected BackupKeyParam(Parcel in) {
        checkCode = in.readString();
        sn = in.readString();
    }

    public static final Creator<BackupKeyParam> CREATOR = new Creator<BackupKeyParam>() {
        @Override
        public BackupKeyParam createFromParcel(Parcel in) {
            return new BackupKeyParam(in);
        }

        @Override
        public BackupKeyParam[] newArray(int size) {
            return new BackupKeyParam[size];
        }
    };

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * Zero means no file descriptors are among the contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(checkCode);
        dest.writeString(sn);
    }
}
