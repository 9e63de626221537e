/*
 * Holds an ECC signature as its r and s byte arrays and carries them through a Parcel, r first and
 * then s.
 */
package com.ralvalor.skfapi;

import android.os.Parcel;
import android.os.Parcelable;

public class EccSignatureBlob implements Parcelable {

    /**
     * Preset to 64 bytes for new objects; after a parcel read, the length is whatever was written.
     */
    public byte[] r = new byte[64];

    public byte[] s = new byte[64];

    public EccSignatureBlob() {
    }

    protected EccSignatureBlob(Parcel in) {
        readFromParcel(in);
    }

    public void readFromParcel(Parcel in) {
        r = in.createByteArray();
        s = in.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(r);
        dest.writeByteArray(s);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EccSignatureBlob> CREATOR =
            new Creator<EccSignatureBlob>() {
                @Override
                public EccSignatureBlob createFromParcel(Parcel in) {
                    return new EccSignatureBlob(in);
                }

                @Override
                public EccSignatureBlob[] newArray(int size) {
                    return new EccSignatureBlob[size];
                }
            };
}
