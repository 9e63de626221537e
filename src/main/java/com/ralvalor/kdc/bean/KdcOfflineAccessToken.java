/*
 * Holds one offline access token record as plain fields and passes it between processes as an
 * Android Parcelable. writeToParcel writes the ten fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so the two lists must
 * always change together. Getters and setters give plain field access with no checks. toString
 * prints every field on one line for logging.
 */
package com.ralvalor.kdc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class KdcOfflineAccessToken implements Parcelable {

    /**
     * Both ids are plain ints that stay zero until set, and the class puts no rule linking them.
     */
    private int id;
    private int token_id;
    /**
     * AccessToken
     */
    private String accessToken_id;
    /**
     * 应用的id
     */
    private String app_id;
    /**
     * 芯片id
     */
    private String chip_id;

    /**
     * Parceled after validity_period rather than next to the other string ids, so the parcel order
     * differs from the order the fields are declared in.
     */
    private String security_id;

    /**
     * 创建时间
     */
    private long create_time;
    /**
     * 有效期时长
     */
    private long validity_period;
    /**
     * 存储Token的路径
     */
    private String pathof_token;

    /**
     * 原始报文
     */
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
        // The sequence here (two ints, three strings, two longs, three strings) is the whole wire
        // format. Reading in any other order would shift every later value into the wrong field.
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

    /**
     * Numbers start at zero and strings at null, and callers fill them through the setters.
     */
    public KdcOfflineAccessToken() {
    }

    /**
     * Must read in exactly the order writeToParcel writes; a String written as null comes back as
     * null.
     */
    protected KdcOfflineAccessToken(Parcel in) {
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

    /**
     * Android looks up this public static field by name to rebuild instances from a Parcel;
     * newArray only allocates an array of nulls.
     */
    public static final Creator<KdcOfflineAccessToken> CREATOR = new Creator<KdcOfflineAccessToken>() {
        @Override
        public KdcOfflineAccessToken createFromParcel(Parcel source) {
            return new KdcOfflineAccessToken(source);
        }

        @Override
        public KdcOfflineAccessToken[] newArray(int size) {
            return new KdcOfflineAccessToken[size];
        }
    };

    @Override
    public String toString() {
        // String fields are wrapped in single quotes so their bounds stay visible in the log;
        // numeric fields are printed bare.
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

    /**
     * Zero because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
