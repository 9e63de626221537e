/*
 * Wraps one appId string as a Parcelable: writeToParcel writes just that string and the Parcel
 * constructor reads it back, so a null appId returns as null.
 */
package com.ralvalor.kdc.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 应用 token 中的应用信息，carried inside ClientToken.
 */
public class TokenData implements Parcelable {
    private String appId;

    public TokenData() {
    }

    protected TokenData(Parcel in) {
        appId = in.readString();
    }

    /**
     * CREATOR rebuilds instances from a parcel by delegating to the protected constructor.
     */
    public static final Creator<TokenData> CREATOR = new Creator<TokenData>() {
        @Override
        public TokenData createFromParcel(Parcel in) {
            return new TokenData(in);
        }

        @Override
        public TokenData[] newArray(int size) {
            return new TokenData[size];
        }
    };

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This single string is the entire parceled form.
        dest.writeString(appId);
    }
}
