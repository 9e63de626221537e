/*
 * Parcelable record of a token's contents: an int version, then the app id, package name and
 * fingerprint strings. It travels nested inside LedClientToken. Only the protected Parcel
 * constructor is shown, so code outside the package gets instances through CREATOR.
 */
package com.ralvalor.aarled.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LedTokenData implements Parcelable {

    public int version;

    /**
     * app id
     */
    public String appId;

    /**
     * package name
     */
    public String packageName;

    public String fingerprint;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor below.
        dest.writeInt(this.version);
        dest.writeString(this.appId);
        dest.writeString(this.packageName);
        dest.writeString(this.fingerprint);
    }

    protected LedTokenData(Parcel in) {
        this.version = in.readInt();
        this.appId = in.readString();
        this.packageName = in.readString();
        this.fingerprint = in.readString();
    }

    public static final Creator<LedTokenData> CREATOR = new Creator<LedTokenData>() {
        @Override
        public LedTokenData createFromParcel(Parcel source) {
            return new LedTokenData(source);
        }

        @Override
        public LedTokenData[] newArray(int size) {
            return new LedTokenData[size];
        }
    };
}
