/*
 * Groups what a request to remove cell groups from a party group carries: the signed party group
 * and party group key, a wrapped party group key, the current and to-delete cell group ID lists,
 * and synced party group keys. It has plain accessors only, and lists are stored and returned by
 * reference.
 */
package com.ralvalor.scservice_domain.modules.v1.request;

import com.ralvalor.scservice_domain.modules.v1.http.Signature;
import com.ralvalor.scservice_domain.modules.v1.http.SyncedPgKey;
import com.ralvalor.scservice_domain.modules.v1.http.WrapedPgKey;

import java.util.List;

public class RemoveCellGroupFromPartyGroup {
    private Signature partyGroup;
    private Signature partyGroupKey;
    private WrapedPgKey wrapedPgKey;
    /**
     * cgIDs and toDelCgIDs are independent lists. Nothing here requires the to-delete IDs to
     * appear in cgIDs or keeps the two lists disjoint.
     */
    private List<String> cgIDs;
    private List<String> toDelCgIDs;
    /**
     * This holds a list of SyncedPgKey values despite its singular name, and its accessors use the
     * same singular form.
     */
    private List<SyncedPgKey> syncedPgKey;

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

    public WrapedPgKey getWrapedPgKey() {
        return wrapedPgKey;
    }

    public void setWrapedPgKey(WrapedPgKey wrapedPgKey) {
        this.wrapedPgKey = wrapedPgKey;
    }

    public List<String> getCgIDs() {
        return cgIDs;
    }

    public void setCgIDs(List<String> cgIDs) {
        this.cgIDs = cgIDs;
    }

    public List<String> getToDelCgIDs() {
        return toDelCgIDs;
    }

    public void setToDelCgIDs(List<String> toDelCgIDs) {
        this.toDelCgIDs = toDelCgIDs;
    }

    public List<SyncedPgKey> getSyncedPgKey() {
        return syncedPgKey;
    }

    public void setSyncedPgKey(List<SyncedPgKey> syncedPgKey) {
        this.syncedPgKey = syncedPgKey;
    }
}
