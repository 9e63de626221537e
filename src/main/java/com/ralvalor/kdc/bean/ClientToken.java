/*
 * Holds a client token as signed token data plus a second KDC data block with its own signature,
 * and passes it between processes as a Parcelable. CREATOR rebuilds an instance through the Parcel
 * constructor, which reads the fields in exactly the order writeToParcel writes them. The two
 * nested objects go through their own Parcelable code.
 */
package com.ralvalor.kdc.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Package: com.ralvalor.kdc.bean
 * @ClassName: ClientToken
 * @Description: access_token bean类
 */
public class ClientToken implements Parcelable {

    private TokenData token_data;
    private String signature_alg;
    private String signature;
    private KdcTokenData kdc_data;
    private String signature_kdc;

    public ClientToken() {
    }

    protected ClientToken(Parcel in) {
        // The order must match writeToParcel: token data, algorithm, signature, KDC data, KDC
        // signature. Each nested parcelable is read with its own class's loader so the receiver
        // can resolve it.
        token_data = in.readParcelable(TokenData.class.getClassLoader());
        signature_alg = in.readString();
        signature = in.readString();
        kdc_data = in.readParcelable(KdcTokenData.class.getClassLoader());
        signature_kdc = in.readString();
    }

    public static final Creator<ClientToken> CREATOR = new Creator<ClientToken>() {
        @Override
        public ClientToken createFromParcel(Parcel in) {
            return new ClientToken(in);
        }

        @Override
        public ClientToken[] newArray(int size) {
            return new ClientToken[size];
        }
    };

    public TokenData getToken_data() {
        return token_data;
    }

    public void setToken_data(TokenData token_data) {
        this.token_data = token_data;
    }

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

    public KdcTokenData getKdc_data() {
        return kdc_data;
    }

    public void setKdc_data(KdcTokenData kdc_data) {
        this.kdc_data = kdc_data;
    }

    public String getSignature_kdc() {
        return signature_kdc;
    }

    public void setSignature_kdc(String signature_kdc) {
        this.signature_kdc = signature_kdc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name along with the data, so a null field is written
        // as null and read back as null.
        dest.writeParcelable(token_data, flags);
        dest.writeString(signature_alg);
        dest.writeString(signature);
        dest.writeParcelable(kdc_data, flags);
        dest.writeString(signature_kdc);
    }
}
