package com.ralvalor.SafeKey;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Passed to I2cConfig before an I2C chip is opened by name: the bus number, the slave address and
 * the bus speed in kHz.
 */
public class XDJA_I2C_CONFIG implements Parcelable {
    public int bus;
    public int addr;
    public int speed;

    public static final Creator<XDJA_I2C_CONFIG> CREATOR = new Creator<XDJA_I2C_CONFIG>() {
        @Override
        public XDJA_I2C_CONFIG createFromParcel(Parcel in) {
            XDJA_I2C_CONFIG obj = new XDJA_I2C_CONFIG();
            obj.readFromParcel(in);
            return obj;
        }

        @Override
        public XDJA_I2C_CONFIG[] newArray(int size) {
            return new XDJA_I2C_CONFIG[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bus);
        dest.writeInt(addr);
        dest.writeInt(speed);
    }

    /**
     * Fills an existing object in the same order as writeToParcel.
     */
    public void readFromParcel(Parcel src) {
        bus = src.readInt();
        addr = src.readInt();
        speed = src.readInt();
    }
}
