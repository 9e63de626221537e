/*
 * A Parcelable request that carries two strings, sn and backupSn, across Android process or
 * component boundaries. writeToParcel writes sn and then backupSn, and the Parcel constructor
 * reads them back in that same order. Changing the order on one side alone would swap the two
 * values. CREATOR is the static factory the Parcelable contract uses to rebuild instances.
 */
package com.ralvalor.scservice_domain.modules.v2.bussiness;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获 取 加 密 kek 请 求 实 体 类
 */

public class GetBackupKekSdkRequest implements Parcelable {

    /**
     * Either string may be null. Parcel.writeString and readString carry null through unchanged.
     */
    private String sn;
    private String backupSn;

    public GetBackupKekSdkRequest() {

    }

    protected GetBackupKekSdkRequest(Parcel in) {
        this.sn = in.readString();
        this.backupSn = in.readString();
    }

    public static final Creator<GetBackupKekSdkRequest> CREATOR = new Creator<GetBackupKekSdkRequest>() {
        @Override
        public GetBackupKekSdkRequest createFromParcel(Parcel in) {
            return new GetBackupKekSdkRequest(in);
        }

        @Override
        public GetBackupKekSdkRequest[] newArray(int size) {
            return new GetBackupKekSdkRequest[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(sn);
        parcel.writeString(backupSn);
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getBackupSn() {
        return backupSn;
    }

    public void setBackupSn(String backupSn) {
        this.backupSn = backupSn;
    }
}
