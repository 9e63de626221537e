/*
 * Holds four string values that travel between Android components as a Parcel, with plain getters
 * and setters and the ISignable marker. Values go out through writeToParcel and come back through
 * the Parcel constructor that CREATOR calls, so both must keep the same order.
 */
package com.ralvalor.scservice_domain.modules.v2.http;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvalor.scservice_domain.modules.v1.http.ISignable;

public class QuitInfo implements Parcelable, ISignable {

    private String cgID;
    private String appID;
    private String type;
    private String id;

    public String getCgID() {
        return cgID;
    }

    public void setCgID(String cgID) {
        this.cgID = cgID;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is type, cgID, id, appID, which is not the field declaration order. The
        // Parcel constructor reads in this exact order. Changing one side without the other would
        // silently swap values, since every field is a string.
        dest.writeString(type);
        dest.writeString(cgID);
        dest.writeString(id);
        dest.writeString(appID);
    }

    public QuitInfo() {
    }

    protected QuitInfo(Parcel in) {
        type = in.readString();
        cgID = in.readString();
        id = in.readString();
        appID = in.readString();
    }

    public static final Creator<QuitInfo> CREATOR = new Creator<QuitInfo>() {
        @Override
        public QuitInfo createFromParcel(Parcel source) {
            return new QuitInfo(source);
        }

        @Override
        public QuitInfo[] newArray(int size) {
            return new QuitInfo[size];
        }
    };
}
