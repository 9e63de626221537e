/*
 * Carries seven strings as a Parcelable that implements ISignable. The serialized order (appID,
 * ciD, cgID, skID, skAlg, skPub, sn) does not follow the field declaration order. writeToParcel
 * and the Parcel constructor each repeat that order by hand, and CREATOR ties the reading side to
 * Android's unparceling.
 */
package com.ralvalor.scservice_domain.modules.v2.http;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvalor.scservice_domain.modules.v1.http.ISignable;

public class SkPubKey implements Parcelable, ISignable {

    private String appID;
    private String cgID;
    private String ciD;
    private String skAlg;
    private String skID;
    private String skPub;
    private String sn;


    public SkPubKey() {
    }

    /**
     * The order differs from the field list: ciD comes before cgID, and skID before skAlg. Keep
     * this in step with writeToParcel, because swapped values would go unnoticed when all of them
     * are strings.
     */
    protected SkPubKey(Parcel in) {
        appID = in.readString();
        ciD = in.readString();
        cgID = in.readString();
        skID = in.readString();
        skAlg = in.readString();
        skPub = in.readString();
        sn = in.readString();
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

    public String getSkAlg() {
        return skAlg;
    }

    public void setSkAlg(String skAlg) {
        this.skAlg = skAlg;
    }

    public String getSkID() {
        return skID;
    }

    public void setSkID(String skID) {
        this.skID = skID;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the constructor order exactly. Adding a field means appending it here and
        // reading it at the same place in the Parcel constructor.
        dest.writeString(appID);
        dest.writeString(ciD);
        dest.writeString(cgID);
        dest.writeString(skID);
        dest.writeString(skAlg);
        dest.writeString(skPub);
        dest.writeString(sn);
    }

    public static final Creator<SkPubKey> CREATOR = new Creator<SkPubKey>() {
        @Override
        public SkPubKey createFromParcel(Parcel source) {
            return new SkPubKey(source);
        }

        @Override
        public SkPubKey[] newArray(int size) {
            return new SkPubKey[size];
        }
    };
}
