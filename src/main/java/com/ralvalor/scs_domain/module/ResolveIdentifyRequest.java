/*
 * Parcelable request carrying two image strings, facadeImg and contraryImg, for
 * IResolveIdentifyInfo.
 */
package com.ralvalor.scs_domain.module;

import android.os.Parcel;
import android.os.Parcelable;

public class ResolveIdentifyRequest implements Parcelable {


    /**
     * facadeImg : 22
     * contraryImg : 33
     */

    private String facadeImg;
    private String contraryImg;

    public ResolveIdentifyRequest() {
    }

    /**
     * Reads facadeImg then contraryImg; the order must match writeToParcel, and since both are
     * strings a swap would go unnoticed and silently exchange the images.
     */
    protected ResolveIdentifyRequest(Parcel in) {
        facadeImg = in.readString();
        contraryImg = in.readString();
    }

    /**
     * Creator used by Android to rebuild requests, and arrays of them, from a Parcel.
     */
    public static final Creator<ResolveIdentifyRequest> CREATOR = new Creator<ResolveIdentifyRequest>() {
        @Override
        public ResolveIdentifyRequest createFromParcel(Parcel in) {
            return new ResolveIdentifyRequest(in);
        }

        @Override
        public ResolveIdentifyRequest[] newArray(int size) {
            return new ResolveIdentifyRequest[size];
        }
    };

    public String getFacadeImg() {
        return facadeImg;
    }

    public void setFacadeImg(String facadeImg) {
        this.facadeImg = facadeImg;
    }

    public String getContraryImg() {
        return contraryImg;
    }

    public void setContraryImg(String contraryImg) {
        this.contraryImg = contraryImg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes facadeImg first; keep this in step with the Parcel constructor.
        dest.writeString(facadeImg);
        dest.writeString(contraryImg);
    }
}
