/*
 * Carries appID, packageName and suit across a Parcel. With getters but no setters, a filled
 * instance comes from the Parcel constructor; the no-argument constructor leaves the strings null
 * and suit 0.
 */
package com.ralvalor.uniteauth.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述：客户端令牌中被签名的数据：应用 ID、包名、算法套件
 */
public class TokenData implements Parcelable {

    private String appID;

    private String packageName;

    /**
     * 算法套件，0 时不参与签名原文
     */
    private int suit;

    public String getAppID() {
        return appID;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getSuit() {
        return suit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of string, string, int must match the read order in TokenData(Parcel),
        // since a Parcel stores no field names.
        dest.writeString(this.appID);
        dest.writeString(this.packageName);
        dest.writeInt(this.suit);
    }

    public TokenData() {
    }

    protected TokenData(Parcel in) {
        this.appID = in.readString();
        this.packageName = in.readString();
        this.suit = in.readInt();
    }

    public static final Parcelable.Creator<TokenData> CREATOR = new Parcelable.Creator<TokenData>() {
        @Override
        public TokenData createFromParcel(Parcel source) {
            return new TokenData(source);
        }

        @Override
        public TokenData[] newArray(int size) {
            return new TokenData[size];
        }
    };
}
