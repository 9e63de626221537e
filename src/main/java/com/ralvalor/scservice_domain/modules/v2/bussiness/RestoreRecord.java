/*
 * Records one restore event as a timestamp plus three serial numbers, and is Parcelable so Android
 * can pass it between components. A Parcel stores no field names, so the Parcel constructor and
 * writeToParcel must use the same order: the long first, then baChipNo, baSn and reChipNo.
 */
package com.ralvalor.scservice_domain.modules.v2.bussiness;

import android.os.Parcel;
import android.os.Parcelable;

public class RestoreRecord implements Parcelable {

    /**
     * 还原记录生成时间
     */
    private long time;
    /**
     * 备份芯片序列号
     */
    private String baChipNo;
    /**
     * 备份序列号
     */
    private String baSn;
    /**
     * 还原到的芯片序列号
     */
    private String reChipNo;

    public RestoreRecord() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering one side without the other would
     * give values to the wrong fields.
     */
    protected RestoreRecord(Parcel in) {
        time = in.readLong();
        baChipNo = in.readString();
        baSn = in.readString();
        reChipNo = in.readString();
    }

    /**
     * Android finds this public static field named CREATOR to rebuild records, and arrays of them,
     * from a Parcel.
     */
    public static final Creator<RestoreRecord> CREATOR = new Creator<RestoreRecord>() {
        @Override
        public RestoreRecord createFromParcel(Parcel in) {
            return new RestoreRecord(in);
        }

        @Override
        public RestoreRecord[] newArray(int size) {
            return new RestoreRecord[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(time);
        dest.writeString(baChipNo);
        dest.writeString(baSn);
        dest.writeString(reChipNo);
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getBaChipNo() {
        return baChipNo;
    }

    public void setBaChipNo(String baChipNo) {
        this.baChipNo = baChipNo;
    }

    public String getBaSn() {
        return baSn;
    }

    public void setBaSn(String baSn) {
        this.baSn = baSn;
    }

    public String getReChipNo() {
        return reChipNo;
    }

    public void setReChipNo(String reChipNo) {
        this.reChipNo = reChipNo;
    }
}
