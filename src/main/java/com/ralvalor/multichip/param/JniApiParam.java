/*
 * Carries a chip type, a card id and an extra string across Binder as a Parcelable. The parcel
 * constructor reads the fields in the same order writeToParcel writes them (one int, then two
 * strings), and CREATOR rebuilds instances from that layout, so both must change together.
 */
package com.ralvalor.multichip.param;

import android.os.Parcel;
import android.os.Parcelable;

public class JniApiParam implements Parcelable {
    public int chipType; // 设备类型
    public String cardId; // 板载时cardId==null

    public String other;

    /**
     * The type constants are distinct powers of two, so they can be combined as bit flags in one
     * int, e.g. TYPE_TF | TYPE_BLUETOOTH gives 6.
     */
    public static final int TYPE_ONBOARD = 1;
    public static final int TYPE_TF = 2;
    public static final int TYPE_BLUETOOTH = 4;
    public static final int TYPE_COVERED = 8; // 覆盖的
    public static final int TYPE_VHSM = 16; // 虚拟加密机
    public static final int TYPE_VHSM_NET = 32; // 网络虚拟加密机

    public JniApiParam() {
    }

    protected JniApiParam(Parcel in) {
        chipType = in.readInt();
        cardId = in.readString();
        other = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(chipType);
        dest.writeString(cardId);
        dest.writeString(other);
    }

    public static final Creator<JniApiParam> CREATOR = new Creator<JniApiParam>() {
        @Override
        public JniApiParam createFromParcel(Parcel in) {
            return new JniApiParam(in);
        }

        @Override
        public JniApiParam[] newArray(int size) {
            return new JniApiParam[size];
        }
    };
}
