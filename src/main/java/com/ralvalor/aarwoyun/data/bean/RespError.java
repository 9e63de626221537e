/*
 * Holds the fields of a JSON error body from the server and can be passed between Android
 * components as a Parcelable. ErrorHandlerImp fills it with Gson, which matches JSON keys to the
 * private field names, and then turns errCode and message into an OkException. writeToParcel and
 * the Parcel constructor must keep the same field order, or values land in the wrong fields.
 */
package com.ralvalor.aarwoyun.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 请求错误返回包装类
 */
public class RespError implements Parcelable {
    /**
     * 服务器主机ID
     */
    private String hostId;
    /**
     * 请求ID
     */
    private String requestId;
    /**
     * 错误码
     */
    private String errCode;
    /**
     * 错误异常
     */
    private String message;
    /**
     * 状态码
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

    public RespError() {
    }

    @Override
    public int describeContents() {
        // Zero means the object carries no file descriptors in its parcelled form.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is hostId, requestId, errCode, message, statueCode; the Parcel
        // constructor below reads them back in exactly this order.
        dest.writeString(this.hostId);
        dest.writeString(this.requestId);
        dest.writeString(this.errCode);
        dest.writeString(this.message);
        dest.writeInt(this.statueCode);
    }

    protected RespError(Parcel in) {
        this.hostId = in.readString();
        this.requestId = in.readString();
        this.errCode = in.readString();
        this.message = in.readString();
        this.statueCode = in.readInt();
    }

    /**
     * Android needs this static CREATOR to rebuild objects from a Parcel; newArray only allocates
     * an array of nulls.
     */
    public static final Creator<RespError> CREATOR = new Creator<RespError>() {
        @Override
        public RespError createFromParcel(Parcel source) {
            return new RespError(source);
        }

        @Override
        public RespError[] newArray(int size) {
            return new RespError[size];
        }
    };

    @Override
    public String toString() {
        return "RespError{" +
                "hostId='" + hostId + '\'' +
                ", requestId='" + requestId + '\'' +
                ", errCode='" + errCode + '\'' +
                ", message='" + message + '\'' +
                ", statueCode=" + statueCode +
                '}';
    }
}
