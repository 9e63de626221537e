/*
 * Carries three strings, cardId, signSn and encSn, and lets Android pass them between components
 * as a Parcel. writeToParcel writes the three strings, and the Parcel constructor reads them back
 * in the same order.
 */
package com.ralvalor.scservice_domain.modules.v2.bussiness;

import android.os.Parcel;
import android.os.Parcelable;

public class BackupCardInfo  implements  Parcelable{

    private String cardId;
    private String signSn;
    private String encSn;


    public BackupCardInfo() {
    }

    /**
     * Reads the strings in the order writeToParcel writes them; reordering either side would put
     * values into the wrong fields.
     */
    protected BackupCardInfo(Parcel in) {
        cardId = in.readString();
        signSn = in.readString();
        encSn = in.readString();
    }

    public static final Creator<BackupCardInfo> CREATOR = new Creator<BackupCardInfo>() {
        @Override
        public BackupCardInfo createFromParcel(Parcel in) {
            return new BackupCardInfo(in);
        }

        @Override
        public BackupCardInfo[] newArray(int size) {
            return new BackupCardInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardId);
        dest.writeString(signSn);
        dest.writeString(encSn);
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getSignSn() {
        return signSn;
    }

    public void setSignSn(String signSn) {
        this.signSn = signSn;
    }

    public String getEncSn() {
        return encSn;
    }

    public void setEncSn(String encSn) {
        this.encSn = encSn;
    }
}
