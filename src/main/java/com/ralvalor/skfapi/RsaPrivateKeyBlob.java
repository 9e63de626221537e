/*
 * Holds an RSA private key in CRT form: an algorithm ID, the modulus bit length, the modulus, both
 * exponents, the two primes, their exponents and the coefficient. The preset buffers fit a
 * 256-byte modulus and 128-byte halves. The key is carried through a Parcel, and the parcel
 * constructor reuses readFromParcel.
 */
package com.ralvalor.skfapi;

import android.os.Parcel;
import android.os.Parcelable;

public class RsaPrivateKeyBlob implements Parcelable {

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
     * d满足条件:ed ≡ 1 mod k，其中k=(p-1)*(q-1). d的比特长度与NumLen相同
     * MAXRSAMODULUSLEN = 256
     */
    public byte[] privateExponent = new byte[256];

    /**
     * 公钥指数 e
     */
    public byte[] publicExponent = new byte[4];

    /**
     * 素数 p
     * MAXRSAMODULUSLEN/2 = 128
     */
    public byte[] prime1 = new byte[128];

    /**
     * 素数 q
     * MAXRSAMODULUSLEN/2 = 128
     */
    public byte[] prime2 = new byte[128];

    /**
     * 等价于d mod (p-1)
     * MAXRSAMODULUSLEN/2 = 128
     */
    public byte[] prime1Exponent = new byte[128];

    /**
     * 等价于d mod (q-1)
     * MAXRSAMODULUSLEN/2 = 128
     */
    public byte[] prime2Exponent = new byte[128];

    /**
     * 1/q mod p
     * MAXRSAMODULUSLEN/2 = 128
     */
    public byte[] coefficient = new byte[128];

    /**
     * Buffers start zero-filled at their maximum sizes; shorter values are front-padded with
     * zeros, so a 1024-bit modulus (128 bytes) fills the last 128 of 256 bytes.
     */
    public RsaPrivateKeyBlob() {
    }

    protected RsaPrivateKeyBlob(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The wire order puts publicExponent before privateExponent, unlike the field
        // declarations; readFromParcel follows the same order, and the two must change together.
        dest.writeInt(algID);
        dest.writeInt(bitLen);
        dest.writeByteArray(modulus);
        dest.writeByteArray(publicExponent);
        dest.writeByteArray(privateExponent);
        dest.writeByteArray(prime1);
        dest.writeByteArray(prime2);
        dest.writeByteArray(prime1Exponent);
        dest.writeByteArray(prime2Exponent);
        dest.writeByteArray(coefficient);
    }

    public void readFromParcel(Parcel in) {
        algID = in.readInt();
        bitLen = in.readInt();
        // Each array takes the length written to the parcel, so the modulus stays 256 bytes only
        // if it was sent padded to that size.
        modulus = in.createByteArray();
        publicExponent = in.createByteArray();
        privateExponent = in.createByteArray();
        prime1 = in.createByteArray();
        prime2 = in.createByteArray();
        prime1Exponent = in.createByteArray();
        prime2Exponent = in.createByteArray();
        coefficient = in.createByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RsaPrivateKeyBlob> CREATOR =
            new Creator<RsaPrivateKeyBlob>() {
                @Override
                public RsaPrivateKeyBlob createFromParcel(Parcel in) {
                    return new RsaPrivateKeyBlob(in);
                }

                @Override
                public RsaPrivateKeyBlob[] newArray(int size) {
                    return new RsaPrivateKeyBlob[size];
                }
            };
}
