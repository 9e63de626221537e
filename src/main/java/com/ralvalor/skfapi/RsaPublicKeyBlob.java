/*
 * Holds an RSA public key as an algorithm ID, a modulus bit length, modulus bytes and public
 * exponent bytes, and carries them through a Parcel in that order. These four fields are written
 * in the same order as the first four of RsaPrivateKeyBlob.
 */
package com.ralvalor.skfapi;

import android.os.Parcel;
import android.os.Parcelable;

public class RsaPublicKeyBlob implements Parcelable {

    /**
     * [in] 算法标识:
     * #define SGD_RSA  0x00010000
     */
    public int algID;

    /**
     * 密钥的模长
     */
    public int bitLen;

    /**
     * 模数n=p*q，n的比特长度与NumLen相同。长度不足MAX_RSA_MODULUS_LEN的，前补零。
     * MAXRSAMODULUSLEN = 256
     */
    public byte[] modulus = new byte[256];

    /**
     * 公钥指数 e
     */
    public byte[] publicExponent = new byte[4];

    public RsaPublicKeyBlob() {
    }

    protected RsaPublicKeyBlob(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(algID);
        dest.writeInt(bitLen);
        dest.writeByteArray(modulus);
        dest.writeByteArray(publicExponent);
    }

    public void readFromParcel(Parcel in) {
        algID = in.readInt();
        bitLen = in.readInt();
        // The modulus keeps the parcel's length; with front zero padding, a 2048-bit key fills all
        // 256 bytes.
        modulus = in.createByteArray();
        publicExponent = in.createByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RsaPublicKeyBlob> CREATOR =
            new Creator<RsaPublicKeyBlob>() {
                @Override
                public RsaPublicKeyBlob createFromParcel(Parcel in) {
                    return new RsaPublicKeyBlob(in);
                }

                @Override
                public RsaPublicKeyBlob[] newArray(int size) {
                    return new RsaPublicKeyBlob[size];
                }
            };
}
