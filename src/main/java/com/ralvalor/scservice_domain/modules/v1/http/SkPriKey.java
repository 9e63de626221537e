/*
 * Carries an encrypted private key for syncing, together with the identity used when it was
 * encrypted and the encryption algorithm name, and moves these three strings through Android
 * Parcels under the ISignable marker.
 */
package com.ralvalor.scservice_domain.modules.v1.http;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Setters accept any string, and nothing ties encAlg to the contents of encSyncPri, so callers
 * must set the two together.
 */
public class SkPriKey implements Parcelable,ISignable{

    /**
     * 要同步私钥的STK的标识<br>
     * 不可为空<br>
     * SC加密私钥使用的标识
     */
    private String identity;

    /**
     * 加密算法<br>
     * 不可为空
     */
    private String encAlg;

    /**
     * 加密后的私钥<br>
     * 不可为空
     */
    private String encSyncPri;

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setEncAlg(String encAlg) {
        this.encAlg = encAlg;
    }

    public void setEncSyncPri(String encSyncPri) {
        this.encSyncPri = encSyncPri;
    }

    public String getIdentity() {
        return identity;
    }

    public String getEncAlg() {
        return encAlg;
    }

    public String getEncSyncPri() {
        return encSyncPri;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as identity, encAlg, encSyncPri and read back in the same order by
        // SkPriKey(Parcel in).
        dest.writeString(this.identity);
        dest.writeString(this.encAlg);
        dest.writeString(this.encSyncPri);
    }

    public SkPriKey() {
    }

    protected SkPriKey(Parcel in) {
        this.identity = in.readString();
        this.encAlg = in.readString();
        this.encSyncPri = in.readString();
    }

    public static final Parcelable.Creator<SkPriKey> CREATOR = new Parcelable.Creator<SkPriKey>() {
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
