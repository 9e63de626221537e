package com.ralvalor.SafeKey;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Filled by GetFFCB: the file control block of the current directory, its id, free room and the
 * number of files in it.
 */
public class XDJA_FFCB implements Parcelable {
    public byte[] id = new byte[JNIAPI.FILE_ID_LEN];
    public int room;
    public int count;

    public static final Creator<XDJA_FFCB> CREATOR = new Creator<XDJA_FFCB>() {
        @Override
        public XDJA_FFCB createFromParcel(Parcel in) {
            XDJA_FFCB obj = new XDJA_FFCB();
            obj.readFromParcel(in);
            return obj;
        }

        @Override
        public XDJA_FFCB[] newArray(int size) {
            return new XDJA_FFCB[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(id);
        dest.writeInt(room);
        dest.writeInt(count);
    }

    /**
     * Fills an existing object in the same order as writeToParcel.
     */
    public void readFromParcel(Parcel src) {
        id = src.createByteArray();
        room = src.readInt();
        count = src.readInt();
    }
}
