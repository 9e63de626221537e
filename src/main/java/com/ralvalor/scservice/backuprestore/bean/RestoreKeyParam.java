/*
 * Parcelable request for a key restore, holding a string key, a nested CheckCardVerifyCodeResBean
 * and an int type. The Parcel constructor reads the string, then the nested bean, then the int,
 * which is exactly the order writeToParcel writes them, and CREATOR lets a Parcel rebuild the
 * object.
 */
package com.ralvalor.scservice.backuprestore.bean;

import com.ralvalor.scservice_domain.modules.v2.bussiness.CheckCardVerifyCodeResBean;

import android.os.Parcel;
import android.os.Parcelable;

public class RestoreKeyParam implements Parcelable {

    // fields
    private String backupProtectKey;
    private CheckCardVerifyCodeResBean checkCardVerifyCodeResBean;
    /**
     * Defaults to 0 when never set; this class gives its values no fixed meaning.
     */
    private int type;
    // end fields

    public RestoreKeyParam() {
    }

    protected RestoreKeyParam(Parcel in) {
        backupProtectKey = in.readString();
        // The nested bean is loaded with its own class's ClassLoader so the receiving side can
        // resolve its type. A null bean written by writeParcelable reads back as null.
        checkCardVerifyCodeResBean = in.readParcelable(CheckCardVerifyCodeResBean.class.getClassLoader());
        type = in.readInt();
    }

    public static final Creator<RestoreKeyParam> CREATOR = new Creator<RestoreKeyParam>() {
        @Override
        public RestoreKeyParam createFromParcel(Parcel in) {
            return new RestoreKeyParam(in);
        }

        @Override
        public RestoreKeyParam[] newArray(int size) {
            return new RestoreKeyParam[size];
        }
    };

    public String getBackupProtectKey() {
        return backupProtectKey;
    }

    public void setBackupProtectKey(String backupProtectKey) {
        this.backupProtectKey = backupProtectKey;
    }

    public CheckCardVerifyCodeResBean getCheckCardVerifyCodeResBean() {
        return checkCardVerifyCodeResBean;
    }

    public void setCheckCardVerifyCodeResBean(CheckCardVerifyCodeResBean checkCardVerifyCodeResBean) {
        this.checkCardVerifyCodeResBean = checkCardVerifyCodeResBean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(backupProtectKey);
        dest.writeParcelable(checkCardVerifyCodeResBean, flags);
        dest.writeInt(type);
    }
}
