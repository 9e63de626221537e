/*
 * A Parcelable history record for a device backup and restore. It holds eight strings (backup
 * number, chip and serial ids, kek id and algorithm, restore chip id, encrypted kek and its id), a
 * long timestamp and a list of RegionItem records. writeToParcel writes the ten values in
 * declaration order, and the private Parcel constructor reads them back in that same order.
 * Because that constructor is private, outside code rebuilds instances from a parcel only through
 * CREATOR. regions starts as an empty ArrayList so the typed-list read can fill it directly.
 */
package com.ralvalor.scservice_domain.modules.v2.bussiness;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 设 备 备 份 恢 复 历 史 记 录 实 体 类
 */

public class RegionRecordItem implements Parcelable {

    private String backNo;
    private String backChipNo;
    private String backSn;
    private String backKekId;
    private String backKekAlg;
    private String restoreChipNo;
    private String encKek;
    private String encKekId;
    private long time;
    /**
     * The field is declared as ArrayList, so setRegions only accepts an ArrayList, while
     * getRegions exposes it as a List.
     */
    private ArrayList<RegionItem> regions = new ArrayList<>();

    public RegionRecordItem() {

    }

    /**
     * Every read must match the write order in writeToParcel. For example, moving the time read
     * before the strings would misread string data as a long.
     */
    private RegionRecordItem(Parcel parcel) {
        backNo = parcel.readString();
        backChipNo = parcel.readString();
        backSn = parcel.readString();
        backKekId = parcel.readString();
        backKekAlg = parcel.readString();
        restoreChipNo = parcel.readString();
        encKek = parcel.readString();
        encKekId = parcel.readString();
        // The time is read as a long and comes right before the list, matching writeLong in
        // writeToParcel.
        time = parcel.readLong();
        // Fills the list created by the field initialiser, using RegionItem.CREATOR for each
        // element.
        parcel.readTypedList(regions, RegionItem.CREATOR);
    }

    public String getBackSn() {
        return backSn;
    }

    public void setBackSn(String backSn) {
        this.backSn = backSn;
    }

    public String getBackKekId() {
        return backKekId;
    }

    public void setBackKekId(String backKekId) {
        this.backKekId = backKekId;
    }

    public String getBackKekAlg() {
        return backKekAlg;
    }

    public void setBackKekAlg(String backKekAlg) {
        this.backKekAlg = backKekAlg;
    }

    /**
     * 备 份 编 号
     *
     * @return
     */
    public String getBackNo() {
        return backNo;
    }

    public void setBackNo(String backNo) {
        this.backNo = backNo;
    }

    /**
     * 获 取 备 份 id
     *
     * @return
     */
    public String getBackChipNo() {
        return backChipNo;
    }

    public void setBackChipNo(String backChipNo) {
        this.backChipNo = backChipNo;
    }

    /**
     * 获 取 恢 复 id
     *
     * @return
     */
    public String getRestoreChipNo() {
        return restoreChipNo;
    }

    public void setRestoreChipNo(String restoreChipNo) {
        this.restoreChipNo = restoreChipNo;
    }

    /**
     * 获 取 kek
     *
     * @return
     */
    public String getEncKek() {
        return encKek;
    }

    public void setEncKek(String encKek) {
        this.encKek = encKek;
    }

    /**
     * 获 取 kekId
     *
     * @return
     */
    public String getEncKekId() {
        return encKekId;
    }

    public void setEncKekId(String encKekId) {
        this.encKekId = encKekId;
    }

    /**
     * 获 取 创 建 的 时 间 戳
     *
     * @return
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Returns the live list rather than a copy, so a caller who changes it changes this record.
     */
    public List<RegionItem> getRegions() {
        return regions;
    }

    /**
     * If the list is replaced with null, writeTypedList writes a null-list marker and the record
     * still parcels.
     */
    public void setRegions(ArrayList<RegionItem> regions) {
        this.regions = regions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(backNo);
        parcel.writeString(backChipNo);
        parcel.writeString(backSn);
        parcel.writeString(backKekId);
        parcel.writeString(backKekAlg);
        parcel.writeString(restoreChipNo);
        parcel.writeString(encKek);
        parcel.writeString(encKekId);
        parcel.writeLong(time);
        // The list is written last, so it must also be read last.
        parcel.writeTypedList(regions);
    }

    public static final Creator<RegionRecordItem> CREATOR = new Creator<RegionRecordItem>() {
        @Override
        public RegionRecordItem createFromParcel(Parcel in) {
            return new RegionRecordItem(in);
        }

        @Override
        public RegionRecordItem[] newArray(int size) {
            return new RegionRecordItem[size];
        }
    };
}
