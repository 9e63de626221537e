/*
 * Holds a chip type, a card id and an extra string, and flattens them into an Android Parcel so
 * they can be passed between processes.
 */
package com.ralvalor.led.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CardInfo implements Parcelable{

    public int chipType;

    public String cardId;

    public String other;

    public CardInfo() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them (int, then two strings);
     * changing one side without the other shifts every later field.
     */
    protected CardInfo(Parcel in) {
        chipType = in.readInt();
        cardId = in.readString();
        other = in.readString();
    }

    public static final Creator<CardInfo> CREATOR = new Creator<CardInfo>() {
        @Override
        public CardInfo createFromParcel(Parcel in) {
            return new CardInfo(in);
        }

        @Override
        public CardInfo[] newArray(int size) {
            return new CardInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(chipType);
        dest.writeString(cardId);
        dest.writeString(other);
    }

}
