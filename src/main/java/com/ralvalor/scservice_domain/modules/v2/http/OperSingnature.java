/*
 * Holds an operation signature record as four unparsed strings: a version, an application ID, and
 * creation and update times. It is a mutable bean implementing ISignable and Parcelable. Its
 * fields are written and read in the same order, with ver first.
 */
package com.ralvalor.scservice_domain.modules.v2.http;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvalor.scservice_domain.modules.v1.http.ISignable;

/**
 * 操作签名
 */
public class OperSingnature implements Parcelable, ISignable {

    private String ver;//签名版本号
    private String appID;//应用id
    private String  createTime;//创建时间
    private String updateTime;//修改时间

    public OperSingnature() {

    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Reads ver, appID, createTime and updateTime in that order, matching writeToParcel; the times
     * stay strings, so no date format is checked.
     */
    protected OperSingnature(Parcel in) {
        ver = in.readString();
        appID = in.readString();
        createTime = in.readString();
        updateTime = in.readString();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ver);
        dest.writeString(appID);
        dest.writeString(createTime);
        dest.writeString(updateTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this field by name to recreate instances from a Parcel.
     */
    public static final Creator<OperSingnature> CREATOR = new Creator<OperSingnature>() {
        @Override
        public OperSingnature createFromParcel(Parcel in) {
            return new OperSingnature(in);
        }

        @Override
        public OperSingnature[] newArray(int size) {
            return new OperSingnature[size];
        }
    };
}
