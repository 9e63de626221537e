/*
 * Pairs a backup serial number with its kek value and makes the pair Parcelable. The Parcel
 * constructor reads baSn and then baKek, the order writeToParcel writes them, so the two methods
 * must be changed together.
 */
package com.ralvalor.scservice_domain.modules.v2.bussiness;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 备份文件对应的kek密钥
 **/
public class UploadBackupKek implements Parcelable {
    private String baSn;
    private String baKek;

    public UploadBackupKek() {
    }

    protected UploadBackupKek(Parcel in) {
        baSn = in.readString();
        baKek = in.readString();
    }

    public String getBaSn() {
        return baSn;
    }

    public void setBaSn(String baSn) {
        this.baSn = baSn;
    }

    public String getBaKek() {
        return baKek;
    }

    public void setBaKek(String baKek) {
        this.baKek = baKek;
    }

    /**
     * Android uses this CREATOR field to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<UploadBackupKek> CREATOR = new Creator<UploadBackupKek>() {
        @Override
        public UploadBackupKek createFromParcel(Parcel in) {
            return new UploadBackupKek(in);
        }

        @Override
        public UploadBackupKek[] newArray(int size) {
            return new UploadBackupKek[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(baSn);
        dest.writeString(baKek);
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled content holds no file descriptors.
        return 0;
    }
}
