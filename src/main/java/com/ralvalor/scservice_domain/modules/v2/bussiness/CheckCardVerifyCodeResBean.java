/*
 * Bundles key material: a private key string, a BackupKek object, a raw KEK byte array, the baAlg
 * and prAlg strings, a kekEncKey string and its encKekId. It travels as a Parcel. The Parcel
 * constructor and writeToParcel must list the seven fields in the same order, using matching read
 * and write calls for each type.
 */
package com.ralvalor.scservice_domain.modules.v2.bussiness;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvalor.scservice_domain.modules.v2.http.BackupKek;

public class CheckCardVerifyCodeResBean implements Parcelable{
    private String priKey;
    private BackupKek baKek;
    private byte[] normalKekArray;
    private String baAlg;
    private String prAlg;
    private String kekEncKey;
    private String encKekId;

    public String getKekEncKey() {
        return kekEncKey;
    }

    public void setKekEncKey(String kekEncKey) {
        this.kekEncKey = kekEncKey;
    }

    public String getEncKekId() {
        return encKekId;
    }

    public void setEncKekId(String encKekId) {
        this.encKekId = encKekId;
    }

    public CheckCardVerifyCodeResBean(){}

    protected CheckCardVerifyCodeResBean(Parcel in) {
        priKey = in.readString();
        // Uses BackupKek's class loader so the nested Parcelable can be found when unparcelling;
        // it pairs with writeParcelable in writeToParcel and yields null if null was written.
        baKek = in.readParcelable(BackupKek.class.getClassLoader());
        // createByteArray pairs with writeByteArray and returns a new array of the written length,
        // or null when a null array was written.
        normalKekArray = in.createByteArray();
        baAlg = in.readString();
        prAlg = in.readString();
        kekEncKey = in.readString();
        encKekId = in.readString();
    }

    public static final Creator<CheckCardVerifyCodeResBean> CREATOR = new Creator<CheckCardVerifyCodeResBean>() {
        @Override
        public CheckCardVerifyCodeResBean createFromParcel(Parcel in) {
            return new CheckCardVerifyCodeResBean(in);
        }

        @Override
        public CheckCardVerifyCodeResBean[] newArray(int size) {
            return new CheckCardVerifyCodeResBean[size];
        }
    };

    public String getBaAlg() {
        return baAlg;
    }

    public void setBaAlg(String baAlg) {
        this.baAlg = baAlg;
    }

    public BackupKek getBaKek() {
        return baKek;
    }

    public void setBaKek(BackupKek baKek) {
        this.baKek = baKek;
    }

    public String getPrAlg() {
        return prAlg;
    }

    public void setPrAlg(String prAlg) {
        this.prAlg = prAlg;
    }

    public String getPriKey() {
        return priKey;
    }

    public void setPriKey(String priKey) {
        this.priKey = priKey;
    }

    public byte[] getNormalKekArray() {
        return normalKekArray;
    }

    public void setNormalKekArray(byte[] normalKekArray) {
        this.normalKekArray = normalKekArray;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(priKey);
        // The flags given to writeToParcel are passed on, so BackupKek is written under the same
        // rules as this object.
        dest.writeParcelable(baKek, flags);
        dest.writeByteArray(normalKekArray);
        dest.writeString(baAlg);
        dest.writeString(prAlg);
        dest.writeString(kekEncKey);
        dest.writeString(encKekId);
    }
}
