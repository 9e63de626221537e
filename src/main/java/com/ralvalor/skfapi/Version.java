/*
 * Moves two public bytes across Binder as a Parcelable, one byte each in a fixed order.
 */
package com.ralvalor.skfapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 版本（SKF VERSION：主版本号、次版本号）
 */
public class Version implements Parcelable {

    /**
     * 主版本号
     */
    public byte major;

    /**
     * 次版本号
     */
    public byte minor;

    public Version() {
    }

    /**
     * Reads must follow the order writeToParcel uses, major then minor; swapping either side swaps
     * the two values.
     */
    protected Version(Parcel in) {
        major = in.readByte();
        minor = in.readByte();
    }

    public static final Creator<Version> CREATOR = new Creator<Version>() {
        @Override
        public Version createFromParcel(Parcel in) {
            return new Version(in);
        }

        @Override
        public Version[] newArray(int size) {
            return new Version[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are carried, so the flags bitmask is zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(major);
        dest.writeByte(minor);
    }
}
