/*
 * Mutable bean holding an operation id and code, the signed party group and its signed key, a map
 * from cell-group ids to device numbers, and the wrapped and synced party-group keys. It has no
 * logic. Each getter returns exactly what the matching setter stored, and each field is null until
 * set.
 */
package com.ralvalor.scservice_domain.modules.v2.request;

import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.modules.v2.http.SyncedPgKey;
import com.ralvalor.scservice_domain.modules.v2.http.WrapedPgKey;

import java.util.HashMap;
import java.util.List;

/**
 * @Description: 删除组成员请求
 */
public class RemoveEntityFromPartyGroupRequest {

    private String opId;
    private String opCode;

    private Signature partyGroup;
    /**
     * Declared as HashMap rather than Map, so callers of the setter must pass a HashMap; an empty
     * map or an empty device list is stored as given.
     */
    private HashMap<String, List<String>> cgIDs;//key为cgID,value为参与的设备号
    private Signature partyGroupKey;

    private WrapedPgKey wrapedPgKey;
    private List<SyncedPgKey> syncedPgKey;

    /**
     * Returns the live map, so entries a caller adds or removes change this request.
     */
    public HashMap<String, List<String>> getCgIDs() {
        return cgIDs;
    }

    public void setCgIDs(HashMap<String, List<String>> cgIDs) {
        this.cgIDs = cgIDs;
    }

    public String getOpCode() {
        return opCode;
    }

    public void setOpCode(String opCode) {
        this.opCode = opCode;
    }

    public String getOpId() {
        return opId;
    }

    public void setOpId(String opId) {
        this.opId = opId;
    }

    public Signature getPartyGroup() {
        return partyGroup;
    }

    public void setPartyGroup(Signature partyGroup) {
        this.partyGroup = partyGroup;
    }

    public Signature getPartyGroupKey() {
        return partyGroupKey;
    }

    public void setPartyGroupKey(Signature partyGroupKey) {
        this.partyGroupKey = partyGroupKey;
    }

    public List<SyncedPgKey> getSyncedPgKey() {
        return syncedPgKey;
    }

    public void setSyncedPgKey(List<SyncedPgKey> syncedPgKey) {
        this.syncedPgKey = syncedPgKey;
    }

    public WrapedPgKey getWrapedPgKey() {
        return wrapedPgKey;
    }

    public void setWrapedPgKey(WrapedPgKey wrapedPgKey) {
        this.wrapedPgKey = wrapedPgKey;
    }
}
