/*
 * Groups the strings that describe a KEK wrap key: a version, the business unit ID, the WK key
 * version and algorithm, the KEK's identifier and algorithm, and the wrap key value itself. It is
 * a Parcelable bean with no ISignable marker. It keeps its seven strings in one fixed order for
 * parcelling.
 */
package com.ralvalor.scservice_domain.modules.v2.http;

import android.os.Parcel;
import android.os.Parcelable;

public class KekWrapKey implements Parcelable {

    private String ver;//wrapkey 版本号
    private String cgID;//  业务单元编号
    private String wkVer;// WK密钥的版本
    private String wkAlg;// WK密钥算法
    private String kekID;// kek密钥id
    private String kekAlg;//KEK密钥算法
    private String kekWrapKey;//  KEK包裹密钥WrapKey

    public KekWrapKey() {

    }

    /**
     * Consumes values in the order writeToParcel emits them, ver first and kekWrapKey last.
     */
    protected KekWrapKey(Parcel in) {
        ver = in.readString();
        cgID = in.readString();
        wkVer = in.readString();
        wkAlg = in.readString();
        kekID = in.readString();
        kekAlg = in.readString();
        kekWrapKey = in.readString();
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getCgID() {
        return cgID;
    }

    public void setCgID(String cgID) {
        this.cgID = cgID;
    }

    public String getWkVer() {
        return wkVer;
    }

    public void setWkVer(String wkVer) {
        this.wkVer = wkVer;
    }

    public String getWkAlg() {
        return wkAlg;
    }

    public void setWkAlg(String wkAlg) {
        this.wkAlg = wkAlg;
    }

    public String getKekID() {
        return kekID;
    }

    public void setKekID(String kekID) {
        this.kekID = kekID;
    }

    public String getKekAlg() {
        return kekAlg;
    }

    public void setKekAlg(String kekAlg) {
        this.kekAlg = kekAlg;
    }

    public String getKekWrapKey() {
        return kekWrapKey;
    }

    public void setKekWrapKey(String kekWrapKey) {
        this.kekWrapKey = kekWrapKey;
    }

    /**
     * Any field added to the class must be written here and read in the Parcel constructor at the
     * same position, or every later field will receive the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ver);
        dest.writeString(cgID);
        dest.writeString(wkVer);
        dest.writeString(wkAlg);
        dest.writeString(kekID);
        dest.writeString(kekAlg);
        dest.writeString(kekWrapKey);
    }

    public static final Creator<KekWrapKey> CREATOR = new Creator<KekWrapKey>() {
        @Override
        public KekWrapKey createFromParcel(Parcel in) {
            return new KekWrapKey(in);
        }

        @Override
        public KekWrapKey[] newArray(int size) {
            return new KekWrapKey[size];
        }
    };

    /**
     * Returns zero because only strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
