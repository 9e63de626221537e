/*
 * Parcelable carrier for three identity strings: mobile, mail and ID card number.
 */
package com.ralvalor.scs_domain.module;

import android.os.Parcel;
import android.os.Parcelable;

public class GetIdentifyDataResponse implements Parcelable {


    private String mobile;
    private String mail;
    private String idCardNo;

    public GetIdentifyDataResponse() {
    }

    /**
     * The order mobile, mail, idCardNo must mirror writeToParcel exactly, since a Parcel is read
     * by position.
     */
    protected GetIdentifyDataResponse(Parcel in) {
        mobile = in.readString();
        mail = in.readString();
        idCardNo = in.readString();
    }

    /**
     * Creator that Android uses to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<GetIdentifyDataResponse> CREATOR = new Creator<GetIdentifyDataResponse>() {
        @Override
        public GetIdentifyDataResponse createFromParcel(Parcel in) {
            return new GetIdentifyDataResponse(in);
        }

        @Override
        public GetIdentifyDataResponse[] newArray(int size) {
            return new GetIdentifyDataResponse[size];
        }
    };

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    @Override
    public int describeContents() {
        // Zero: none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed; Parcel writes a null marker and readString returns null for
        // it.
        dest.writeString(mobile);
        dest.writeString(mail);
        dest.writeString(idCardNo);
    }
}
