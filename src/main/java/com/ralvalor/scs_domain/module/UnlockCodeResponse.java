/*
 * Parcelable result of an unlock code request: an int result code, compared against the GET_UNLOCK
 * constants, and an InfoBean holding the code and its index. The outer and nested classes each
 * serialize by position, result before info and code before index.
 */
package com.ralvalor.scs_domain.module;

import android.os.Parcel;
import android.os.Parcelable;

public class UnlockCodeResponse implements Parcelable{


    /**
     * result : 0
     * info : {"index":"","code":""}
     */

    private int result;
    private InfoBean info;

    /**
     * Result values run from 0 to 5. The default result of 0 equals GET_UNLOCK_OK, so a freshly
     * built response reads as success until setResult changes it.
     */
    public static final int GET_UNLOCK_OK = 0;//请求成功
    public static final int GET_UNLOCK_CHECK_FACE_ERROR = 1;//活体检测失败
    public static final int GET_UNLOCK_FACE_ID_PIC_MATCH_LOW = 2;//人脸比对低于阀值
    public static final int GET_UNLOCK_IDENTIFY_NOT_EXIST = 3;//身份信息不存在
    public static final int GET_UNLOCK_GENERATE_CODE_ERROR = 4;//生成解锁码失败
    public static final int GET_UNLOCK_ILLEGAL_INDEX = 5;//非P10通道


    public UnlockCodeResponse() {
    }

    /**
     * Reads result, then the nested InfoBean with its own class loader; a null info stays null.
     */
    protected UnlockCodeResponse(Parcel in) {
        result = in.readInt();
        info = in.readParcelable(InfoBean.class.getClassLoader());
    }

    public static final Creator<UnlockCodeResponse> CREATOR = new Creator<UnlockCodeResponse>() {
        @Override
        public UnlockCodeResponse createFromParcel(Parcel in) {
            return new UnlockCodeResponse(in);
        }

        @Override
        public UnlockCodeResponse[] newArray(int size) {
            return new UnlockCodeResponse[size];
        }
    };

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result);
        dest.writeParcelable(info,flags);
    }


    /**
     * Nested payload. Index defaults to -1 with the no-arg constructor, but unparceling always
     * overwrites it with the written value.
     */
    public static class InfoBean implements Parcelable {
        /**
         * index : 解锁码序列
         * code : 解锁码
         */

        private int index = -1;
        private String code;

        public InfoBean() {
        }

        /**
         * Reads code before index, the reverse of the field declaration order but matching
         * writeToParcel.
         */
        protected InfoBean(Parcel in) {
            code = in.readString();
            index = in.readInt();

        }

        public static final Creator<InfoBean> CREATOR = new Creator<InfoBean>() {
            @Override
            public InfoBean createFromParcel(Parcel in) {
                return new InfoBean(in);
            }

            @Override
            public InfoBean[] newArray(int size) {
                return new InfoBean[size];
            }
        };

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes code then index; keep this aligned with the Parcel constructor.
            dest.writeString(code);
            dest.writeInt(index);
        }
    }
}
