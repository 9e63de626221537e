/*
 * Reports the outcome of restoring private areas from a backup: the backup number, the backup file
 * serial number and the ids of regions restored. It is Parcelable, writing the two strings and
 * then the list, and the Parcel constructor reads them back in that same order.
 */
package com.ralvalor.scservice_domain.modules.v2.bussiness;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class UploadPrivateAreaRestoreResult implements Parcelable {
    /**
     * 备份编号
     */
    private String backNo;
    /**
     * 备份文件序列号
     */
    private String backSn;
    /**
     * 还原后的响应，回应还原成功的区域id列表
     */
    private List<Integer> regionIds = new ArrayList<Integer>();

    /**
     * The region list starts empty from the field initializer, not null.
     */
    public UploadPrivateAreaRestoreResult() {
    }

    /**
     * readList appends into the empty list made by the field initializer; the class loader of
     * Integer is passed for looking up the boxed elements.
     */
    public UploadPrivateAreaRestoreResult(Parcel in) {
        backNo = in.readString();
        backSn = in.readString();
        in.readList(regionIds, Integer.class.getClassLoader());
    }

    public UploadPrivateAreaRestoreResult(String backNo, String backSn, List<Integer> regionIds) {
        this.backNo = backNo;
        this.backSn = backSn;
        // Stores the given list itself, not a copy, so later changes by the caller show up here;
        // passing null leaves regionIds null, and writeList then writes a null list.
        this.regionIds = regionIds;
    }

    public static final Creator<UploadPrivateAreaRestoreResult> CREATOR = new Creator<UploadPrivateAreaRestoreResult>() {
        @Override
        public UploadPrivateAreaRestoreResult createFromParcel(Parcel in) {
            return new UploadPrivateAreaRestoreResult(in);
        }

        @Override
        public UploadPrivateAreaRestoreResult[] newArray(int size) {
            return new UploadPrivateAreaRestoreResult[size];
        }
    };

    public String getBackNo() {
        return backNo;
    }

    public void setBackNo(String backNo) {
        this.backNo = backNo;
    }

    public String getBackSn() {
        return backSn;
    }

    public void setBackSn(String backSn) {
        this.backSn = backSn;
    }

    public List<Integer> getRegionIds() {
        // Returns the live list, so callers can add region ids in place.
        return regionIds;
    }

    public void setRegionIds(List<Integer> regionIds) {
        this.regionIds = regionIds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(backNo);
        dest.writeString(backSn);
        dest.writeList(regionIds);
    }
}
