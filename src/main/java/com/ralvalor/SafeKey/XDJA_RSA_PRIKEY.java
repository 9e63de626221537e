/*
 * Parcelable holder for an RSA private key that writes and reads its fields in one fixed order, so
 * an object parceled by writeToParcel comes back equal through CREATOR. Its buffers start at
 * MAX_CARD_RSA_LEN or MIN_CARD_PRIME_LEN bytes, but reading from a parcel replaces each buffer
 * with an array of whatever length was written.
 */
package com.ralvalor.SafeKey;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * RSA private key: modulus m, exponents e and d, and the CRT parts p, q, dp, dq, ce (q^-1 mod p),
 * each right-aligned in its buffer.
 */
public class XDJA_RSA_PRIKEY implements Parcelable {
    public int bits;
    /**
     * m and d share the full modulus width, while the five prime-sized parts are half-width.
     */
    public byte[] m = new byte[JNIAPI.MAX_CARD_RSA_LEN];
    public int e;
    public byte[] d = new byte[JNIAPI.MAX_CARD_RSA_LEN];
    public byte[] p = new byte[JNIAPI.MIN_CARD_PRIME_LEN];
    public byte[] q = new byte[JNIAPI.MIN_CARD_PRIME_LEN];
    public byte[] dp = new byte[JNIAPI.MIN_CARD_PRIME_LEN];
    public byte[] dq = new byte[JNIAPI.MIN_CARD_PRIME_LEN];
    public byte[] ce = new byte[JNIAPI.MIN_CARD_PRIME_LEN];

    public static final Creator<XDJA_RSA_PRIKEY> CREATOR = new Creator<XDJA_RSA_PRIKEY>() {
        @Override
        public XDJA_RSA_PRIKEY createFromParcel(Parcel in) {
            XDJA_RSA_PRIKEY obj = new XDJA_RSA_PRIKEY();
            // The new object's preallocated buffers are discarded here, because readFromParcel
            // assigns fresh arrays.
            obj.readFromParcel(in);
            return obj;
        }

        @Override
        public XDJA_RSA_PRIKEY[] newArray(int size) {
            return new XDJA_RSA_PRIKEY[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match readFromParcel field for field, or every later value is misread.
        dest.writeInt(bits);
        dest.writeByteArray(m);
        dest.writeInt(e);
        dest.writeByteArray(d);
        dest.writeByteArray(p);
        dest.writeByteArray(q);
        dest.writeByteArray(dp);
        dest.writeByteArray(dq);
        dest.writeByteArray(ce);
    }

    /**
     * Fills an existing object in the same order as writeToParcel.
     */
    public void readFromParcel(Parcel src) {
        bits = src.readInt();
        // createByteArray allocates an array of the parceled length, and returns null if null was
        // written.
        m = src.createByteArray();
        e = src.readInt();
        d = src.createByteArray();
        p = src.createByteArray();
        q = src.createByteArray();
        dp = src.createByteArray();
        dq = src.createByteArray();
        ce = src.createByteArray();
    }
}
