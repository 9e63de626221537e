/*
 * Holds a backup id and a Signature named backupKek for a kek upload, and is Parcelable. Only the
 * one string crosses a Parcel, so backupKek is null in any copy rebuilt from a parcel even if it
 * was set on the sender.
 */
package com.ralvalor.scservice_domain.modules.v2.bussiness;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvalor.scservice_domain.modules.v2.http.Signature;

public class UploadBackupKekByChipRequest implements Parcelable {
    private String backupId;
    private Signature backupKek;

    public UploadBackupKekByChipRequest() {
    }

    // only backupId is carried through the parcel
    protected UploadBackupKekByChipRequest(Parcel in) {
        backupId = in.readString();
    }

    public static final Creator<UploadBackupKekByChipRequest> CREATOR = new Creator<UploadBackupKekByChipRequest>() {
        @Override
        public UploadBackupKekByChipRequest createFromParcel(Parcel in) {
            return new UploadBackupKekByChipRequest(in);
        }

        @Override
        public UploadBackupKekByChipRequest[] newArray(int size) {
            return new UploadBackupKekByChipRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any extra value written here must also be read, in the same order, by the Parcel
        // constructor.
        dest.writeString(backupId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBackupId() {
        return backupId;
    }

    public void setBackupId(String backupId) {
        this.backupId = backupId;
    }

    public Signature getBackupKek() {
        return backupKek;
    }

    /**
     * A value set here stays on this instance only and does not pass through writeToParcel.
     */
    public void setBackupKek(Signature backupKek) {
        this.backupKek = backupKek;
    }
}
