/*
 * Carries a block cipher's IV and three control integers through a Parcel, always in the order IV,
 * IVLen, paddingType, feedBitLen. The parcel constructor and writeToParcel must keep that order
 * together.
 */
package com.ralvalor.skfapi;

import android.os.Parcel;
import android.os.Parcelable;

public class BlockCipherParam implements Parcelable {

    /** 加解密IV */
    public byte[] IV = new byte[32];

    /** 底层密码库控制字，不需要关注 */
    public int IVLen;

    /** 底层密码库控制字，不需要关注 */
    public int paddingType;

    /** 底层密码库控制字，不需要关注 */
    public int feedBitLen;

    public BlockCipherParam() {}

    protected BlockCipherParam(Parcel in) {
        // createByteArray replaces the preset 32-byte IV with an array of the written length, so
        // 32 holds only for objects built with the no-arg constructor.
        IV = in.createByteArray();
        IVLen = in.readInt();
        paddingType = in.readInt();
        feedBitLen = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(IV);
        dest.writeInt(IVLen);
        dest.writeInt(paddingType);
        dest.writeInt(feedBitLen);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BlockCipherParam> CREATOR =
            new Creator<BlockCipherParam>() {
                @Override
                public BlockCipherParam createFromParcel(Parcel in) {
                    return new BlockCipherParam(in);
                }

                @Override
                public BlockCipherParam[] newArray(int size) {
                    return new BlockCipherParam[size];
                }
            };
}
