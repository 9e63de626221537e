/*
 * Holds the card info fields cardid, cosver, cardtype and reserve as an Android Parcelable.
 * writeToParcel writes them in that order, and createFromParcel and readFromParcel read them back
 * in the same order, so all three must change together.
 */
package com.ralvalor.SafeKey;

import android.os.Parcel;
import android.os.Parcelable;

public class XDJA_DEVINFO implements Parcelable {
    public byte[] cardid = new byte[33];
    public byte[] cosver = new byte[65];
    public int cardtype;
    public int reserve;

    public static final Creator<XDJA_DEVINFO> CREATOR = new Creator<XDJA_DEVINFO>() {
        @Override
        public XDJA_DEVINFO createFromParcel(Parcel in) {
            XDJA_DEVINFO dev = new XDJA_DEVINFO();
            // readByteArray fills the existing 33-byte array and throws when the parceled length
            // differs, so the sender's cardid must still be 33 bytes, and its cosver 65.
            in.readByteArray(dev.cardid);
            in.readByteArray(dev.cosver);
            dev.cardtype =  in.readInt();
            dev.reserve = in.readInt();
            return dev;
        }

        @Override
        public XDJA_DEVINFO[] newArray(int size) {
            return new XDJA_DEVINFO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(cardid);
        dest.writeByteArray(cosver);
        dest.writeInt(cardtype);
        dest.writeInt(reserve);
    }

    public void readFromParcel(Parcel src){
        src.readByteArray(cardid);
        src.readByteArray(cosver);
        cardtype = src.readInt();
        reserve = src.readInt();
    }
}
