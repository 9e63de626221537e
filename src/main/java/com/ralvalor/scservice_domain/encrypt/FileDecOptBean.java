/*
 * Carries two ParcelFileDescriptors, fis and fos, across a Parcel. The Parcel constructor and
 * writeToParcel use the same order, fis then fos.
 */
package com.ralvalor.scservice_domain.encrypt;

import android.os.ParcelFileDescriptor;

import android.os.Parcel;
import android.os.Parcelable;

public class FileDecOptBean implements Parcelable {

    // fields
    private ParcelFileDescriptor fis;
    private ParcelFileDescriptor fos;
    // end fields

    public FileDecOptBean() {
    }

    /**
     * Reads must follow writeToParcel's order exactly; swapping these two lines would swap the two
     * descriptors.
     */
    protected FileDecOptBean(Parcel in) {
        fis = in.readParcelable(ParcelFileDescriptor.class.getClassLoader());
        fos = in.readParcelable(ParcelFileDescriptor.class.getClassLoader());
    }

    public static final Creator<FileDecOptBean> CREATOR = new Creator<FileDecOptBean>() {
        @Override
        public FileDecOptBean createFromParcel(Parcel in) {
            return new FileDecOptBean(in);
        }

        @Override
        public FileDecOptBean[] newArray(int size) {
            return new FileDecOptBean[size];
        }
    };

    public ParcelFileDescriptor getFis() {
        return fis;
    }

    public void setFis(ParcelFileDescriptor fis) {
        this.fis = fis;
    }

    public ParcelFileDescriptor getFos() {
        return fos;
    }

    public void setFos(ParcelFileDescriptor fos) {
        this.fos = fos;
    }

    @Override
    public int describeContents() {
        // Flags that the parcel holds file descriptors, as the Parcelable contract asks whenever
        // any are written.
        return CONTENTS_FILE_DESCRIPTOR;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable accepts null, so either descriptor may be unset; the Parcel constructor
        // then reads it back as null.
        dest.writeParcelable(fis, flags);
        dest.writeParcelable(fos, flags);
    }
}
