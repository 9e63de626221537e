package com.ralvalor.SafeKey;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * SM2 curve parameters, 32 bytes each: prime p, coefficients a and b, order n and the base point (x, y).
 */
public class XDJA_SM2_PARAM implements Parcelable {
    public byte[] p = new byte[32];
    public byte[] a = new byte[32];
    public byte[] b = new byte[32];
    public byte[] n = new byte[32];
    public byte[] x = new byte[32];
    public byte[] y = new byte[32];

    public static final Creator<XDJA_SM2_PARAM> CREATOR = new Creator<XDJA_SM2_PARAM>() {
        @Override
        public XDJA_SM2_PARAM createFromParcel(Parcel in) {
            XDJA_SM2_PARAM obj = new XDJA_SM2_PARAM();
            obj.readFromParcel(in);
            return obj;
        }

        @Override
        public XDJA_SM2_PARAM[] newArray(int size) {
            return new XDJA_SM2_PARAM[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(p);
        dest.writeByteArray(a);
        dest.writeByteArray(b);
        dest.writeByteArray(n);
        dest.writeByteArray(x);
        dest.writeByteArray(y);
    }

    /**
     * Fills an existing object in the same order as writeToParcel.
     */
    public void readFromParcel(Parcel src) {
        p = src.createByteArray();
        a = src.createByteArray();
        b = src.createByteArray();
        n = src.createByteArray();
        x = src.createByteArray();
        y = src.createByteArray();
    }
}
