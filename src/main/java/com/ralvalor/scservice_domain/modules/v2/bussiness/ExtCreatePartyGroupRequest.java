/*
 * Assembles the parts of a party-group creation request: an operation code and id, the PartyGroup
 * and its PartyGroupKey, a Signature for each of those two, a list of SyncedPgKey entries and one
 * WrapedPgKey. The class does no validation or serialization itself, and every field is null until
 * its setter runs.
 */
package com.ralvalor.scservice_domain.modules.v2.bussiness;

import com.ralvalor.scservice_domain.modules.v2.http.PartyGroup;
import com.ralvalor.scservice_domain.modules.v2.http.PartyGroupKey;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.modules.v2.http.SyncedPgKey;
import com.ralvalor.scservice_domain.modules.v2.http.WrapedPgKey;

import java.util.List;

public class ExtCreatePartyGroupRequest {
    private String opCode;
    private String opId;
    private PartyGroup partyGroup;
    private PartyGroupKey partyGroupKey;
    /**
     * Uses the v2 Signature and SyncedPgKey types, which are separate from the v1 types of the
     * same name used by UnWrapExtPGKeyRespone.
     */
    private Signature partyGroupKeySignature;
    /**
     * Kept apart from partyGroupKeySignature, so the two signatures are set and read
     * independently.
     */
    private Signature partyGroupSignature;
    /**
     * A request can carry many synced keys but only the one wrapedPgKey; the list is stored by
     * reference.
     */
    private List<SyncedPgKey> syncedPgKey;
    private WrapedPgKey wrapedPgKey;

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

    public PartyGroup getPartyGroup() {
        return partyGroup;
    }

    public void setPartyGroup(PartyGroup partyGroup) {
        this.partyGroup = partyGroup;
    }

    public PartyGroupKey getPartyGroupKey() {
        return partyGroupKey;
    }

    public void setPartyGroupKey(PartyGroupKey partyGroupKey) {
        this.partyGroupKey = partyGroupKey;
    }

    public Signature getPartyGroupKeySignature() {
        return partyGroupKeySignature;
    }

    public void setPartyGroupKeySignature(Signature partyGroupKeySignature) {
        this.partyGroupKeySignature = partyGroupKeySignature;
    }

    public Signature getPartyGroupSignature() {
        return partyGroupSignature;
    }

    public void setPartyGroupSignature(Signature partyGroupSignature) {
        this.partyGroupSignature = partyGroupSignature;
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
