/*
 * Parcelable holder for nine fields with plain getters and setters. writeToParcel writes the
 * fields in a fixed order, and the Parcel constructor, which CREATOR calls when an object is
 * rebuilt from a parcel, reads them back in that same order.
 */
package com.ralvalor.scs_domain.module;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 身份证信息；sex 1 男 2 女，photo 为 Base64 的 JPEG
 */
public class IDCardInfo implements Parcelable {

    private String name;
    private int sex;
    private String nation;
    private String birthDate;
    private String addr;
    private String idNum;
    private String issueOffice;
    private String validDate;
    private String photo;

    public IDCardInfo() {
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them: name, sex, nation,
     * birthDate, addr, idNum, issueOffice, validDate, photo. Adding or moving a field on one side
     * only shifts every later value.
     */
    protected IDCardInfo(Parcel in) {
        name = in.readString();
        sex = in.readInt();
        nation = in.readString();
        birthDate = in.readString();
        addr = in.readString();
        idNum = in.readString();
        issueOffice = in.readString();
        validDate = in.readString();
        photo = in.readString();
    }

    /**
     * Android uses createFromParcel to rebuild one object and newArray to allocate typed arrays
     * when unparcelling arrays.
     */
    public static final Creator<IDCardInfo> CREATOR = new Creator<IDCardInfo>() {
        @Override
        public IDCardInfo createFromParcel(Parcel in) {
            return new IDCardInfo(in);
        }

        @Override
        public IDCardInfo[] newArray(int size) {
            return new IDCardInfo[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // sex is the only int and the rest are strings, so a null string survives the round trip
        // as null.
        dest.writeInt(sex);
        dest.writeString(nation);
        dest.writeString(birthDate);
        dest.writeString(addr);
        dest.writeString(idNum);
        dest.writeString(issueOffice);
        dest.writeString(validDate);
        dest.writeString(photo);
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }
    public String getNation() { return nation; }
    public void setNation(String nation) { this.nation = nation; }
    public String getBirthDate() { return birthDate; }
    public void setBirthDate(String birthDate) { this.birthDate = birthDate; }
    public String getAddr() { return addr; }
    public void setAddr(String addr) { this.addr = addr; }
    public String getIdNum() { return idNum; }
    public void setIdNum(String idNum) { this.idNum = idNum; }
    public String getIssueOffice() { return issueOffice; }
    public void setIssueOffice(String issueOffice) { this.issueOffice = issueOffice; }
    public String getValidDate() { return validDate; }
    public void setValidDate(String validDate) { this.validDate = validDate; }
    public String getPhoto() { return photo; }
    public void setPhoto(String photo) { this.photo = photo; }
}
