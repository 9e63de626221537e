package com.ralvalor.SafeKey;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Passed to CreateDir: the two-byte dir id, its name (DIR_NAME_LEN bytes), its size in bytes (room) and
 * the create and delete access bytes.
 */
public class XDJA_DIR implements Parcelable {
    public byte[] id = new byte[JNIAPI.FILE_ID_LEN];
    public byte[] name = new byte[JNIAPI.DIR_NAME_LEN];
    public int room;
    public byte create_Acl;
    public byte delete_Acl;

    public static final Creator<XDJA_DIR> CREATOR = new Creator<XDJA_DIR>() {
        @Override
        public XDJA_DIR createFromParcel(Parcel in) {
            XDJA_DIR obj = new XDJA_DIR();
            obj.readFromParcel(in);
            return obj;
        }

        @Override
        public XDJA_DIR[] newArray(int size) {
            return new XDJA_DIR[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(id);
        dest.writeByteArray(name);
        dest.writeInt(room);
        dest.writeByte(create_Acl);
        dest.writeByte(delete_Acl);
    }

    /**
     * Fills an existing object in the same order as writeToParcel.
     */
    public void readFromParcel(Parcel src) {
        id = src.createByteArray();
        name = src.createByteArray();
        room = src.readInt();
        create_Acl = src.readByte();
        delete_Acl = src.readByte();
    }
}
