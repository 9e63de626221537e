package com.ralvalor.SafeKey;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Passed to CreateKey: the key id, its type (KEY_SM1_ENCRYPT … KEY_DES_RELOAD), the use and update
 * access bytes and the key value.
 */
public class XDJA_KEY_ATTR implements Parcelable {
    public byte id;
    public int type;
    public byte use_Acl;
    public byte update_Acl;
    public byte[] key = new byte[16];

    public static final Creator<XDJA_KEY_ATTR> CREATOR = new Creator<XDJA_KEY_ATTR>() {
        @Override
        public XDJA_KEY_ATTR createFromParcel(Parcel in) {
            XDJA_KEY_ATTR obj = new XDJA_KEY_ATTR();
            obj.readFromParcel(in);
            return obj;
        }

        @Override
        public XDJA_KEY_ATTR[] newArray(int size) {
            return new XDJA_KEY_ATTR[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(id);
        dest.writeInt(type);
        dest.writeByte(use_Acl);
        dest.writeByte(update_Acl);
        dest.writeByteArray(key);
    }

    /**
     * Fills an existing object in the same order as writeToParcel.
     */
    public void readFromParcel(Parcel src) {
        id = src.readByte();
        type = src.readInt();
        use_Acl = src.readByte();
        update_Acl = src.readByte();
        key = src.createByteArray();
    }
}
