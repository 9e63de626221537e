/*
 * Represents a party group: a versioned record naming its application, creator chip, optional
 * application group and timestamps, plus the identifiers of the cell groups it contains. It is
 * filled through setters, carries the ISignable marker, and is flattened to and from an Android
 * Parcel. The cell group identifiers travel as a string list after the seven scalar fields.
 */
package com.ralvalor.scservice_domain.modules.v1.http;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * <p>
 * 参与者组/Ⅱ类报文
 * </p>
 *
 */
public class PartyGroup implements Parcelable, ISignable{

    /**
     * 参与者组版本号<br>
     * 不可为空
     */
    private String pgVer;

    /**
     * 应用标识<br>
     * 不可为空
     */
    private String appID;

    /**
     * 参与者组标识<br>
     * 不可为空
     */
    private String pgID;

    /**
     * 创建者芯片CID<br>
     * 不可为空
     */
    private String creatorCID;

    /**
     * 应用组标识<br>
     * 可为空<br>
     * 若存在，将属于该应用组
     */
    private String agID;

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
     * 单元组标识列表<br>
     * 不可为空<br>
     * 至少应包含一个元素
     */
    private List<String> cgIDs;

    public String getPgVer() {
        return pgVer;
    }

    public void setPgVer(String pgVer) {
        this.pgVer = pgVer;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setPgID(String pgID) {
        this.pgID = pgID;
    }

    public void setCreatorCID(String creatorCID) {
        this.creatorCID = creatorCID;
    }

    public void setAgID(String agID) {
        this.agID = agID;
    }

    public void setcT(String cT) {
        this.cT = cT;
    }

    public void setuT(String uT) {
        this.uT = uT;
    }

    /**
     * Keeps the caller's list reference with no size or null check, so an empty or null list is
     * stored as given, and later changes to the list show through getCgIDs.
     */
    public void setCgIDs(List<String> cgIDs) {
        this.cgIDs = cgIDs;
    }

    public String getAppID() {
        return appID;
    }

    public String getPgID() {
        return pgID;
    }

    public String getCreatorCID() {
        return creatorCID;
    }

    public String getAgID() {
        return agID;
    }

    public String getcT() {
        return cT;
    }

    public String getuT() {
        return uT;
    }

    public List<String> getCgIDs() {
        return cgIDs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pgVer);
        dest.writeString(this.appID);
        dest.writeString(this.pgID);
        dest.writeString(this.creatorCID);
        dest.writeString(this.agID);
        dest.writeString(this.cT);
        dest.writeString(this.uT);
        // writeStringList records a null list as a null marker, which createStringArrayList reads
        // back as null. Otherwise it writes the count and then each string.
        dest.writeStringList(this.cgIDs);
    }

    public PartyGroup() {
    }

    protected PartyGroup(Parcel in) {
        this.pgVer = in.readString();
        this.appID = in.readString();
        this.pgID = in.readString();
        this.creatorCID = in.readString();
        this.agID = in.readString();
        this.cT = in.readString();
        this.uT = in.readString();
        // This read must stay last because the list was written last. It rebuilds the identifiers
        // as a new ArrayList rather than as the list object originally set.
        this.cgIDs = in.createStringArrayList();
    }

    public static final Parcelable.Creator<PartyGroup> CREATOR = new Parcelable.Creator<PartyGroup>() {
        @Override
        public PartyGroup createFromParcel(Parcel source) {
            return new PartyGroup(source);
        }

        @Override
        public PartyGroup[] newArray(int size) {
            return new PartyGroup[size];
        }
    };
}
