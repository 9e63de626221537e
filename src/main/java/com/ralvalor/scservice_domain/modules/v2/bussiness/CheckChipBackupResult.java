/*
 * Carries one boolean, backup, between Android components as a Parcel.
 */
package com.ralvalor.scservice_domain.modules.v2.bussiness;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckChipBackupResult implements Parcelable {

    private boolean backup;

    public CheckChipBackupResult() {
    }

    protected CheckChipBackupResult(Parcel in) {
        // The flag travels as a single byte: writeToParcel writes 1 for true and 0 for false, and
        // any nonzero byte reads back as true.
        backup = in.readByte() != 0;
    }

    public static final Creator<CheckChipBackupResult> CREATOR = new Creator<CheckChipBackupResult>() {
        @Override
        public CheckChipBackupResult createFromParcel(Parcel in) {
            return new CheckChipBackupResult(in);
        }

        @Override
        public CheckChipBackupResult[] newArray(int size) {
            return new CheckChipBackupResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (backup ? 1 : 0));
    }

    public boolean isBackup() {
        return backup;
    }

    public void setBackup(boolean backup) {
        this.backup = backup;
    }
}
