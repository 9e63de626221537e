/*
 * Carries three ParcelFileDescriptors, fis, fosHeader and fosData, across a Parcel. The order fis,
 * fosHeader, fosData is shared by writeToParcel and the Parcel constructor, and the two must
 * change together.
 */
package com.ralvalor.scservice_domain.encrypt;

import android.os.ParcelFileDescriptor;

import android.os.Parcel;
import android.os.Parcelable;

public class FileEncOptBean implements Parcelable {

    // fields
    private ParcelFileDescriptor fis;
    private ParcelFileDescriptor fosHeader;
    private ParcelFileDescriptor fosData;
    // end fields

    public FileEncOptBean() {
    }

    /**
     * Must stay in step with writeToParcel: a new field has to be read here at the same position
     * where it is written there.
     */
    protected FileEncOptBean(Parcel in) {
        fis = in.readParcelable(ParcelFileDescriptor.class.getClassLoader());
        fosHeader = in.readParcelable(ParcelFileDescriptor.class.getClassLoader());
        fosData = in.readParcelable(ParcelFileDescriptor.class.getClassLoader());
    }

    /**
     * The framework uses this to rebuild instances; newArray only allocates the array and fills in
     * nothing.
     */
    public static final Creator<FileEncOptBean> CREATOR = new Creator<FileEncOptBean>() {
        @Override
        public FileEncOptBean createFromParcel(Parcel in) {
            return new FileEncOptBean(in);
        }

        @Override
        public FileEncOptBean[] newArray(int size) {
            return new FileEncOptBean[size];
        }
    };

    public ParcelFileDescriptor getFis() {
        return fis;
    }

    public void setFis(ParcelFileDescriptor fis) {
        this.fis = fis;
    }

    public ParcelFileDescriptor getFosHeader() {
        return fosHeader;
    }

    public void setFosHeader(ParcelFileDescriptor fosHeader) {
        this.fosHeader = fosHeader;
    }

    public ParcelFileDescriptor getFosData() {
        return fosData;
    }

    public void setFosData(ParcelFileDescriptor fosData) {
        this.fosData = fosData;
    }

    @Override
    public int describeContents() {
        // Declares that the contents include file descriptors, as the Parcelable contract requires
        // when any are written.
        return CONTENTS_FILE_DESCRIPTOR;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null descriptor is written as null and read back as null, so unset fields survive the
        // round trip.
        dest.writeParcelable(fis, flags);
        dest.writeParcelable(fosHeader, flags);
        dest.writeParcelable(fosData, flags);
    }
}
