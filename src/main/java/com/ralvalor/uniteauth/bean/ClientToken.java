/*
 * Holds a client token made of a signature algorithm name, a signature over the token data and the
 * TokenData itself, and carries it between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must keep the same field order, because CREATOR relies on that order to
 * rebuild instances.
 */
package com.ralvalor.uniteauth.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述：客户端熙昂相关内容
 */
public class ClientToken implements Parcelable {

    /**
     * 签名类型
     */
    private String signature_alg;
    /**
     * 对token_data字段的签名
     */
    private String signature;
    /**
     * 客户端提交数据
     */
    private TokenData token_data;

    public String getSignature_alg() {
        return signature_alg;
    }

    public void setSignature_alg(String signature_alg) {
        this.signature_alg = signature_alg;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public TokenData getToken_data() {
        return token_data;
    }

    public void setToken_data(TokenData token_data) {
        this.token_data = token_data;
    }

    @Override
    public String toString() {
        return "ClientToken{" +
                "signature_alg='" + signature_alg + '\'' +
                ", signature='" + signature + '\'' +
                ", token_data=" + token_data +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as signature_alg, signature, token_data; the Parcel constructor reads
        // them back in exactly this order, so reordering either side corrupts the rebuilt object.
        dest.writeString(this.signature_alg);
        dest.writeString(this.signature);
        dest.writeParcelable(this.token_data, flags);
    }

    public ClientToken() {
    }

    protected ClientToken(Parcel in) {
        this.signature_alg = in.readString();
        this.signature = in.readString();
        // TokenData's class loader is passed so the nested Parcelable can be found when the parcel
        // crosses into another component.
        this.token_data = in.readParcelable(TokenData.class.getClassLoader());
    }

    public static final Parcelable.Creator<ClientToken> CREATOR = new Parcelable.Creator<ClientToken>() {
        @Override
        public ClientToken createFromParcel(Parcel source) {
            return new ClientToken(source);
        }

        @Override
        public ClientToken[] newArray(int size) {
            return new ClientToken[size];
        }
    };
}
