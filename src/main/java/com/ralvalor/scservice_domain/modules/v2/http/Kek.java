/*
 * Holds the details of one KEK: its identifier and algorithm, the encrypted KEK, and the signing
 * chip ID, certificate serial, hash algorithm, hash and certificate. It shares BackupKek's signer
 * fields but has no backup serial or backup key algorithm, and its algorithm field is named
 * encAlg. It is a mutable bean implementing ISignable and Parcelable. The eight strings are
 * parcelled in one fixed order shared by the Parcel constructor and writeToParcel.
 */
package com.ralvalor.scservice_domain.modules.v2.http;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvalor.scservice_domain.modules.v1.http.ISignable;

/**
 * kek密钥详情
 */
public class Kek implements Parcelable, ISignable {

    private String kekID;//kek密钥ID
    private String encAlg;//KEK密钥算法
    private String encKEK;   //加密后的KEK密文
    private String ciD;//签名芯片唯一标识
    private String sn;//签名企业自己的证书序列号
    private String hashAlg;//签名算法
    private String hash;//哈希
    private String ct;//证书

    public Kek() {

    }

    public String getKekID() {
        return kekID;
    }

    public void setKekID(String kekID) {
        this.kekID = kekID;
    }

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getHashAlg() {
        return hashAlg;
    }

    public void setHashAlg(String hashAlg) {
        this.hashAlg = hashAlg;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getCiD() {
        return ciD;
    }

    public void setCiD(String ciD) {
        this.ciD = ciD;
    }

    public String getEncKEK() {
        return encKEK;
    }

    public void setEncKEK(String encKEK) {
        this.encKEK = encKEK;
    }

    public String getEncAlg() {
        return encAlg;
    }

    public void setEncAlg(String encAlg) {
        this.encAlg = encAlg;
    }

    /**
     * Reads fields in declaration order, the same order writeToParcel uses; the order of the
     * getters above plays no part.
     */
    protected Kek(Parcel in) {
        kekID = in.readString();
        encAlg = in.readString();
        encKEK = in.readString();
        ciD = in.readString();
        sn = in.readString();
        hashAlg = in.readString();
        hash = in.readString();
        ct = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(kekID);
        dest.writeString(encAlg);
        dest.writeString(encKEK);
        dest.writeString(ciD);
        dest.writeString(sn);
        dest.writeString(hashAlg);
        dest.writeString(hash);
        dest.writeString(ct);
    }

    @Override
    public int describeContents() {
        // Only strings are written, so no file-descriptor bit is set.
        return 0;
    }

    /**
     * Android uses this field by name to unparcel Kek; newArray returns an array of nulls of the
     * requested size.
     */
    public static final Creator<Kek> CREATOR = new Creator<Kek>() {
        @Override
        public Kek createFromParcel(Parcel in) {
            return new Kek(in);
        }

        @Override
        public Kek[] newArray(int size) {
            return new Kek[size];
        }
    };
}
