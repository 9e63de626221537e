/*
 * Holds the fields of an access token (several IDs, a ticket, two long timing values, an int token
 * ID and a path) as a mutable bean that can be passed through an Android Parcel. writeToParcel
 * writes all nine fields in one fixed order, and CREATOR rebuilds the token through the Parcel
 * constructor, which reads them back in that same order. The two lists must therefore stay aligned
 * field for field and type for type.
 */
package com.ralvalor.scservice_domain.modules;

import android.os.Parcel;
import android.os.Parcelable;

public class AccessToken implements Parcelable {

    // fields
    private long validity_period;
    private String chip_id;
    private String ticket;
    private String accessToken_id;
    private String app_id;
    private long create_time;
    private String security_id;
    /**
     * The only int field; it must be handled with writeInt and readInt on both sides, unlike the
     * longs and strings around it.
     */
    private int token_id;
    private String pathof_token;
    // end fields

    public AccessToken() {
    }

    /**
     * Rebuilds a token from a Parcel. Each read must match the type and position of the
     * corresponding write in writeToParcel; otherwise every later field is read from the wrong
     * bytes.
     */
    protected AccessToken(Parcel in) {
        validity_period = in.readLong();
        chip_id = in.readString();
        ticket = in.readString();
        accessToken_id = in.readString();
        app_id = in.readString();
        create_time = in.readLong();
        security_id = in.readString();
        token_id = in.readInt();
        pathof_token = in.readString();
    }

    /**
     * Android uses CREATOR to unparcel instances; newArray only allocates an array whose slots are
     * null.
     */
    public static final Creator<AccessToken> CREATOR = new Creator<AccessToken>() {
        @Override
        public AccessToken createFromParcel(Parcel in) {
            return new AccessToken(in);
        }

        @Override
        public AccessToken[] newArray(int size) {
            return new AccessToken[size];
        }
    };

    public long getValidity_period() {
        return validity_period;
    }

    public void setValidity_period(long validity_period) {
        this.validity_period = validity_period;
    }

    public String getChip_id() {
        return chip_id;
    }

    public void setChip_id(String chip_id) {
        this.chip_id = chip_id;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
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

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getSecurity_id() {
        return security_id;
    }

    public void setSecurity_id(String security_id) {
        this.security_id = security_id;
    }

    public int getToken_id() {
        return token_id;
    }

    public void setToken_id(int token_id) {
        this.token_id = token_id;
    }

    public String getPathof_token() {
        return pathof_token;
    }

    public void setPathof_token(String pathof_token) {
        this.pathof_token = pathof_token;
    }

    /**
     * Returns zero because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the longs, strings and the int in the same sequence the Parcel constructor reads
     * them. A new field has to be added at the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(validity_period);
        dest.writeString(chip_id);
        dest.writeString(ticket);
        dest.writeString(accessToken_id);
        dest.writeString(app_id);
        dest.writeLong(create_time);
        dest.writeString(security_id);
        dest.writeInt(token_id);
        dest.writeString(pathof_token);
    }
}
