/*
 * Passes the encrypt request as file descriptors: the source file, the header file and the
 * encrypted data file go as ParcelFileDescriptors, always in that order. The receiver writes its
 * results straight into the two output descriptors.
 */
package com.ralvalor.kdc.bean;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

public class KdcEncFileBean implements Parcelable {

    public ParcelFileDescriptor sourceFileFd;
    public ParcelFileDescriptor encryptHeadFd;
    public ParcelFileDescriptor encryptFileFd;

    /**
     * @param sourceFileFd  源文件fd
     * @param encryptHeadFd 密文文件fd（包括文件密钥头等消息）
     * @param encryptFileFd 密文文件fd（加密数据部分）
     */
    public KdcEncFileBean(ParcelFileDescriptor sourceFileFd, ParcelFileDescriptor encryptHeadFd,
                          ParcelFileDescriptor encryptFileFd) {
        this.sourceFileFd = sourceFileFd;
        this.encryptHeadFd = encryptHeadFd;
        this.encryptFileFd = encryptFileFd;
    }

    protected KdcEncFileBean(Parcel in) {
        sourceFileFd = in.readParcelable(ParcelFileDescriptor.class.getClassLoader());
        encryptHeadFd = in.readParcelable(ParcelFileDescriptor.class.getClassLoader());
        encryptFileFd = in.readParcelable(ParcelFileDescriptor.class.getClassLoader());
    }

    public static final Creator<KdcEncFileBean> CREATOR = new Creator<KdcEncFileBean>() {
        @Override
        public KdcEncFileBean createFromParcel(Parcel in) {
            return new KdcEncFileBean(in);
        }

        @Override
        public KdcEncFileBean[] newArray(int size) {
            return new KdcEncFileBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Unlike KdcDecFileBean, this always reports file-descriptor contents, even when every
        // field is null.
        return CONTENTS_FILE_DESCRIPTOR;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order matches the Parcel constructor, and writeParcelable lets a null descriptor be
        // written and read back as null.
        dest.writeParcelable(sourceFileFd, flags);
        dest.writeParcelable(encryptHeadFd, flags);
        dest.writeParcelable(encryptFileFd, flags);
    }
}
