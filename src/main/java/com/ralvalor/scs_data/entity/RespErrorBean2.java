/*
 * Carries an error response's status code, host id, request id, error code and message, and can
 * travel through Android Parcels. OkNetException2.buildException turns one into an exception. An
 * empty error code gives the default exception; otherwise the bean's values are copied.
 */
package com.ralvalor.scs_data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * describe：	TODO 网络异常请求结构 转换
 */
public class RespErrorBean2 implements Parcelable {
    /**
     * OkNetException2 copies this into the exception's status code. It is an int, so it is 0 when
     * never set, which OkNetMatcher2 still treats as a matchable status.
     */
    private int statueCode;//200执行成功  401：auth 错误 500接口内部错误
    private String hostId;
    private String requestId;
    /**
     * Null or empty makes OkNetException2.buildException ignore every other field and return its
     * default exception with status -1.
     */
    private String errCode;
    private String message;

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

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * Write order must match the read order in the Parcel constructor: hostId, requestId, errCode,
     * message, statueCode.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.hostId);
        dest.writeString(this.requestId);
        dest.writeString(this.errCode);
        dest.writeString(this.message);
        dest.writeInt(this.statueCode);
    }

    public RespErrorBean2() {
    }

    /**
     * Reads each field with the same kind of call and in the same sequence writeToParcel used.
     * Changing one side alone would shift values into the wrong fields or read a string where an
     * int was written.
     */
    protected RespErrorBean2(Parcel in) {
        this.hostId = in.readString();
        this.requestId = in.readString();
        this.errCode = in.readString();
        this.message = in.readString();
        this.statueCode = in.readInt();
    }

    /**
     * Lets Android rebuild single instances and typed arrays from a Parcel, as the Parcelable
     * contract requires.
     */
    public static final Creator<RespErrorBean2> CREATOR = new Creator<RespErrorBean2>() {
        @Override
        public RespErrorBean2 createFromParcel(Parcel source) {
            return new RespErrorBean2(source);
        }

        @Override
        public RespErrorBean2[] newArray(int size) {
            return new RespErrorBean2[size];
        }
    };

    @Override
    public String toString() {
        return "RespErrorBean2{" +
                "hostId='" + hostId + '\'' +
                ", requestId='" + requestId + '\'' +
                ", errCode='" + errCode + '\'' +
                ", message='" + message + '\'' +
                ", statueCode=" + statueCode +
                '}';
    }
}
