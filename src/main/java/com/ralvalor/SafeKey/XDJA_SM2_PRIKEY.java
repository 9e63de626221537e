package com.ralvalor.SafeKey;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * SM2 private key: the 32-byte scalar d, bits is the key length (256).
 */
public class XDJA_SM2_PRIKEY implements Parcelable {
    public int bits = 256;
    public byte[] d = new byte[32];

    public static final Creator<XDJA_SM2_PRIKEY> CREATOR = new Creator<XDJA_SM2_PRIKEY>() {
        @Override
        public XDJA_SM2_PRIKEY createFromParcel(Parcel in) {
            XDJA_SM2_PRIKEY obj = new XDJA_SM2_PRIKEY();
            obj.readFromParcel(in);
            return obj;
        }

        @Override
        public XDJA_SM2_PRIKEY[] newArray(int size) {
            return new XDJA_SM2_PRIKEY[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bits);
        dest.writeByteArray(d);
    }

    /**
     * Fills an existing object in the same order as writeToParcel.
     */
    public void readFromParcel(Parcel src) {
        bits = src.readInt();
        d = src.createByteArray();
    }
}
