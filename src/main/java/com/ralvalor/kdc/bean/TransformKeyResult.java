/*
 * Holds two strings, sessionIdNew and encFileKeyNew, and parcels them so they can be passed
 * between processes. The Parcel constructor reads the two strings in the same order writeToParcel
 * writes them, and CREATOR is the entry Android uses to rebuild an instance.
 */
package com.ralvalor.kdc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TransformKeyResult implements Parcelable {

    private String sessionIdNew;
    private String encFileKeyNew;

    /**
     * Both values stay null until the setters run.
     */
    public TransformKeyResult() {

    }

    public String getSessionIdNew() {
        return sessionIdNew;
    }

    public void setSessionIdNew(String sessionIdNew) {
        this.sessionIdNew = sessionIdNew;
    }

    public String getEncFileKeyNew() {
        return encFileKeyNew;
    }

    public void setEncFileKeyNew(String encFileKeyNew) {
        this.encFileKeyNew = encFileKeyNew;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The session id goes first and then the key. Changing the order on only one side would
        // swap the two values at the receiving end.
        dest.writeString(this.sessionIdNew);
        dest.writeString(this.encFileKeyNew);
    }

    protected TransformKeyResult(Parcel in) {
        this.sessionIdNew = in.readString();
        this.encFileKeyNew = in.readString();
    }

    /**
     * Android finds this field by name when unparceling; newArray returns an array of nulls.
     */
    public static final Creator<TransformKeyResult> CREATOR = new Creator<TransformKeyResult>() {
        @Override
        public TransformKeyResult createFromParcel(Parcel source) {
            return new TransformKeyResult(source);
        }

        @Override
        public TransformKeyResult[] newArray(int size) {
            return new TransformKeyResult[size];
        }
    };
}
