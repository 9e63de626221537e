/*
 * Bundles seven string values into a Parcelable that also implements ISignable. Callers set the
 * fields one by one, writeToParcel lays them out as seven strings, and the Parcel constructor,
 * reached through CREATOR, reads them back in the same sequence. Nothing is checked, so any field
 * may be null.
 */
package com.ralvalor.scservice_domain.modules.v2.http;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvalor.scservice_domain.modules.v1.http.ISignable;

public class ReqSyncWrapKey implements Parcelable, ISignable {

    private String ciD;
    private String sn;
    private String appID;
    private String cgID;
    private String skeyID;
    private String skA;
    private String skPub;

    public ReqSyncWrapKey() {
    }

    /**
     * Reads seven strings in declaration order, matching writeToParcel. Any added field must be
     * written and read at the same position, or every later value lands in the wrong field.
     */
    protected ReqSyncWrapKey(Parcel in) {
        ciD = in.readString();
        sn = in.readString();
        appID = in.readString();
        cgID = in.readString();
        skeyID = in.readString();
        skA = in.readString();
        skPub = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ciD);
        dest.writeString(sn);
        dest.writeString(appID);
        dest.writeString(cgID);
        dest.writeString(skeyID);
        dest.writeString(skA);
        dest.writeString(skPub);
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

    public String getCiD() {
        return ciD;
    }

    public void setCiD(String ciD) {
        this.ciD = ciD;
    }

    public String getSkA() {
        return skA;
    }

    public void setSkA(String skA) {
        this.skA = skA;
    }

    public String getSkeyID() {
        return skeyID;
    }

    public void setSkeyID(String skeyID) {
        this.skeyID = skeyID;
    }

    public String getSkPub() {
        return skPub;
    }

    public void setSkPub(String skPub) {
        this.skPub = skPub;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * Android finds this static field by the name CREATOR when unparceling. newArray returns an
     * array of the given size with every slot null.
     */
    public static final Creator<ReqSyncWrapKey> CREATOR = new Creator<ReqSyncWrapKey>() {
        @Override
        public ReqSyncWrapKey createFromParcel(Parcel in) {
            return new ReqSyncWrapKey(in);
        }

        @Override
        public ReqSyncWrapKey[] newArray(int size) {
            return new ReqSyncWrapKey[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
