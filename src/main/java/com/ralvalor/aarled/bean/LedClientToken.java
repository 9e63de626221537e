/*
 * Parcelable token that LedAppCache stores per uid and pid: it holds a signature algorithm name, a
 * signature string and a nested LedTokenData. writeToParcel and the Parcel constructor must keep
 * the same field order (algorithm, signature, data), or the fields are read back into the wrong
 * slots. The accessors for the signature and the data use names that differ from their fields.
 */
package com.ralvalor.aarled.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LedClientToken implements Parcelable {

    private String signature_alg;
    private String signature_led;
    private LedTokenData led_data;

    public String getSignature_alg() {
        return signature_alg;
    }

    public void setSignature_alg(String signature_alg) {
        this.signature_alg = signature_alg;
    }

    public String getSignature() {
        return signature_led;
    }

    public void setSignature(String signature_led) {
        this.signature_led = signature_led;
    }

    public LedTokenData getToken_data() {
        return led_data;
    }

    public void setToken_data(LedTokenData led_data) {
        this.led_data = led_data;
    }

    @Override
    public String toString() {
        // Labels the fields with the accessor names, not the field names.
        return "ClientToken{" +
                "signature_alg='" + signature_alg + '\'' +
                ", signature='" + signature_led + '\'' +
                ", token_data=" + led_data +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.signature_alg);
        dest.writeString(this.signature_led);
        // A null led_data is written as null and read back as null.
        dest.writeParcelable(this.led_data, flags);
    }

    public LedClientToken() {
    }

    protected LedClientToken(Parcel in) {
        this.signature_alg = in.readString();
        this.signature_led = in.readString();
        // readParcelable needs a loader that can find LedTokenData; this class's loader is used
        // because both types sit in the same package.
        this.led_data = in.readParcelable(LedClientToken.class.getClassLoader());
    }

    public static final Creator<LedClientToken> CREATOR = new Creator<LedClientToken>() {
        @Override
        public LedClientToken createFromParcel(Parcel source) {
            return new LedClientToken(source);
        }

        @Override
        public LedClientToken[] newArray(int size) {
            return new LedClientToken[size];
        }
    };
}
