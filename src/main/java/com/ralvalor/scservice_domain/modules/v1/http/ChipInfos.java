/*
 * Describes one member chip of a cell group by its chip identifier, sync key identifier and sync
 * public key, and carries it through Parcels so that CellGroup can hold a typed list of them.
 */
package com.ralvalor.scservice_domain.modules.v1.http;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>
 * 芯片信息
 * </p>
 *
 */
public class ChipInfos implements Parcelable{

    /**
     * 芯片标识<br>
     * 不可为空
     */
    private String cID;

    /**
     * 同步私钥标识<br>
     * 不可为空
     */
    private String skID;

    /**
     * 同步公钥<br>
     */
    private String skPub;

    public String getSkPub() {
        return skPub;
    }

    public void setSkPub(String skPub) {
        this.skPub = skPub;
    }

    public String getSkID() {
        return skID;
    }

    public void setSkID(String skID) {
        this.skID = skID;
    }

    public String getcID() {
        return cID;
    }

    public void setcID(String cID) {
        this.cID = cID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order cID, skID, skPub. The Parcel constructor must read them
        // in exactly that order, or the values land in the wrong fields.
        dest.writeString(this.cID);
        dest.writeString(this.skID);
        dest.writeString(this.skPub);
    }

    public ChipInfos() {
    }

    protected ChipInfos(Parcel in) {
        this.cID = in.readString();
        this.skID = in.readString();
        this.skPub = in.readString();
    }

    /**
     * CellGroup passes this to createTypedArrayList to rebuild each list element.
     */
    public static final Parcelable.Creator<ChipInfos> CREATOR = new Parcelable.Creator<ChipInfos>() {
        @Override
        public ChipInfos createFromParcel(Parcel source) {
            return new ChipInfos(source);
        }

        @Override
        public ChipInfos[] newArray(int size) {
            return new ChipInfos[size];
        }
    };
}
