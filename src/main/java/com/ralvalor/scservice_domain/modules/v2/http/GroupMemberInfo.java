/*
 * Pairs an application ID with a business unit ID; PartyGroup holds lists of these as the values
 * of its cgIDs map. It is a plain bean without Parcelable support.
 */
package com.ralvalor.scservice_domain.modules.v2.http;

public class GroupMemberInfo {
    private String adID;//应用ID
    private String cgID;//业务单元ID

    public String getAdID() {
        return adID;
    }

    public void setAdID(String adID) {
        this.adID = adID;
    }

    public String getCgID() {
        return cgID;
    }

    public void setCgID(String cgID) {
        this.cgID = cgID;
    }
}
