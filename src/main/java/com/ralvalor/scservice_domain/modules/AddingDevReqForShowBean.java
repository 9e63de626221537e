/*
 * Carries one add-device request as a Parcelable bean: an app ID, a request ID, a destination ID,
 * the request string and a device ID. The five strings are written and read back in one fixed
 * order, so writeToParcel and the Parcel constructor must always change together.
 */
package com.ralvalor.scservice_domain.modules;

import android.os.Parcel;
import android.os.Parcelable;

public class AddingDevReqForShowBean implements Parcelable {

    // fields
    private String appID;
    private String addDevReqId;
    private String destSID;
    private String adding_dev_req;
    private String addDevId;
    // end fields

    public AddingDevReqForShowBean() {
    }

    /**
     * Reads the five strings in the order writeToParcel writes them. A null that was written with
     * writeString comes back as null.
     */
    protected AddingDevReqForShowBean(Parcel in) {
        appID = in.readString();
        addDevReqId = in.readString();
        destSID = in.readString();
        adding_dev_req = in.readString();
        addDevId = in.readString();
    }

    public static final Creator<AddingDevReqForShowBean> CREATOR = new Creator<AddingDevReqForShowBean>() {
        @Override
        public AddingDevReqForShowBean createFromParcel(Parcel in) {
            return new AddingDevReqForShowBean(in);
        }

        @Override
        public AddingDevReqForShowBean[] newArray(int size) {
            return new AddingDevReqForShowBean[size];
        }
    };

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getAddDevReqId() {
        return addDevReqId;
    }

    public void setAddDevReqId(String addDevReqId) {
        this.addDevReqId = addDevReqId;
    }

    public String getDestSID() {
        return destSID;
    }

    public void setDestSID(String destSID) {
        this.destSID = destSID;
    }

    public String getAdding_dev_req() {
        return adding_dev_req;
    }

    public void setAdding_dev_req(String adding_dev_req) {
        this.adding_dev_req = adding_dev_req;
    }

    public String getAddDevId() {
        return addDevId;
    }

    public void setAddDevId(String addDevId) {
        this.addDevId = addDevId;
    }

    /**
     * Returns zero because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Uses the same five-field order as the Parcel constructor. Because every field is a string, a
     * mismatch would not fail; it would silently swap values between fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appID);
        dest.writeString(addDevReqId);
        dest.writeString(destSID);
        dest.writeString(adding_dev_req);
        dest.writeString(addDevId);
    }
}
