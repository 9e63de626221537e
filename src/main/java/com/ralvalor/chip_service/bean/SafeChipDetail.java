/*
 * Holds one security chip's details (type, card id, maker, result code and text, priority, lock
 * state, COS) as a Parcelable so it can be passed through a Parcel. The parcel constructor must
 * read fields in exactly the order writeToParcel writes them. isExist decides whether two records
 * describe the same chip.
 */
package com.ralvalor.chip_service.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * describe：安全芯片信息
 */

public class SafeChipDetail implements Parcelable {
    /**
     * 芯片类型
     */
    public int chipType = 1;

    /**
     * 芯片的卡号（唯一标识）
     */
    public String chipCardId = "";

    public int chipDetailRet = 0;
    public String chipRetDescribe = "";
    public int chipPriority = 0;

    public boolean isLocked = false;
    /**
     * SE的COS
     */
    public String cos = "";
    /**
     * Not written to or read from the parcel, so a copy rebuilt from a Parcel always has the
     * default true.
     */
    public boolean isIdentifyExist = true;
    public String manufacturer = "";

    public static final String MANUFACTURER_XDJA="xdja";
    public SafeChipDetail(){

    }
    public SafeChipDetail(int chipType) {
        this.chipType = chipType;
    }

    /**
     * Reads must follow writeToParcel's order exactly: chipType, chipCardId, manufacturer,
     * chipDetailRet, chipRetDescribe, chipPriority, isLocked, cos. Reordering one side shifts
     * every later field.
     */
    protected SafeChipDetail(Parcel in) {
        chipType = in.readInt();
        chipCardId = in.readString();
        manufacturer = in.readString();
        chipDetailRet = in.readInt();
        chipRetDescribe = in.readString();
        chipPriority = in.readInt();
        // The boolean travels as one byte, and any nonzero byte reads back as true.
        isLocked = in.readByte() != 0;
        cos = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(chipType);
        dest.writeString(chipCardId);
        dest.writeString(manufacturer);
        dest.writeInt(chipDetailRet);
        dest.writeString(chipRetDescribe);
        dest.writeInt(chipPriority);
        dest.writeByte((byte) (isLocked ? 1 : 0));
        dest.writeString(cos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SafeChipDetail> CREATOR = new Creator<SafeChipDetail>() {
        @Override
        public SafeChipDetail createFromParcel(Parcel in) {
            return new SafeChipDetail(in);
        }

        @Override
        public SafeChipDetail[] newArray(int size) {
            return new SafeChipDetail[size];
        }
    };

    /**
     * SafeChipDetail是否和当前芯片信息一致
     *
     * @return 必须条件：芯片类型一致；非必须条件：新的和原始的都有cardId，两者相同
     */
    public boolean isExist(SafeChipDetail other) {
        // Types must match, and an empty or null card id on either side counts as a match. For
        // example, type 1 with "A" against type 1 with "" gives true, while "A" against "B" gives
        // false. A null other throws NullPointerException.
        return other.chipType == this.chipType && (TextUtils.isEmpty(other.chipCardId) || TextUtils.isEmpty(this.chipCardId) || this.chipCardId.equals(other.chipCardId));
    }

    @Override
    public String toString() {
        return "SafeChipDetail{" +
                "chipType=" + chipType +
                ", chipCardId='" + chipCardId + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", chipDetailRet=" + chipDetailRet +
                ", chipRetDescribe='" + chipRetDescribe + '\'' +
                ", chipPriority=" + chipPriority +
                ", isLocked=" + isLocked +
                '}';
    }
}
