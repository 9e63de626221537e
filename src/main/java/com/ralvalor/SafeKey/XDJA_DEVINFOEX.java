/*
 * Holds the extended card info fields cardid, mcosver, cosver and cardtype as an Android
 * Parcelable. writeToParcel writes them, and createFromParcel or readFromParcel reads them, in one
 * shared field order that all three must keep.
 */
package com.ralvalor.SafeKey;

import android.os.Parcel;
import android.os.Parcelable;

public class XDJA_DEVINFOEX implements Parcelable {
    public byte[] cardid = new byte[64];
    public byte[] mcosver = new byte[256];
    public byte[] cosver = new byte[256];
    public int cardtype;

    public static final Creator<XDJA_DEVINFOEX> CREATOR = new Creator<XDJA_DEVINFOEX>() {
        @Override
        public XDJA_DEVINFOEX createFromParcel(Parcel in) {
            XDJA_DEVINFOEX devinfo = new XDJA_DEVINFOEX();
            // readByteArray copies into the existing array and throws on a length mismatch, so a
            // parceled cardid must be 64 bytes, and mcosver and cosver 256 each.
            in.readByteArray(devinfo.cardid);
            in.readByteArray(devinfo.mcosver);
            in.readByteArray(devinfo.cosver);
            devinfo.cardtype = in.readInt();
            return devinfo;
        }

        @Override
        public XDJA_DEVINFOEX[] newArray(int size) {
            return new XDJA_DEVINFOEX[size];
        }
    };
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(cardid);
        dest.writeByteArray(mcosver);
        dest.writeByteArray(cosver);
        dest.writeInt(cardtype);
    }
    
    public void readFromParcel(Parcel src){
    	src.readByteArray(cardid);
    	src.readByteArray(mcosver);
    	src.readByteArray(cosver);
    	cardtype = src.readInt();
    }
}
