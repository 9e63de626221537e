/*
 * Plain holder for a request that adds entities to a party group: op code and id, a Signature for
 * the group, synced party group keys, and a map from string keys to string lists. Unlike several
 * sibling requests it does not implement Serializable.
 */
package com.ralvalor.scservice_domain.modules.v2.request;

import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.modules.v2.http.SyncedPgKey;

import java.util.HashMap;
import java.util.List;

public class AddEntity2PartyGroupRequest {

    private String opCode ;
    private String opId ;
    private Signature partyGroup ;//签名
    private List<SyncedPgKey> syncedPgKey ;
    /**
     * Declared as the concrete HashMap, so callers must pass a HashMap rather than any other Map.
     * The caller's own instance is stored, not a copy.
     */
    private HashMap<String, List<String>> cgIDs ;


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

    public List<SyncedPgKey> getSyncedPgKey() {
        return syncedPgKey;
    }

    public void setSyncedPgKey(List<SyncedPgKey> syncedPgKey) {
        this.syncedPgKey = syncedPgKey;
    }
}
