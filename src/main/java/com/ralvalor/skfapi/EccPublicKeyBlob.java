/*
 * Holds an ECC public key as a bit length and X and Y coordinate bytes, and carries them through a
 * Parcel in that order. EnvelopedKeyBlob nests it, writing it with writeParcelable and reading it
 * back through this CREATOR.
 */
package com.ralvalor.skfapi;

import android.os.Parcel;
import android.os.Parcelable;

public class EccPublicKeyBlob implements Parcelable {

    /**
     * 密钥比特长度
     */
    public int bitLen;

    /**
     * X 坐标
     */
    public byte[] xCoordinate = new byte[64];

    /**
     * Y 坐标
     */
    public byte[] yCoordinate = new byte[64];


    public EccPublicKeyBlob() {
    }

    protected EccPublicKeyBlob(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Must read in the order writeToParcel writes: bitLen, then X, then Y.
     */
    public void readFromParcel(Parcel in) {
        bitLen = in.readInt();
        xCoordinate = in.createByteArray();
        yCoordinate = in.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bitLen);
        dest.writeByteArray(xCoordinate);
        dest.writeByteArray(yCoordinate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EccPublicKeyBlob> CREATOR =
            new Creator<EccPublicKeyBlob>() {
                @Override
                public EccPublicKeyBlob createFromParcel(Parcel in) {
                    return new EccPublicKeyBlob(in);
                }

                @Override
                public EccPublicKeyBlob[] newArray(int size) {
                    return new EccPublicKeyBlob[size];
                }
            };
}
