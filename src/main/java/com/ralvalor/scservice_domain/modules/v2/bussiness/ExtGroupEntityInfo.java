/*
 * Parcelable bean describing one entity in a group through four strings: the addpid value, the
 * entity ID, the adding device ID and an add time. The Parcel constructor and writeToParcel handle
 * these four strings in the same order. IGetEntitiesByGroupId returns its result as a list of
 * these objects.
 */
package com.ralvalor.scservice_domain.modules.v2.bussiness;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtGroupEntityInfo implements Parcelable {

    // fields
    private String addpid;
    private String entity_id;
    private String add_dev_id;
    /**
     * Kept as a string rather than a number, so no parsing or time zone handling happens here.
     */
    private String add_time;
    // end fields

    public ExtGroupEntityInfo() {
    }

    /**
     * Reads the four strings in the order writeToParcel writes them. Because all four are strings,
     * reordering one side would not fail; it would silently swap values.
     */
    protected ExtGroupEntityInfo(Parcel in) {
        addpid = in.readString();
        entity_id = in.readString();
        add_dev_id = in.readString();
        add_time = in.readString();
    }

    public static final Creator<ExtGroupEntityInfo> CREATOR = new Creator<ExtGroupEntityInfo>() {
        @Override
        public ExtGroupEntityInfo createFromParcel(Parcel in) {
            return new ExtGroupEntityInfo(in);
        }

        @Override
        public ExtGroupEntityInfo[] newArray(int size) {
            return new ExtGroupEntityInfo[size];
        }
    };

    public String getAddpid() {
        return addpid;
    }

    public void setAddpid(String addpid) {
        this.addpid = addpid;
    }

    public String getEntity_id() {
        return entity_id;
    }

    public void setEntity_id(String entity_id) {
        this.entity_id = entity_id;
    }

    public String getAdd_dev_id() {
        return add_dev_id;
    }

    public void setAdd_dev_id(String add_dev_id) {
        this.add_dev_id = add_dev_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addpid);
        dest.writeString(entity_id);
        dest.writeString(add_dev_id);
        dest.writeString(add_time);
    }
}
