/*
 * Holds an ECC ciphertext and carries it through a Parcel: two coordinate arrays, a hash, then the
 * cipher bytes with a separate length. The parcel constructor delegates to readFromParcel, so one
 * read sequence mirrors writeToParcel.
 */
package com.ralvalor.skfapi;

import android.os.Parcel;
import android.os.Parcelable;

public class EccCipherBlob implements Parcelable {

    /**
     * These are preset buffers for new objects; a parcel read swaps them for arrays of whatever
     * length was written.
     */
    public byte[] xXCoordinate = new byte[64];
    public byte[] yCoordinate = new byte[64];
    public byte[] hash = new byte[32];

    /**
     * 密文数据长度
     */
    public int cipherLen;

    /**
     * 密文数据
     */
    public byte[] cipher = new byte[1];

    public EccCipherBlob() {
    }

    protected EccCipherBlob(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(xXCoordinate);
        dest.writeByteArray(yCoordinate);
        dest.writeByteArray(hash);
        // cipherLen travels apart from cipher, whose array carries its own length, so whoever
        // fills the object keeps the two in step.
        dest.writeInt(cipherLen);
        dest.writeByteArray(cipher);
    }

    public void readFromParcel(Parcel in) {
        xXCoordinate = in.createByteArray();
        yCoordinate = in.createByteArray();
        hash = in.createByteArray();
        cipherLen = in.readInt();
        cipher = in.createByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EccCipherBlob> CREATOR =
            new Creator<EccCipherBlob>() {
                @Override
                public EccCipherBlob createFromParcel(Parcel in) {
                    return new EccCipherBlob(in);
                }

                @Override
                public EccCipherBlob[] newArray(int size) {
                    return new EccCipherBlob[size];
                }
            };
}
