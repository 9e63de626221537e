/*
 * Parcelable bean that identifies the caller by app ID and package name, together with an int suit
 * value; ClientToken nests it through writeParcelable. The two strings and the int are written and
 * read in the same fixed order.
 */
package com.ralvalor.scservice_domain.modules;

import android.os.Parcel;
import android.os.Parcelable;

public class TokenData implements Parcelable {

    // fields
    private String appId;
    private String packageName;
    private int suit;
    // end fields

    public TokenData() {
    }

    /**
     * The read order, two strings and then the int, mirrors writeToParcel. Reading the int from a
     * string slot would corrupt all the remaining data.
     */
    protected TokenData(Parcel in) {
        appId = in.readString();
        packageName = in.readString();
        suit = in.readInt();
    }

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

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getSuit() {
        return suit;
    }

    public void setSuit(int suit) {
        this.suit = suit;
    }

    /**
     * Returns zero because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeString(packageName);
        dest.writeInt(suit);
    }
}
