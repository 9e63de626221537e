/*
 * Carries four strings (ciD, sn, appID, cgID) as a Parcelable value with the ISignable marker. An
 * empty object is filled through setters, flattened by writeToParcel, and rebuilt by CREATOR
 * through the protected Parcel constructor.
 */
package com.ralvalor.scservice_domain.modules.v2.http;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvalor.scservice_domain.modules.v1.http.ISignable;

public class ReqAddCellGroup implements Parcelable, ISignable {

    private String ciD;
    private String sn;
    private String appID;
    private String cgID;

    public ReqAddCellGroup() {
    }

    /**
     * Reads in the same order writeToParcel writes: ciD, sn, appID, cgID. A field written as null
     * comes back as null, because Parcel's string calls keep nulls.
     */
    protected ReqAddCellGroup(Parcel in) {
        ciD = in.readString();
        sn = in.readString();
        appID = in.readString();
        cgID = in.readString();
    }

    public String getCiD() {
        return ciD;
    }

    public void setCiD(String ciD) {
        this.ciD = ciD;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getCgID() {
        return cgID;
    }

    public void setCgID(String cgID) {
        this.cgID = cgID;
    }

    public static final Creator<ReqAddCellGroup> CREATOR = new Creator<ReqAddCellGroup>() {
        @Override
        public ReqAddCellGroup createFromParcel(Parcel in) {
            return new ReqAddCellGroup(in);
        }

        @Override
        public ReqAddCellGroup[] newArray(int size) {
            return new ReqAddCellGroup[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is not used; every field is written as a plain string whatever the
        // caller passes.
        dest.writeString(ciD);
        dest.writeString(sn);
        dest.writeString(appID);
        dest.writeString(cgID);
    }
}
