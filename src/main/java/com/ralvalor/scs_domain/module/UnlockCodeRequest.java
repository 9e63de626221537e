/*
 * Parcelable request for an unlock code, carrying an index, a face image, a dynamic code, a
 * purpose type and a chip type. The Parcel layout differs from the declaration order, so the
 * constructor and writeToParcel must be edited together.
 */
package com.ralvalor.scs_domain.module;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * 解锁码获取请求
 */

public class UnlockCodeRequest implements Parcelable {

    //P10通过接口获取
	private int index = -1;
    /*
     * 人脸 base64 字符串
     */
    private String faceImg;

    /**
     * 解锁码用途
     */
    private int type;

    /**
     * 芯片类型
     */
    private int chipType;

    private String dynamicCode;

    /**
     * A new request keeps index at -1 until setIndex is called, and type and chipType stay 0.
     */
    public UnlockCodeRequest() {
    }

    /**
     * The order is index, faceImg, dynamicCode, type, chipType; each int read must line up with an
     * int write, or every later field is read from the wrong offset.
     */
    protected UnlockCodeRequest(Parcel in) {
        index = in.readInt();
        faceImg = in.readString();
        dynamicCode = in.readString();
        type = in.readInt();
        chipType = in.readInt();
    }

    public static final Creator<UnlockCodeRequest> CREATOR = new Creator<UnlockCodeRequest>() {
        @Override
        public UnlockCodeRequest createFromParcel(Parcel in) {
            return new UnlockCodeRequest(in);
        }

        @Override
        public UnlockCodeRequest[] newArray(int size) {
            return new UnlockCodeRequest[size];
        }
    };

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public String getDynamicCode() {
        return dynamicCode;
    }

    public void setDynamicCode(String dynamicCode) {
        this.dynamicCode = dynamicCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getChipType() {
        return chipType;
    }

    public void setChipType(int chipType) {
        this.chipType = chipType;
    }

    @Override
    public int describeContents() {
        // Zero: no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mirrors the constructor's read order exactly.
        dest.writeInt(index);
        dest.writeString(faceImg);
        dest.writeString(dynamicCode);
        dest.writeInt(type);
        dest.writeInt(chipType);
    }
}
