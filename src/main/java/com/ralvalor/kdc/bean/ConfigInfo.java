/*
 * Carries a user id, a signature and a format version, built through create and passed between
 * processes as a Parcelable. The no-arg constructor is private, so create and the Parcel
 * constructor are the only ways to obtain an instance.
 */
package com.ralvalor.kdc.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * @Package: com.ralvalor.kdc.bean
 * @ClassName: ConfigInfo
 * @Description: 配置信息
 */
public class ConfigInfo implements Parcelable {

    private int version; //版本号
    private String signature; //签名
    private String userId; //USER ID

    public static final Creator<ConfigInfo> CREATOR = new Creator<ConfigInfo>() {
        @Override
        public ConfigInfo createFromParcel(Parcel in) {
            return new ConfigInfo(in);
        }

        @Override
        public ConfigInfo[] newArray(int size) {
            return new ConfigInfo[size];
        }
    };

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * create stamps this version into each new instance; a Parcel read restores whatever version
     * was written.
     */
    private static final int CURRENT_VERSION = 1;

    public static ConfigInfo create(String signature, String userid) {
        // TextUtils.isEmpty treats null and empty alike. Either missing value throws
        // NullPointerException instead of returning a half-filled object.
        if (TextUtils.isEmpty(signature) || TextUtils.isEmpty(userid)) {
            throw new NullPointerException("Param is null!");
        }
        ConfigInfo configInfo = new ConfigInfo();
        configInfo.signature = signature;
        configInfo.userId = userid;
        configInfo.version = CURRENT_VERSION;
        return configInfo;
    }


    private ConfigInfo() {

    }

    protected ConfigInfo(Parcel in) {
        // The field order version, signature, userId must match writeToParcel.
        version = in.readInt();
        signature = in.readString();
        userId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(version);
        dest.writeString(signature);
        dest.writeString(userId);
    }
}
