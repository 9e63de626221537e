/*
 * Holds three strings (kekID, encAlg and encSyncPri) as a Parcelable with the ISignable marker.
 * Values move only through setters, getters and the Parcel round trip, with no checks on their
 * content.
 */
package com.ralvalor.scservice_domain.modules.v2.http;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvalor.scservice_domain.modules.v1.http.ISignable;

public class SkPriKey implements Parcelable, ISignable {

    private String kekID;
    private String encAlg;
    private String encSyncPri;

    public String getKekID() {
        return kekID;
    }

    public void setKekID(String kekID) {
        this.kekID = kekID;
    }

    public String getEncAlg() {
        return encAlg;
    }

    public void setEncAlg(String encAlg) {
        this.encAlg = encAlg;
    }

    public String getEncSyncPri() {
        return encSyncPri;
    }

    public void setEncSyncPri(String encSyncPri) {
        this.encSyncPri = encSyncPri;
    }

    public SkPriKey() {
    }

    /**
     * Reads kekID, encAlg, encSyncPri in the order writeToParcel writes them. The Parcel carries
     * no field names, so position alone maps each string to its field.
     */
    protected SkPriKey(Parcel in) {
        kekID = in.readString();
        encAlg = in.readString();
        encSyncPri = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(kekID);
        dest.writeString(encAlg);
        dest.writeString(encSyncPri);
    }

    public static final Creator<SkPriKey> CREATOR = new Creator<SkPriKey>() {
        @Override
        public SkPriKey createFromParcel(Parcel source) {
            return new SkPriKey(source);
        }

        @Override
        public SkPriKey[] newArray(int size) {
            return new SkPriKey[size];
        }
    };
}
