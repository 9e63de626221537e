/*
 * Parcelable holder of four strings: appID, destSID, adding_dev_req and addDevReqId. Instances can
 * therefore be passed between Android components. Parcel reads are positional, so writeToParcel
 * and the Parcel constructor must handle the fields in the same order. Android rebuilds single
 * objects and arrays through CREATOR. toString prints all four fields under the label
 * AddingDevReqForShowBean.
 */
package com.ralvalor.scservice_domain.modules;

import android.os.Parcel;
import android.os.Parcelable;

public class AddingDevReqForShowBean_v1 implements Parcelable {
    private String appID;
    private String destSID;
    private String adding_dev_req;


    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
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


    /**
     * addDevReqId is declared further down, after these accessors. It is parceled and printed like
     * the other three fields.
     */
    public String getAddDevReqId() {
        return addDevReqId;
    }

    public void setAddDevReqId(String addDevReqId) {
        this.addDevReqId = addDevReqId;
    }

    /**
     * 待扫的二维码ID
     */

    private String addDevReqId;

    @Override
    public String toString() {
        return "AddingDevReqForShowBean{" +
                "appID='" + appID + '\'' +
                ", destSID='" + destSID + '\'' +
                ", adding_dev_req='" + adding_dev_req + '\'' +
                ", addDevReqId='" + addDevReqId + '\'' +
                '}';
    }

    /**
     *
     * @param dest
     * 写出到parcel
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is appID, destSID, adding_dev_req, then addDevReqId, and the Parcel
        // constructor reads in exactly this order. Adding or moving a field means changing both
        // places together. A null string is written and read back as null.
        dest.writeString(appID);
        dest.writeString(destSID);
        dest.writeString(adding_dev_req);
        dest.writeString(addDevReqId);
    }

    /**
     * Parcelable requires a static field named CREATOR. newArray only allocates a typed array of
     * the requested size, with every slot null.
     */
    public static final Creator<AddingDevReqForShowBean_v1> CREATOR = new Creator<AddingDevReqForShowBean_v1>() {
        @Override
        public AddingDevReqForShowBean_v1 createFromParcel(Parcel source) {
            return new AddingDevReqForShowBean_v1(source);
        }

        @Override
        public AddingDevReqForShowBean_v1[] newArray(int size) {
            return new AddingDevReqForShowBean_v1[size];
        }
    };

    public AddingDevReqForShowBean_v1() {
    }

    /**
     * Only CREATOR and subclasses can call this constructor. Since all four fields are strings,
     * reading them in a different order from writeToParcel would swap values without any error.
     */
    protected AddingDevReqForShowBean_v1(Parcel in) {
        this.appID = in.readString();
        this.destSID = in.readString();
        this.adding_dev_req = in.readString();
        this.addDevReqId = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }
}
