/*
 * Parcelable holder pairing ID card data with a face image, so the pair can be passed between
 * Android components.
 */
package com.ralvalor.scs_domain.module;

import android.os.Parcel;
import android.os.Parcelable;

public class BindIdentifyRequest implements Parcelable{


    private IDCardInfo idCardInfo;
    private String faceImg;

    public BindIdentifyRequest() {
    }

    /**
     * Reads faceImg then idCardInfo, the same order writeToParcel writes them; changing either
     * side alone breaks unparceling.
     */
    protected BindIdentifyRequest(Parcel in) {
        faceImg = in.readString();
        // Uses IDCardInfo's class loader so the nested Parcelable can be instantiated.
        idCardInfo = in.readParcelable(IDCardInfo.class.getClassLoader());
    }

    public static final Creator<BindIdentifyRequest> CREATOR = new Creator<BindIdentifyRequest>() {
        @Override
        public BindIdentifyRequest createFromParcel(Parcel in) {
            return new BindIdentifyRequest(in);
        }

        @Override
        public BindIdentifyRequest[] newArray(int size) {
            return new BindIdentifyRequest[size];
        }
    };

    public String getFaceImg() {
        return faceImg;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public IDCardInfo getIdCardInfo() {
        return idCardInfo;
    }

    public void setIdCardInfo(IDCardInfo idCardInfo) {
        this.idCardInfo = idCardInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(faceImg);
            // Passes the incoming flags down to the nested IDCardInfo.
            dest.writeParcelable(idCardInfo,flags);
    }
}
