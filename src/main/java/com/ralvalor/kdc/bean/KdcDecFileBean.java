/*
 * Carries the same decrypt request with file descriptors instead of binder streams. The encrypted
 * file, the output file and the encrypted file key cross processes, and the two descriptors let
 * the receiver read and write the files directly.
 */
package com.ralvalor.kdc.bean;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

public class KdcDecFileBean implements Parcelable {

    public ParcelFileDescriptor encryptFileFd; //需要解密的文件
    public ParcelFileDescriptor decryptFileFd; //解密后的文件
    public String encFileKey; //加密文件的密钥密文

    public KdcDecFileBean(ParcelFileDescriptor encryptFileFd, ParcelFileDescriptor decryptFileFd,
                          String encFileKey) {
        this.encryptFileFd = encryptFileFd;
        this.decryptFileFd = decryptFileFd;
        this.encFileKey = encFileKey;
    }

    protected KdcDecFileBean(Parcel in) {
        // The read order must match writeToParcel: encrypted file, decrypted file, then the key.
        encryptFileFd = in.readParcelable(ParcelFileDescriptor.class.getClassLoader());
        decryptFileFd = in.readParcelable(ParcelFileDescriptor.class.getClassLoader());
        encFileKey = in.readString();
    }

    public static final Creator<KdcDecFileBean> CREATOR = new Creator<KdcDecFileBean>() {
        @Override
        public KdcDecFileBean createFromParcel(Parcel in) {
            return new KdcDecFileBean(in);
        }

        @Override
        public KdcDecFileBean[] newArray(int size) {
            return new KdcDecFileBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Reports file-descriptor contents whenever at least one descriptor is set, so the parcel
        // is flagged as carrying descriptors; with both null it reports 0.
        return (encryptFileFd != null || decryptFileFd != null) ? CONTENTS_FILE_DESCRIPTOR : 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(encryptFileFd, flags);
        dest.writeParcelable(decryptFileFd, flags);
        dest.writeString(encFileKey);
    }
}
