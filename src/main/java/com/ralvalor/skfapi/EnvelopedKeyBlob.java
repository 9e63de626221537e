/*
 * Bundles a key envelope: a version, a symmetric algorithm ID, a key bit length, the encrypted
 * private-key bytes, an ECC public key, and an ECC ciphertext of the symmetric key. It carries
 * these through a Parcel in one fixed order. The two nested blobs go in as Parcelables, so their
 * own writeToParcel and CREATOR handle their inner fields.
 */
package com.ralvalor.skfapi;

import android.os.Parcel;
import android.os.Parcelable;

public class EnvelopedKeyBlob implements Parcelable {

    /**
     * 数字信封版本
     */
    public int version = 1;

    /**
     * 对称算法标识
     * #define SGD_SYN_TDES_ID         0x00000001
     * #define SGD_SYN_SINGLE_DES_ID   0x00000002
     * #define SGD_SYN_AES_ID          0x00000004
     * #define SGD_SYN_DES_ID          0x00000010
     * #define SGD_SYN_SMS4_ID         0x00000200
     */
    public int ulSymmAlgID;

    /**
     * 密钥比特长度
     */
    public int ulBits;

    /**
     * ECC私钥的加密密钥密文数据
     */
    public byte[] cbEncryptedPriKey = new byte[64];


    /**
     * ECC公钥
     */
    public EccPublicKeyBlob pubKey = new EccPublicKeyBlob();

    /**
     * 用ECC公钥加密的对称密钥的密文数据
     */
    public EccCipherBlob eccCipherBlob = new EccCipherBlob();

    /**
     * A new envelope starts at version 1, with empty nested public-key and cipher blobs.
     */
    public EnvelopedKeyBlob() {
    }

    protected EnvelopedKeyBlob(Parcel in) {
        readFromParcel(in);
    }

    public void readFromParcel(Parcel in) {
        version = in.readInt();
        ulSymmAlgID = in.readInt();
        ulBits = in.readInt();
        cbEncryptedPriKey = in.createByteArray();
        // Each nested blob is rebuilt with its own class's loader; a nested blob written as null
        // comes back as null.
        pubKey = in.readParcelable(EccPublicKeyBlob.class.getClassLoader());
        eccCipherBlob = in.readParcelable(EccCipherBlob.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(version);
        dest.writeInt(ulSymmAlgID);
        dest.writeInt(ulBits);
        dest.writeByteArray(cbEncryptedPriKey);
        // flags are passed through so that each nested blob is written with the same write
        // context.
        dest.writeParcelable(pubKey, flags);
        dest.writeParcelable(eccCipherBlob, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EnvelopedKeyBlob> CREATOR =
            new Creator<EnvelopedKeyBlob>() {
                @Override
                public EnvelopedKeyBlob createFromParcel(Parcel in) {
                    return new EnvelopedKeyBlob(in);
                }

                @Override
                public EnvelopedKeyBlob[] newArray(int size) {
                    return new EnvelopedKeyBlob[size];
                }
            };
}
