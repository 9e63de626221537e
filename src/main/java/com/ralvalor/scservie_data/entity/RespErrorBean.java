/*
 * Holds an error returned by the server: host ID, request ID, error code, message and a status
 * code. It implements Parcelable so Android can pass it between components. writeToParcel and the
 * Parcel constructor must handle the fields in the same order. CREATOR is the static entry Android
 * uses to rebuild single instances and arrays.
 */
package com.ralvalor.scservie_data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 服务端返回来的错误信息
 */
public class RespErrorBean implements Parcelable {
    private String hostId;
    private String requestId;
    private String errCode;
    private String message;
    /**
     * Written last to the parcel; it defaults to 0 when never set.
     */
    private int statueCode;


    public int getStatueCode() {
        return statueCode;
    }

    public void setStatueCode(int statueCode) {
        this.statueCode = statueCode;
    }

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns 0 because none of the fields hold file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is hostId, requestId, errCode, message, statueCode. Changing it without
        // changing the constructor below would put values into the wrong fields.
        dest.writeString(this.hostId);
        dest.writeString(this.requestId);
        dest.writeString(this.errCode);
        dest.writeString(this.message);
        dest.writeInt(this.statueCode);
    }

    public RespErrorBean() {
    }

    protected RespErrorBean(Parcel in) {
        // Reads in exactly the write order. writeString and readString carry null strings through
        // unchanged.
        this.hostId = in.readString();
        this.requestId = in.readString();
        this.errCode = in.readString();
        this.message = in.readString();
        this.statueCode = in.readInt();
    }

    /**
     * Android finds this field by reflection, so it must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<RespErrorBean> CREATOR = new Parcelable.Creator<RespErrorBean>() {
        @Override
        public RespErrorBean createFromParcel(Parcel source) {
            return new RespErrorBean(source);
        }

        @Override
        public RespErrorBean[] newArray(int size) {
            return new RespErrorBean[size];
        }
    };

    @Override
    public String toString() {
        // String fields are shown in quotes, and a null field prints as null.
        return "RespErrorBean{" +
                "hostId='" + hostId + '\'' +
                ", requestId='" + requestId + '\'' +
                ", errCode='" + errCode + '\'' +
                ", message='" + message + '\'' +
                ", statueCode=" + statueCode +
                '}';
    }
}
