/*
 * Carries the three file descriptors of an encryption job, named for the source file, the
 * encrypted header and the encrypted file, across binder as ParcelFileDescriptors. The receiver
 * works on the files directly rather than on copied bytes, and the three descriptors occupy fixed
 * positions in the Parcel that writeToParcel and the Parcel constructor must keep in step.
 */
package com.ralvalor.led.bean;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

/**
 * 加密时使用的binder传输文件
 */
public class LedEncFileBean implements Parcelable {
    public ParcelFileDescriptor sourceFileFd;
    public ParcelFileDescriptor encryptHeadFd;
    public ParcelFileDescriptor encryptFileFd;

    public LedEncFileBean(ParcelFileDescriptor sourceFileFd, ParcelFileDescriptor encryptHeadFd,
                          ParcelFileDescriptor encryptFileFd) {
        this.sourceFileFd = sourceFileFd;
        this.encryptHeadFd = encryptHeadFd;
        this.encryptFileFd = encryptFileFd;
    }

    protected LedEncFileBean(Parcel in) {
        // The order here (source, header, encrypted file) must match writeToParcel.
        sourceFileFd = in.readParcelable(ParcelFileDescriptor.class.getClassLoader());
        encryptHeadFd = in.readParcelable(ParcelFileDescriptor.class.getClassLoader());
        encryptFileFd = in.readParcelable(ParcelFileDescriptor.class.getClassLoader());
    }

    public static final Creator<LedEncFileBean> CREATOR = new Creator<LedEncFileBean>() {
        @Override
        public LedEncFileBean createFromParcel(Parcel in) {
            return new LedEncFileBean(in);
        }

        @Override
        public LedEncFileBean[] newArray(int size) {
            return new LedEncFileBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Reports CONTENTS_FILE_DESCRIPTOR because the parcel holds descriptors.
        return CONTENTS_FILE_DESCRIPTOR;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is passed through so PARCELABLE_WRITE_RETURN_VALUE makes each descriptor close its
        // local copy after writing.
        dest.writeParcelable(sourceFileFd, flags);
        dest.writeParcelable(encryptHeadFd, flags);
        dest.writeParcelable(encryptFileFd, flags);
    }
}
