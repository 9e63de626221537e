/*
 * Carries a chip's sync public key for a cell group: application, chip and cell group identifiers,
 * key identifier, algorithm name and public key value. Values are set through setters, carry the
 * ISignable marker, and are flattened to an Android Parcel and back in declaration order.
 */
package com.ralvalor.scservice_domain.modules.v1.http;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 单元组密钥同步最终确认/Ⅱ类报文
 *
 */
public class SkPubKey implements Parcelable,ISignable{

    /**
     * 应用标识
     */
    private String appID;

    /**
     * 芯片CID
     */
    private String cID;

    /**
     * 单元组标识
     */
    private String cgID;

    /**
     * 密钥标识
     */
    private String skID;

    /**
     * 算法标识
     */
    private String skAlg;

    /**
     * 公钥值<br>
     * SM2算法的公钥
     */
    private String skPub;

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setcID(String cID) {
        this.cID = cID;
    }

    public void setCgID(String cgID) {
        this.cgID = cgID;
    }

    public void setSkID(String skID) {
        this.skID = skID;
    }

    public void setSkAlg(String skAlg) {
        this.skAlg = skAlg;
    }

    /**
     * Stores the string as given, without decoding it or checking it against skAlg.
     */
    public void setSkPub(String skPub) {
        this.skPub = skPub;
    }

    public String getAppID() {
        return appID;
    }

    public String getcID() {
        return cID;
    }

    public String getCgID() {
        return cgID;
    }

    public String getSkID() {
        return skID;
    }

    public String getSkAlg() {
        return skAlg;
    }

    public String getSkPub() {
        return skPub;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Six strings are written in the order appID, cID, cgID, skID, skAlg, skPub.
        // SkPubKey(Parcel in) reads the same six in the same order, and each value may be null.
        dest.writeString(this.appID);
        dest.writeString(this.cID);
        dest.writeString(this.cgID);
        dest.writeString(this.skID);
        dest.writeString(this.skAlg);
        dest.writeString(this.skPub);
    }

    public SkPubKey() {
    }

    protected SkPubKey(Parcel in) {
        this.appID = in.readString();
        this.cID = in.readString();
        this.cgID = in.readString();
        this.skID = in.readString();
        this.skAlg = in.readString();
        this.skPub = in.readString();
    }

    /**
     * The framework calls createFromParcel once per instance and newArray when it needs a typed
     * array.
     */
    public static final Parcelable.Creator<SkPubKey> CREATOR = new Parcelable.Creator<SkPubKey>() {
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
