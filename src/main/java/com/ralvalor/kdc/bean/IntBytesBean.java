/*
 * Pairs an int with a byte array so both can be returned across processes in one Parcelable;
 * instances come only from create or CREATOR.
 */
package com.ralvalor.kdc.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Package: com.ralvalor.kdc.bean
 * @ClassName: IntBytesBean
 * @Description: int与字节数组 bean类
 */
public class IntBytesBean implements Parcelable {

    public int ret;

    public byte[] result;

    public static IntBytesBean create(int ret, byte[] result) {
        IntBytesBean bean = new IntBytesBean();
        bean.ret = ret;
        // Stores the caller's array reference as is, so later changes to that array show in the
        // bean.
        bean.result = result;
        return bean;
    }

    private IntBytesBean() {

    }

    protected IntBytesBean(Parcel in) {
        ret = in.readInt();
        // createByteArray returns null when a null array was written, so a null result survives
        // the round trip.
        result = in.createByteArray();
    }

    public static final Creator<IntBytesBean> CREATOR = new Creator<IntBytesBean>() {
        @Override
        public IntBytesBean createFromParcel(Parcel in) {
            return new IntBytesBean(in);
        }

        @Override
        public IntBytesBean[] newArray(int size) {
            return new IntBytesBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ret);
        dest.writeByteArray(result);
    }
}
