/*
 * Plain holder for creating a party group: op code and id, Signature fields for the group and for
 * its key, a list of synced party group keys and a wrapped key, all from the v2 http package. It
 * does not implement Serializable, and its accessors only store and return references.
 */
package com.ralvalor.scservice_domain.modules.v2.request;

import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.modules.v2.http.SyncedPgKey;
import com.ralvalor.scservice_domain.modules.v2.http.WrapedPgKey;

import java.util.List;

/**
 * 实体：创建组
 */
public class CreatePartyGroupRequest {
    private String opCode ;
    private String opId  ;
    private Signature partyGroup;//签名
    private Signature partyGroupKey ;//签名
    /**
     * The list is kept by reference: it is null if never set, and the caller's later changes to it
     * show through the getter.
     */
    private List<SyncedPgKey> syncedPgKey ;
    private WrapedPgKey wrapedPgKey ;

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
}
