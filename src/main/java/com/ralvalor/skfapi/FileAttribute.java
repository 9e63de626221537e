/*
 * Describes a file by its name bytes, size, and read and write rights values, and carries these
 * through a Parcel in that order. The parcel constructor delegates to readFromParcel, which must
 * stay the mirror of writeToParcel.
 */
package com.ralvalor.skfapi;

import android.os.Parcel;
import android.os.Parcelable;

public class FileAttribute implements Parcelable {

    /**
     * 文件名称
     */
    public byte[] fileName = new byte[32];

    /**
     * 文件大小
     */
    public int fileSize;

    /**
     * 读权限
     */
    public int readRights;

    /**
     * 写权限
     */
    public int writeRights;

    public FileAttribute() {
    }

    protected FileAttribute(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(fileName);
        dest.writeInt(fileSize);
        dest.writeInt(readRights);
        dest.writeInt(writeRights);
    }

    public void readFromParcel(Parcel in) {
        // fileName takes the written length; the 32-byte buffer is only the default for new
        // objects.
        fileName = in.createByteArray();
        fileSize = in.readInt();
        readRights = in.readInt();
        writeRights = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FileAttribute> CREATOR =
            new Creator<FileAttribute>() {
                @Override
                public FileAttribute createFromParcel(Parcel in) {
                    return new FileAttribute(in);
                }

                @Override
                public FileAttribute[] newArray(int size) {
                    return new FileAttribute[size];
                }
            };
}
