/*
 * Holds one cell group record as plain string fields plus a list of member chip entries, and moves
 * it across Android process boundaries through the Parcelable contract. Callers fill it through
 * the no-argument constructor and setters. writeToParcel flattens every field in a fixed order,
 * and the Parcel constructor, reached through CREATOR, reads them back in that same order. It also
 * carries the ISignable marker, which adds no methods.
 */
package com.ralvalor.scservice_domain.modules.v1.http;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * <p>
 * CellGroup数据对象
 * </p>
 *
 */
public class CellGroup implements Parcelable, ISignable {

    /**
     * 应用标识:SC分配的应用标识<br>
     * 可为空
     */
    private String appID;

    /**
     * 单元组标识<br>
     * 不可为空
     */
    private String cgID;

    /**
     * 单元组版本<br>
     * 不可为空
     */
    private String cgVer;

    /**
     * 单元组创建者:创建单元组管理设备的芯片标识<br>
     * 不可为空
     */
    private String creatorCID;

    /**
     * 默认参与者组ID
     */
    private String defaultPgID;

    /**
     * 应用组标识<br>
     * 可为空
     */
    private String agID;

    /**
     * 会话密钥算法标识<font color=red>SM4|SM1</font><br>
     * 可为空
     */
    private String skAlg;

    /**
     * 创建时间<br>
     * 不可为空
     */
    private String cT;

    /**
     * 更新时间<br>
     * 不可为空
     */
    private String uT;

    /**
     * 单元组成员信息<br>
     * 不可为空,至少包含一个数据
     */
    private List<ChipInfos> chipInfos;

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setCgID(String cgID) {
        this.cgID = cgID;
    }

    public void setCgVer(String cgVer) {
        this.cgVer = cgVer;
    }

    public void setCreatorCID(String creatorCID) {
        this.creatorCID = creatorCID;
    }

    public void setAgID(String agID) {
        this.agID = agID;
    }

    public void setSkAlg(String skAlg) {
        this.skAlg = skAlg;
    }

    public void setcT(String cT) {
        this.cT = cT;
    }

    public void setuT(String uT) {
        this.uT = uT;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getChipInfos and in the next writeToParcel.
     */
    public void setChipInfos(List<ChipInfos> chipInfos) {
        this.chipInfos = chipInfos;
    }

    public String getAppID() {
        return appID;
    }

    public String getCgID() {
        return cgID;
    }

    public String getCgVer() {
        return cgVer;
    }

    public String getCreatorCID() {
        return creatorCID;
    }

    public String getAgID() {
        return agID;
    }

    public String getSkAlg() {
        return skAlg;
    }

    public String getcT() {
        return cT;
    }

    public String getuT() {
        return uT;
    }

    public List<ChipInfos> getChipInfos() {
        return chipInfos;
    }

    public String getDefaultPgID() {
        return defaultPgID;
    }

    public void setDefaultPgID(String defaultPgID) {
        this.defaultPgID = defaultPgID;
    }

    @Override
    public int describeContents() {
        // Zero, because none of the fields is a file descriptor, so no special contents flags
        // apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appID);
        dest.writeString(this.cgID);
        dest.writeString(this.cgVer);
        dest.writeString(this.creatorCID);
        // defaultPgID is written fifth, not in declaration order, and the Parcel constructor also
        // reads it fifth. Both sides must change together if a field is added or reordered.
        dest.writeString(this.defaultPgID);
        dest.writeString(this.agID);
        dest.writeString(this.skAlg);
        dest.writeString(this.cT);
        dest.writeString(this.uT);
        // A null list is written as a marker that createTypedArrayList turns back into null.
        // Otherwise each element is flattened by its own writeToParcel.
        dest.writeTypedList(this.chipInfos);
    }

    public CellGroup() {
    }

    protected CellGroup(Parcel in) {
        this.appID = in.readString();
        this.cgID = in.readString();
        this.cgVer = in.readString();
        this.creatorCID = in.readString();
        this.defaultPgID = in.readString();
        this.agID = in.readString();
        this.skAlg = in.readString();
        this.cT = in.readString();
        this.uT = in.readString();
        // Uses ChipInfos.CREATOR to rebuild each element, so it only matches a list written by
        // writeTypedList in writeToParcel.
        this.chipInfos = in.createTypedArrayList(ChipInfos.CREATOR);
    }

    /**
     * Android looks up this public static field by name when unparcelling, and newArray lets the
     * framework build typed CellGroup arrays.
     */
    public static final Parcelable.Creator<CellGroup> CREATOR = new Parcelable.Creator<CellGroup>() {
        @Override
        public CellGroup createFromParcel(Parcel source) {
            return new CellGroup(source);
        }

        @Override
        public CellGroup[] newArray(int size) {
            return new CellGroup[size];
        }
    };
}
