/*
 * Parcelable options for the verification screen, kept in one Bundle so they cross processes in a
 * single writeBundle call; each new instance records version 1.
 */
package com.ralvalor.jarwoyun;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 验证界面的额外要求，适用于XdjaPhoneManager中的startPhoneNumVerifyActivity
 */
public class ExtraParams implements android.os.Parcelable{

    private Bundle bundle = new Bundle();

    public ExtraParams() {
        bundle.putInt("version", 1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(bundle);
    }

    /**
     * Replaces the whole bundle with the one read from the parcel, so every key written by
     * writeToParcel comes back, including version.
     */
    protected ExtraParams(Parcel in) {
        this.bundle = in.readBundle();
    }

    public static final android.os.Parcelable.Creator<ExtraParams> CREATOR = new android.os.Parcelable.Creator<ExtraParams>() {
        @Override
        public ExtraParams createFromParcel(Parcel source) {
            return new ExtraParams(source);
        }

        @Override
        public ExtraParams[] newArray(int size) {
            return new ExtraParams[size];
        }
    };

    /**
     * 设置界面的颜色如背景颜色
     */
    public void setColor(int color) {
        bundle.putInt("color", color);
    }

    public int getColor() {
        // Returns -1 when no color has been set.
        return bundle.getInt("color", -0x1);
    }


    /**
     * 设置界面的样式
     */
    public void setType(int type) {
        bundle.putInt("type", type);
    }

    public int getType() {
        // Returns 1 when no type has been set.
        return bundle.getInt("type", 1);
    }
}
