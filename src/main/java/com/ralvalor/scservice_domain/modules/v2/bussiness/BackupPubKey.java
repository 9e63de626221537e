/*
 * Holds a public key string and a baAlg string and carries them between Android components as a
 * Parcel, with CREATOR rebuilding an instance from the parcel.
 */
package com.ralvalor.scservice_domain.modules.v2.bussiness;

import android.os.Parcel;
import android.os.Parcelable;

public class BackupPubKey implements Parcelable {
    private String pubKey;
    private String baAlg;

    public BackupPubKey(){
    }

    /**
     * Reads pubKey and then baAlg, matching the write order in writeToParcel; swapping either side
     * would exchange the two values.
     */
    protected BackupPubKey(Parcel in) {
        pubKey = in.readString();
        baAlg = in.readString();
    }

    public static final Creator<BackupPubKey> CREATOR = new Creator<BackupPubKey>() {
        @Override
        public BackupPubKey createFromParcel(Parcel in) {
            return new BackupPubKey(in);
        }

        @Override
        public BackupPubKey[] newArray(int size) {
            return new BackupPubKey[size];
        }
    };

    public String getPubKey() {
        return pubKey;
    }

    public void setPubKey(String pubKey) {
        this.pubKey = pubKey;
    }

    public String getBaAlg() {
        return baAlg;
    }

    public void setBaAlg(String baAlg) {
        this.baAlg = baAlg;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pubKey);
        dest.writeString(baAlg);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
