/*
 * Mirrors one access-token record: two numeric ids, a token id string, app and chip ids, a
 * creation time, a validity period, a security id, a token path and a ticket. It moves between
 * processes as a Parcelable. writeToParcel and the Parcel constructor handle the ten fields in the
 * same declared order, and CREATOR rebuilds through that constructor. toString lists every field,
 * the ticket included.
 */
package com.ralvalor.kdc.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description:  access_token 对应的实体类
 */
public class KdcAccessToken implements Parcelable {

    /**
     * The two int ids sit beside the string accessToken_id; the class keeps them separate and
     * never derives one from another.
     */
    private int id;
    private int token_id;
    private String accessToken_id;
    private String app_id;
    private String chip_id;
    /**
     * Both time values are stored as plain longs; the class applies no unit, check or arithmetic
     * to them.
     */
    private long create_time;
    private long validity_period;
    private String security_id;
    private String pathof_token;
    private String ticket;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getToken_id() {
        return token_id;
    }

    public void setToken_id(int token_id) {
        this.token_id = token_id;
    }

    public String getAccessToken_id() {
        return accessToken_id;
    }

    public void setAccessToken_id(String accessToken_id) {
        this.accessToken_id = accessToken_id;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getChip_id() {
        return chip_id;
    }

    public void setChip_id(String chip_id) {
        this.chip_id = chip_id;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public long getValidity_period() {
        return validity_period;
    }

    public void setValidity_period(long validity_period) {
        this.validity_period = validity_period;
    }

    public String getSecurity_id() {
        return security_id;
    }

    public void setSecurity_id(String security_id) {
        this.security_id = security_id;
    }

    public String getPathof_token() {
        return pathof_token;
    }

    public void setPathof_token(String pathof_token) {
        this.pathof_token = pathof_token;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read back field for field in this order. Reading a long
        // where an int was written would shift every later field.
        dest.writeInt(this.id);
        dest.writeInt(this.token_id);
        dest.writeString(this.accessToken_id);
        dest.writeString(this.app_id);
        dest.writeString(this.chip_id);
        dest.writeLong(this.create_time);
        dest.writeLong(this.validity_period);
        dest.writeString(this.security_id);
        dest.writeString(this.pathof_token);
        dest.writeString(this.ticket);

    }

    public KdcAccessToken() {
    }

    protected KdcAccessToken(Parcel in) {
        // A Parcel stores no field names, so position in the stream is the only link to
        // writeToParcel.
        this.id = in.readInt();
        this.token_id = in.readInt();
        this.accessToken_id = in.readString();
        this.app_id = in.readString();
        this.chip_id = in.readString();
        this.create_time = in.readLong();
        this.validity_period = in.readLong();
        this.security_id = in.readString();
        this.pathof_token = in.readString();
        this.ticket = in.readString();

    }

    public static final Parcelable.Creator<KdcAccessToken> CREATOR = new Parcelable.Creator<KdcAccessToken>() {
        @Override
        public KdcAccessToken createFromParcel(Parcel source) {
            return new KdcAccessToken(source);
        }

        @Override
        public KdcAccessToken[] newArray(int size) {
            return new KdcAccessToken[size];
        }
    };

    @Override
    public String toString() {
        // The string contains the ticket and all ids in plain text, so anything that prints it
        // exposes them.
        return "AccessToken{" +
                "id=" + id +
                ", token_id=" + token_id +
                ", accessToken_id='" + accessToken_id + '\'' +
                ", app_id='" + app_id + '\'' +
                ", chip_id='" + chip_id + '\'' +
                ", create_time=" + create_time +
                ", validity_period=" + validity_period +
                ", security_id='" + security_id + '\'' +
                ", pathof_token='" + pathof_token + '\'' +
                ", ticket='" + ticket + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
