/*
 * Holds one escrow-backup record of a KEK: the KEK's identifier and algorithm, the KEK ciphertext
 * made with the backup key, and the signer's chip ID, certificate serial, hash algorithm, hash and
 * certificate. It is a mutable bean with a no-argument constructor and setters. It implements
 * Parcelable so Android can move it between components. The Parcel constructor and writeToParcel
 * handle all ten string fields in the same fixed order, so adding or reordering a field means
 * changing both together.
 */
package com.ralvalor.scservice_domain.modules.v2.http;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvalor.scservice_domain.modules.v1.http.ISignable;

/**
 * 托管备份的KEK
 */
public class BackupKek implements Parcelable, ISignable {

    private String kekID;// 随机生成的KEK编号
    private String backupSn;//密钥托管服务器的证书序列号
    private String backupKeyAlg;// 托管密钥加密KEK使用的密钥算法
    private String encKEK;// 使用备份密钥加密后的KEK密文
    private String kekAlg;//KEK密钥算法
    /**
     * 芯片id
     */
    private String ciD;//签名芯片唯一标识
    /**
     * 证书SN
     */
    private String sn;//签名企业自己的证书序列号
    /**
     * 签名算法
     */
    private String hashAlg;
    /**
     * 哈希
     */
    private String hash;
    /**
     * 证书
     */
    private String ct;

    public BackupKek() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, with kekAlg fifth even though
     * its getter and setter sit last in the class; a mismatch would shift every later value into
     * the wrong field. A null written by writeString comes back as null.
     */
    protected BackupKek(Parcel in) {
        kekID = in.readString();
        backupSn = in.readString();
        backupKeyAlg = in.readString();
        encKEK = in.readString();
        kekAlg = in.readString();
        ciD = in.readString();
        sn = in.readString();
        hashAlg = in.readString();
        hash = in.readString();
        ct = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(kekID);
        dest.writeString(backupSn);
        dest.writeString(backupKeyAlg);
        dest.writeString(encKEK);
        dest.writeString(kekAlg);
        dest.writeString(ciD);
        dest.writeString(sn);
        dest.writeString(hashAlg);
        dest.writeString(hash);
        dest.writeString(ct);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors, since every field is a plain string.
        return 0;
    }

    /**
     * Android looks up this public static field by name to rebuild instances, so it must stay
     * named CREATOR; newArray returns an array of nulls of the requested size.
     */
    public static final Creator<BackupKek> CREATOR = new Creator<BackupKek>() {
        @Override
        public BackupKek createFromParcel(Parcel in) {
            return new BackupKek(in);
        }

        @Override
        public BackupKek[] newArray(int size) {
            return new BackupKek[size];
        }
    };

    public String getKekID() {
        return kekID;
    }

    public void setKekID(String kekID) {
        this.kekID = kekID;
    }

    public String getBackupSn() {
        return backupSn;
    }

    public void setBackupSn(String backupSn) {
        this.backupSn = backupSn;
    }

    public String getBackupKeyAlg() {
        return backupKeyAlg;
    }

    public void setBackupKeyAlg(String backupKeyAlg) {
        this.backupKeyAlg = backupKeyAlg;
    }

    public String getEncKEK() {
        return encKEK;
    }

    public void setEncKEK(String encKEK) {
        this.encKEK = encKEK;
    }

    public String getCiD() {
        return ciD;
    }

    public void setCiD(String ciD) {
        this.ciD = ciD;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getHashAlg() {
        return hashAlg;
    }

    public void setHashAlg(String hashAlg) {
        this.hashAlg = hashAlg;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public String getKekAlg() {
        return kekAlg;
    }

    public void setKekAlg(String kekAlg) {
        this.kekAlg = kekAlg;
    }
}
