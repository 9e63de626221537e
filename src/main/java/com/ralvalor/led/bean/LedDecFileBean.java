/*
 * Carries the two file descriptors of a decryption job, one named for the encrypted file and one
 * for the decrypted file, across binder as ParcelFileDescriptors so the receiver can use the files
 * directly rather than get their contents copied.
 */
package com.ralvalor.led.bean;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

/**
 * 解密时使用的binder传输文件
 */
public class LedDecFileBean implements Parcelable {
    public ParcelFileDescriptor encryptFileFd;
    public ParcelFileDescriptor decryptFileFd;

    public LedDecFileBean(ParcelFileDescriptor encryptFileFd, ParcelFileDescriptor decryptFileFd) {
        this.encryptFileFd = encryptFileFd;
        this.decryptFileFd = decryptFileFd;
    }

    protected LedDecFileBean(Parcel in) {
        // Reads the encrypted descriptor first, then the decrypted one, in writeToParcel's order.
        encryptFileFd = in.readParcelable(ParcelFileDescriptor.class.getClassLoader());
        decryptFileFd = in.readParcelable(ParcelFileDescriptor.class.getClassLoader());
    }

    public static final Creator<LedDecFileBean> CREATOR = new Creator<LedDecFileBean>() {
        @Override
        public LedDecFileBean createFromParcel(Parcel in) {
            return new LedDecFileBean(in);
        }

        @Override
        public LedDecFileBean[] newArray(int size) {
            return new LedDecFileBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Reports CONTENTS_FILE_DESCRIPTOR because the parcel carries descriptors; returning 0
        // would hide that from code that checks describeContents.
        return CONTENTS_FILE_DESCRIPTOR;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is passed through so that PARCELABLE_WRITE_RETURN_VALUE makes each
        // ParcelFileDescriptor close its local descriptor after it is written.
        dest.writeParcelable(encryptFileFd, flags);
        dest.writeParcelable(decryptFileFd, flags);
    }
}
