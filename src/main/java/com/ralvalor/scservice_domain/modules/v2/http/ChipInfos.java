/*
 * Carries the identity and key details of one member chip: chip ID, certificate serial, key
 * identifier, public key, owning enterprise, algorithm type and two group key version strings.
 * Unlike most of its neighbours it does not implement ISignable. It is Parcelable so that
 * CellGroup can write and read lists of it with writeTypedList and createTypedArrayList.
 */
package com.ralvalor.scservice_domain.modules.v2.http;

import android.os.Parcel;
import android.os.Parcelable;

public class ChipInfos implements Parcelable{
    private String ciD;//芯片id
    private String sn;//芯片证书SN
    private String skID;//芯片序列号
    private String skPub;//签名公钥
    private String cdID;//芯片属企业
    private String atype;//签名算法

    /**
     * The two version fields are separate values and are parcelled last, swkver before ewkver.
     */
    private String swkver;//群密钥版本
    private String ewkver;//群密钥版本

    public ChipInfos() {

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

    public String getSkID() {
        return skID;
    }

    public void setSkID(String skID) {
        this.skID = skID;
    }

    public String getSkPub() {
        return skPub;
    }

    public void setSkPub(String skPub) {
        this.skPub = skPub;
    }

    public String getCdID() {
        return cdID;
    }

    public void setCdID(String cdID) {
        this.cdID = cdID;
    }

    public String getAtype() {
        return atype;
    }

    public void setAtype(String atype) {
        this.atype = atype;
    }

    public String getSwkver() {
        return swkver;
    }

    public void setSwkver(String swkver) {
        this.swkver = swkver;
    }

    public String getEwkver() {
        return ewkver;
    }

    public void setEwkver(String ewkver) {
        this.ewkver = ewkver;
    }

    /**
     * Reads the eight strings in the order writeToParcel writes them; CellGroup relies on this
     * when it rebuilds each element of its member list.
     */
    protected ChipInfos(Parcel in) {
        ciD = in.readString();
        sn = in.readString();
        skID = in.readString();
        skPub = in.readString();
        cdID = in.readString();
        atype = in.readString();
        swkver = in.readString();
        ewkver = in.readString();
    }

    public static final Creator<ChipInfos> CREATOR = new Creator<ChipInfos>() {
        @Override
        public ChipInfos createFromParcel(Parcel in) {
            return new ChipInfos(in);
        }

        @Override
        public ChipInfos[] newArray(int size) {
            return new ChipInfos[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes ciD first and ewkver last; any change here must be mirrored in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ciD);
        dest.writeString(sn);
        dest.writeString(skID);
        dest.writeString(skPub);
        dest.writeString(cdID);
        dest.writeString(atype);
        dest.writeString(swkver);
        dest.writeString(ewkver);
    }
}
