package com.ralvalor.SafeKey;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * SM2 public key: the point (x, y) of 32 bytes each, bits is the key length (256).
 */
public class XDJA_SM2_PUBKEY implements Parcelable {
    public int bits = 256;
    public byte[] x = new byte[32];
    public byte[] y = new byte[32];

    public static final Creator<XDJA_SM2_PUBKEY> CREATOR = new Creator<XDJA_SM2_PUBKEY>() {
        @Override
        public XDJA_SM2_PUBKEY createFromParcel(Parcel in) {
            XDJA_SM2_PUBKEY obj = new XDJA_SM2_PUBKEY();
            obj.readFromParcel(in);
            return obj;
        }

        @Override
        public XDJA_SM2_PUBKEY[] newArray(int size) {
            return new XDJA_SM2_PUBKEY[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bits);
        dest.writeByteArray(x);
        dest.writeByteArray(y);
    }

    /**
     * Fills an existing object in the same order as writeToParcel.
     */
    public void readFromParcel(Parcel src) {
        bits = src.readInt();
        x = src.createByteArray();
        y = src.createByteArray();
    }
}
