/*
 * Parcelable result of an identity modification: an int result plus a nested InfoBean holding a
 * count. Both classes serialize their fields by position, so each constructor must read in the
 * order its writeToParcel writes.
 */
package com.ralvalor.scs_domain.module;

import android.os.Parcel;
import android.os.Parcelable;

public class ModifyIdentifyResponse implements Parcelable {

    /**
     * info : {}
     * result : 0
     */

    private int result;
    private InfoBean info;

    /**
     * Reads result first, then the nested InfoBean, matching writeToParcel.
     */
    protected ModifyIdentifyResponse(Parcel in) {
        result = in.readInt();
        // A null info written by writeParcelable comes back as null here.
        info = in.readParcelable(InfoBean.class.getClassLoader());
    }

    /**
     * Leaves result at 0 and info null until the setters fill them.
     */
    public ModifyIdentifyResponse() {

    }

    public static final Creator<ModifyIdentifyResponse> CREATOR = new Creator<ModifyIdentifyResponse>() {
        @Override
        public ModifyIdentifyResponse createFromParcel(Parcel in) {
            return new ModifyIdentifyResponse(in);
        }

        @Override
        public ModifyIdentifyResponse[] newArray(int size) {
            return new ModifyIdentifyResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
     dest.writeInt(result);
     // Forwards the flags to the nested bean.
     dest.writeParcelable(info,flags);
    }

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

    /**
     * Nested payload with a single count; it has its own CREATOR so readParcelable can rebuild it.
     */
    public static class InfoBean implements Parcelable {
        private int count;

        public InfoBean() {
        }

        protected InfoBean(Parcel in) {
            // Reads the only int that writeToParcel below writes.
            count = in.readInt();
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

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(count);
        }
    }
}
