/*
 * Records one member of a member group, held as plain strings: who added it, when it was added and
 * the member's CID. Nothing is parsed or checked, and the class is a plain bean that does not
 * implement Parcelable.
 */
package com.ralvalor.scservice_domain.modules.v2.http;

public class GroupEntityInfo {
    private String addDevID;//成员组添加者的CID
    private String addTime;//成员组成员添加的时间
    private String entityID;//成员组成员的CID

    public String getAddDevID() {
        return addDevID;
    }

    public void setAddDevID(String addDevID) {
        this.addDevID = addDevID;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getEntityID() {
        return entityID;
    }

    public void setEntityID(String entityID) {
        this.entityID = entityID;
    }
}
