/*
 * Describes one business member group as exchanged over HTTP: its application and group
 * identifiers, group and WK key versions, creator CID, owning application group, signing
 * algorithm, the list of member chips and two certificates. Plain getters and setters expose each
 * field. Parcelable support lets the whole group, including its nested ChipInfos list, be passed
 * between Android components. The Parcel constructor and writeToParcel must keep the same field
 * order.
 */
package com.ralvalor.scservice_domain.modules.v2.http;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvalor.scservice_domain.modules.v1.http.ISignable;

import java.util.List;

/**
 * 业务成员
 */

public class CellGroup implements Parcelable, ISignable {

    private String appID;//SCService 注册时分配的应用编号
    private String cgID;// 业务成员编号
    private String sn;// 签名企业自己的证书序列号
    private String cgVer;//业务单元的版本
    private String wkVer;//WK密钥的版本
    private String creatorCID;//群创建者CID
    private String agID;//成员组所属应用组编号
    private String skAlg;//签名算法
    /**
     * Each element is itself Parcelable, so the list is written with writeTypedList and read back
     * through ChipInfos.CREATOR.
     */
    private List<ChipInfos> chipInfos;//成员组成员
    private String ct;//签名存储证书
    private String ut;//签名更新证书

    public CellGroup() {

    }

    protected CellGroup(Parcel in) {
        appID = in.readString();
        cgID = in.readString();
        sn = in.readString();
        cgVer = in.readString();
        wkVer = in.readString();
        creatorCID = in.readString();
        agID = in.readString();
        skAlg = in.readString();
        // Rebuilds the member list by calling ChipInfos.CREATOR once per element and keeps the
        // original element order; a null list written by writeTypedList comes back as null rather
        // than as an empty list.
        chipInfos = in.createTypedArrayList(ChipInfos.CREATOR);
        ct = in.readString();
        ut = in.readString();
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getCgID() {
        return cgID;
    }

    public void setCgID(String cgID) {
        this.cgID = cgID;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getCgVer() {
        return cgVer;
    }

    public void setCgVer(String cgVer) {
        this.cgVer = cgVer;
    }

    public String getWkVer() {
        return wkVer;
    }

    public void setWkVer(String wkVer) {
        this.wkVer = wkVer;
    }

    public String getCreatorCID() {
        return creatorCID;
    }

    public void setCreatorCID(String creatorCID) {
        this.creatorCID = creatorCID;
    }

    public String getAgID() {
        return agID;
    }

    public void setAgID(String agID) {
        this.agID = agID;
    }

    public String getSkAlg() {
        return skAlg;
    }

    public void setSkAlg(String skAlg) {
        this.skAlg = skAlg;
    }

    /**
     * Returns the stored list itself, so changes made through it change this group.
     */
    public List<ChipInfos> getChipInfos() {
        return chipInfos;
    }

    public void setChipInfos(List<ChipInfos> chipInfos) {
        this.chipInfos = chipInfos;
    }

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public String getUt() {
        return ut;
    }

    public void setUt(String ut) {
        this.ut = ut;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appID);
        dest.writeString(cgID);
        dest.writeString(sn);
        dest.writeString(cgVer);
        dest.writeString(wkVer);
        dest.writeString(creatorCID);
        dest.writeString(agID);
        dest.writeString(skAlg);
        // Sits between skAlg and ct, matching the position where the constructor reads the list;
        // moving it on one side only would misalign ct and ut.
        dest.writeTypedList(chipInfos);
        dest.writeString(ct);
        dest.writeString(ut);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CellGroup> CREATOR = new Creator<CellGroup>() {
        @Override
        public CellGroup createFromParcel(Parcel in) {
            return new CellGroup(in);
        }

        @Override
        public CellGroup[] newArray(int size) {
            return new CellGroup[size];
        }
    };
}
