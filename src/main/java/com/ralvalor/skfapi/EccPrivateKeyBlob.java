/*
 * Holds an ECC private key as a bit length plus key bytes, and carries it through a Parcel as
 * bitLen and then privateKey. The parcel constructor reuses readFromParcel, so reading is defined
 * in one place.
 */
package com.ralvalor.skfapi;

import android.os.Parcel;
import android.os.Parcelable;

public class EccPrivateKeyBlob implements Parcelable {

    /**
     * 密钥比特长度
     */
    public int bitLen;

    /**
     * 密钥
     */
    public byte[] privateKey = new byte[64];


    public EccPrivateKeyBlob() {
    }

    protected EccPrivateKeyBlob(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bitLen);
        dest.writeByteArray(privateKey);
    }

    public void readFromParcel(Parcel in) {
        bitLen = in.readInt();
        // The key array is replaced by one sized from the parcel, so the preset 64 bytes do not
        // limit what is read.
        privateKey = in.createByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EccPrivateKeyBlob> CREATOR =
            new Creator<EccPrivateKeyBlob>() {
                @Override
                public EccPrivateKeyBlob createFromParcel(Parcel in) {
                    return new EccPrivateKeyBlob(in);
                }

                @Override
                public EccPrivateKeyBlob[] newArray(int size) {
                    return new EccPrivateKeyBlob[size];
                }
            };
}
