/*
 * Bundles a TokenData with a signature and its algorithm name as a Parcelable, so the whole token
 * can cross a Parcel. The nested TokenData is written with writeParcelable and read back using
 * TokenData's class loader, followed by the two strings in the same order.
 */
package com.ralvalor.scservice_domain.modules;

import android.os.Parcel;
import android.os.Parcelable;

public class ClientToken implements Parcelable {

    // fields
    private TokenData token_data;
    private String signature;
    private String signature_alg;
    // end fields

    public ClientToken() {
    }

    /**
     * The class loader lets readParcelable find TokenData's CREATOR. This read order must match
     * writeToParcel exactly.
     */
    protected ClientToken(Parcel in) {
        token_data = in.readParcelable(TokenData.class.getClassLoader());
        signature = in.readString();
        signature_alg = in.readString();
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

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSignature_alg() {
        return signature_alg;
    }

    public void setSignature_alg(String signature_alg) {
        this.signature_alg = signature_alg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags are passed on, so the nested TokenData is written under the same conditions as
     * this object.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(token_data, flags);
        dest.writeString(signature);
        dest.writeString(signature_alg);
    }
}
