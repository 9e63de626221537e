/*
 * Holds the text fields and photo read from an identity card and passes them between Android
 * components as a Parcelable. writeToParcel and readCardInfo must handle the ten fields in exactly
 * the same order, because a Parcel is read back by position. initCardInfo clears an instance so it
 * can be reused. Values are stored as given, and null means a field has not been set.
 */
package com.ralvalor.nfcoperate.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class CardInfo implements Parcelable {

    private String address = null;
    private String birthday = null;
    private String cardNum = null;
    private String gender = null;
    private String name = null;
    private String nation = null;
    private Bitmap photo = null;
    private String enrollInstitution;
    private String validEndDate;
    private String validStartDate;

    public String getAddress() {
        return address;
    }

    /**
     * Resets all ten fields, including the photo, to null so the same object can hold the next
     * card's data.
     */
    public void initCardInfo() {
        this.address = null;
        this.birthday = null;
        this.cardNum = null;
        this.gender = null;
        this.name = null;
        this.nation = null;
        this.photo = null;
        this.enrollInstitution = null;
        this.validEndDate = null;
        this.validStartDate = null;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getGender() {
        return gender;
    }

    public String getName() {
        return name;
    }

    public String getNation() {
        return nation;
    }

    public Bitmap getPhoto() {
        return photo;
    }

    public String getEnrollInstitution() {
        return enrollInstitution;
    }

    public String getValidEndDate() {
        return validEndDate;
    }

    public String getValidStartDate() {
        return validStartDate;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
    }

    public void setEnrollInstitution(String enrollInstitution) {
        this.enrollInstitution = enrollInstitution;
    }

    public void setValidEndDate(String validEndDate) {
        this.validEndDate = validEndDate;
    }

    public void setValidStartDate(String validStartDate) {
        this.validStartDate = validStartDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(birthday);
        dest.writeString(cardNum);
        dest.writeString(gender);
        dest.writeString(name);
        dest.writeString(nation);
        // The Bitmap is written as a nested Parcelable with the caller's flags; a null photo is
        // written as null and is read back as null.
        dest.writeParcelable(photo, flags);
        dest.writeString(enrollInstitution);
        dest.writeString(validStartDate);
        dest.writeString(validEndDate);
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds instances from a
     * Parcel.
     */
    public final static Creator<CardInfo> CREATOR = new Creator<CardInfo>() {

        @Override
        public CardInfo createFromParcel(Parcel source) {
            return readCardInfo(source);
        }

        @Override
        public CardInfo[] newArray(int size) {
            return newCardInfoArray(size);
        }

        // Fills a new CardInfo through the setters in the write order. Swapping any two reads
        // would put values into the wrong fields without raising an error.
        public CardInfo readCardInfo(Parcel source) {
            CardInfo cardInfo = new CardInfo();
            cardInfo.setAddress(source.readString());
            cardInfo.setBirthday(source.readString());
            cardInfo.setCardNum(source.readString());
            cardInfo.setGender(source.readString());
            cardInfo.setName(source.readString());
            cardInfo.setNation(source.readString());
            // The Bitmap class loader lets the Parcel create the stored Bitmap.
            cardInfo.setPhoto((Bitmap) source.readParcelable(Bitmap.class.getClassLoader()));
            cardInfo.setEnrollInstitution(source.readString());
            cardInfo.setValidStartDate(source.readString());
            cardInfo.setValidEndDate(source.readString());
            return cardInfo;
        }

        // Returns an array of nulls for the Parcel machinery to fill.
        public CardInfo[] newCardInfoArray(int size) {
            return new CardInfo[size];
        }

    };

}
