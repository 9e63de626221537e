/*
 * Describes an application group: its own and its parent group IDs, the application ID, the
 * creator's CID and member group ID, a version string, a certificate serial, two certificates, and
 * a map whose values are lists of GroupMemberInfo. It implements ISignable but, unlike Kek or
 * Meta, not Parcelable. Every member is a plain getter or setter with no checks.
 */
package com.ralvalor.scservice_domain.modules.v2.http;

import com.ralvalor.scservice_domain.modules.v1.http.ISignable;

import java.util.HashMap;
import java.util.List;

/**
 * 获取成员组
 */

public class PartyGroup implements ISignable {
    private String agID;//该成员组所属的应用组编号
    private String appID;//应用编号
    /**
     * Declared as HashMap rather than Map, so the setter accepts only HashMap instances; keys are
     * strings and each value is a list of GroupMemberInfo entries.
     */
    private HashMap<String,List<GroupMemberInfo>> cgIDs;//该应用组下的成员组
    private String creatorCID;//创建者的cid
    private String creatorCgID;//创建者的成员组id
    private String ct;//签名证书
    private String pgID;//应用组编号
    private String pgVer;//应用组里每个成员组的版本号
    private String  sn;//证书sn
    private String ut;//签名证书

    public String getAgID() {
        return agID;
    }

    public void setAgID(String agID) {
        this.agID = agID;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    /**
     * Returns the stored map, not a copy, so edits made through it change this object.
     */
    public HashMap<String, List<GroupMemberInfo>> getCgIDs() {
        return cgIDs;
    }

    public void setCgIDs(HashMap<String, List<GroupMemberInfo>> cgIDs) {
        this.cgIDs = cgIDs;
    }

    public String getCreatorCID() {
        return creatorCID;
    }

    public void setCreatorCID(String creatorCID) {
        this.creatorCID = creatorCID;
    }

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public String getPgID() {
        return pgID;
    }

    public void setPgID(String pgID) {
        this.pgID = pgID;
    }

    public String getPgVer() {
        return pgVer;
    }

    public void setPgVer(String pgVer) {
        this.pgVer = pgVer;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getUt() {
        return ut;
    }

    public void setUt(String ut) {
        this.ut = ut;
    }

    public String getCreatorCgID() {
        return creatorCgID;
    }

    public void setCreatorCgID(String creatorCgID) {
        this.creatorCgID = creatorCgID;
    }
}
