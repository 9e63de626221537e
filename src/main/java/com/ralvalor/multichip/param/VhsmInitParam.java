/*
 * Parcelable with no fields: it writes nothing and reads nothing, so any instance round-trips
 * through a Parcel as an empty object. The Parcel constructor must stay in step with writeToParcel
 * whenever fields are added.
 */
package com.ralvalor.multichip.param;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 虚拟设备初始化参数（交给 VHSMBase.InitVHSM 的 VHSM_INIT_PARAM，现无字段）
 */
public class VhsmInitParam implements Parcelable {

    public VhsmInitParam() {
    }

    protected VhsmInitParam(Parcel in) {
    }

    public static final Creator<VhsmInitParam> CREATOR = new Creator<VhsmInitParam>() {
        @Override
        public VhsmInitParam createFromParcel(Parcel in) {
            return new VhsmInitParam(in);
        }

        @Override
        public VhsmInitParam[] newArray(int size) {
            return new VhsmInitParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
