/*
 * A Parcelable result for a single recovery. It holds a name and status string, an install flag,
 * an upload-success marker stored as a string, a RestoreKeyParam and a RegionItem. writeToParcel
 * and the Parcel constructor must process the six fields in the same order. Any difference would
 * shift every field after it and misread the nested parcelables. The two nested objects are
 * written with writeParcelable and read back using their own class loaders.
 */
package com.ralvalor.scservice_domain.modules.v2.bussiness;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvalor.scservice.backuprestore.bean.RestoreKeyParam;

/**
 * 恢 复 结 果 的 实 体 类
 */

public class RecoveryResultBean implements Parcelable {

    private String name;
    private String status;
    private boolean isInstall;
    /**
     * Held as a String rather than a boolean, unlike isInstall. Its exact values are set by
     * callers.
     */
    private String isUploadSuccess;
    private RestoreKeyParam restoreKeyParam;
    private RegionItem regionItem;

    protected RecoveryResultBean(Parcel in) {
        this.name = in.readString();
        this.status = in.readString();
        // Parcel has no boolean read here, so the flag travels as a byte: 1 for true and 0 for
        // false. Any nonzero byte reads back as true.
        this.isInstall = in.readByte() != 0;
        this.isUploadSuccess = in.readString();
        // The class loader tells Parcel where to find RestoreKeyParam's CREATOR. A null written on
        // the other side reads back as null.
        this.restoreKeyParam = in.readParcelable(RestoreKeyParam.class.getClassLoader());
        this.regionItem = in.readParcelable(RegionItem.class.getClassLoader());
    }

    public String getIsUploadSuccess() {
        return isUploadSuccess;
    }

    public void setIsUploadSuccess(String isUploadSuccess) {
        this.isUploadSuccess = isUploadSuccess;
    }

    public RegionItem getRegionItem() {
        return regionItem;
    }

    public void setRegionItem(RegionItem regionItem) {
        this.regionItem = regionItem;
    }

    public RestoreKeyParam getRestoreKeyParam() {
        return restoreKeyParam;
    }

    public void setRestoreKeyParam(RestoreKeyParam restoreKeyParam) {
        this.restoreKeyParam = restoreKeyParam;
    }

    public RecoveryResultBean() {

    }

    /**
     * 钥 匙 是 否 安 装 成 功
     *
     * @return
     */
    public boolean isInstall() {
        return isInstall;
    }

    public void setInstall(boolean install) {
        isInstall = install;
    }

    /**
     * 备 份 的 钥 匙 sn
     *
     * @return
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 恢 复 状 态
     *
     * @return
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        parcel.writeString(this.status);
        // The inverse of the read: true becomes byte 1 and false becomes byte 0.
        parcel.writeByte((byte) (this.isInstall ? 1 : 0));
        parcel.writeString(this.isUploadSuccess);
        // The flags argument i is passed on to the nested objects unchanged.
        parcel.writeParcelable(this.restoreKeyParam, i);
        parcel.writeParcelable(this.regionItem, i);
    }

    public static final Creator<RecoveryResultBean> CREATOR = new Creator<RecoveryResultBean>() {
        @Override
        public RecoveryResultBean createFromParcel(Parcel in) {
            return new RecoveryResultBean(in);
        }

        @Override
        public RecoveryResultBean[] newArray(int size) {
            return new RecoveryResultBean[size];
        }
    };
}
