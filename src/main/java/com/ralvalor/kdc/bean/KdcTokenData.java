/*
 * Carries four token fields (version, appId, suit and authType) across Binder as a Parcelable,
 * with plain accessors. writeToParcel and the Parcel constructor use one fixed field order, so
 * both ends must use the same class for the bytes to line up.
 */
package com.ralvalor.kdc.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * KDC 为应用签发的 token 内容（由 signature_kdc 签名）：version||appId||pkgName||suit||authType.
 */
public class KdcTokenData implements Parcelable {
    private int version;
    private String appId;
    /**
     * 密码套件编号
     */
    private int suit;
    /**
     * 1: 需要密钥协商及认证；2: 不需要
     */
    private int authType;

    /**
     * An instance built this way has version, suit and authType at 0 and appId null until the
     * setters run.
     */
    public KdcTokenData() {
    }

    /**
     * The read order must match writeToParcel: version, appId, suit, authType.
     */
    protected KdcTokenData(Parcel in) {
        version = in.readInt();
        appId = in.readString();
        suit = in.readInt();
        authType = in.readInt();
    }

    /**
     * Readers such as a Binder Stub rebuild instances through this static CREATOR, which delegates
     * to the Parcel constructor.
     */
    public static final Creator<KdcTokenData> CREATOR = new Creator<KdcTokenData>() {
        @Override
        public KdcTokenData createFromParcel(Parcel in) {
            return new KdcTokenData(in);
        }

        @Override
        public KdcTokenData[] newArray(int size) {
            return new KdcTokenData[size];
        }
    };

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getSuit() {
        return suit;
    }

    public void setSuit(int suit) {
        this.suit = suit;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    @Override
    public int describeContents() {
        // The value 0 means no file descriptors are held in the parceled form.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order int, string, int, int must stay in step with the Parcel constructor; adding a
        // field means adding it at the same place in both.
        dest.writeInt(version);
        dest.writeString(appId);
        dest.writeInt(suit);
        dest.writeInt(authType);
    }
}
