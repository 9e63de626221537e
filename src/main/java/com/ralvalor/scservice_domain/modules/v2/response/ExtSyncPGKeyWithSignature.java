/*
 * Sync-form party group key entry: the party group key data as a Signature next to the SyncedPgKey
 * it relates to, used in GetPartyGroupKeyResponse, PartyGroupInfoForAddEntityResponse and
 * UpdatePGKeyResponse.
 */
package com.ralvalor.scservice_domain.modules.v2.response;

import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.modules.v2.http.SyncedPgKey;

public class ExtSyncPGKeyWithSignature {

    private Signature partyGroupKey;
    private SyncedPgKey syncedPgKey;

    public Signature getPartyGroupKey() {
        return partyGroupKey;
    }

    public void setPartyGroupKey(Signature partyGroupKey) {
        this.partyGroupKey = partyGroupKey;
    }

    public SyncedPgKey getSyncedPgKey() {
        return syncedPgKey;
    }

    public void setSyncedPgKey(SyncedPgKey syncedPgKey) {
        this.syncedPgKey = syncedPgKey;
    }
}
