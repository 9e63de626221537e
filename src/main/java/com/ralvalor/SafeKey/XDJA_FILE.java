package com.ralvalor.SafeKey;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Passed to CreateFile and filled by GetFileInfo: the two-byte file id, its type (FILE_BINARY,
 * FILE_PUBLIC, FILE_PRIVATE), its size in bytes (room) and the read, write and use access bytes.
 */
public class XDJA_FILE implements Parcelable {
    public byte[] id = new byte[JNIAPI.FILE_ID_LEN];
    public int type;
    public int room;
    public byte read_Acl;
    public byte write_Acl;
    public byte use_Acl;

    public static final Creator<XDJA_FILE> CREATOR = new Creator<XDJA_FILE>() {
        @Override
        public XDJA_FILE createFromParcel(Parcel in) {
            XDJA_FILE obj = new XDJA_FILE();
            obj.readFromParcel(in);
            return obj;
        }

        @Override
        public XDJA_FILE[] newArray(int size) {
            return new XDJA_FILE[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(id);
        dest.writeInt(type);
        dest.writeInt(room);
        dest.writeByte(read_Acl);
        dest.writeByte(write_Acl);
        dest.writeByte(use_Acl);
    }

    /**
     * Fills an existing object in the same order as writeToParcel.
     */
    public void readFromParcel(Parcel src) {
        id = src.createByteArray();
        type = src.readInt();
        room = src.readInt();
        read_Acl = src.readByte();
        write_Acl = src.readByte();
        use_Acl = src.readByte();
    }
}
