package com.ralvalor.SafeKey;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * RSA public key: modulus m (big-endian, right-aligned in MAX_CARD_RSA_LEN bytes) and exponent e.
 */
public class XDJA_RSA_PUBKEY implements Parcelable {
    public int bits;
    public byte[] m = new byte[JNIAPI.MAX_CARD_RSA_LEN];
    public int e;

    public static final Creator<XDJA_RSA_PUBKEY> CREATOR = new Creator<XDJA_RSA_PUBKEY>() {
        @Override
        public XDJA_RSA_PUBKEY createFromParcel(Parcel in) {
            XDJA_RSA_PUBKEY obj = new XDJA_RSA_PUBKEY();
            obj.readFromParcel(in);
            return obj;
        }

        @Override
        public XDJA_RSA_PUBKEY[] newArray(int size) {
            return new XDJA_RSA_PUBKEY[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bits);
        dest.writeByteArray(m);
        dest.writeInt(e);
    }

    /**
     * Fills an existing object in the same order as writeToParcel.
     */
    public void readFromParcel(Parcel src) {
        bits = src.readInt();
        m = src.createByteArray();
        e = src.readInt();
    }
}
