/*
 * Carries an int code, a string and a byte array together as a Parcelable. Outside the class,
 * instances come from the static create method, because the no-argument constructor is private.
 */
package com.ralvalor.kdc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StringBytesBean implements Parcelable {

    public int ret;
    public String s;
    public byte[] buffer;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order int, string, bytes must match the Parcel constructor. A null array is written
        // as absent, and createByteArray reads it back as null.
        dest.writeInt(this.ret);
        dest.writeString(this.s);
        dest.writeByteArray(this.buffer);
    }

    protected StringBytesBean(Parcel in) {
        this.ret = in.readInt();
        this.s = in.readString();
        this.buffer = in.createByteArray();
    }

    public static final Creator<StringBytesBean> CREATOR = new Creator<StringBytesBean>() {
        @Override
        public StringBytesBean createFromParcel(Parcel source) {
            return new StringBytesBean(source);
        }

        @Override
        public StringBytesBean[] newArray(int size) {
            return new StringBytesBean[size];
        }
    };

    /**
     * Stores the array reference as given, so changes the caller makes to it afterwards show
     * through until the bean is parceled.
     */
    public static StringBytesBean create(int ret, String s, byte[] buffer) {
        StringBytesBean bean = new StringBytesBean();
        bean.ret = ret;
        bean.s = s;
        bean.buffer = buffer;
        return bean;
    }

    private StringBytesBean() {

    }
}
