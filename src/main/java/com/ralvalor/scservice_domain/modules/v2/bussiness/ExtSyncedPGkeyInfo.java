/*
 * Pairs a PartyGroupKey with its SyncedPgKey. ExtPartyGroupInfo4AddEntity holds a list of these,
 * one per key being synced. Both fields start as null.
 */
package com.ralvalor.scservice_domain.modules.v2.bussiness;

import com.ralvalor.scservice_domain.modules.v2.http.PartyGroupKey;
import com.ralvalor.scservice_domain.modules.v2.http.SyncedPgKey;

/**
 * P 工 组 信 息 += 密 钥 信 息
 */

public class ExtSyncedPGkeyInfo {
    private PartyGroupKey partyGroupKey;
    private SyncedPgKey syncedPgKey;

    public PartyGroupKey getPartyGroupKey() {
        return partyGroupKey;
    }

    public void setPartyGroupKey(PartyGroupKey partyGroupKey) {
        this.partyGroupKey = partyGroupKey;
    }

    public SyncedPgKey getSyncedPgKey() {
        return syncedPgKey;
    }

    public void setSyncedPgKey(SyncedPgKey syncedPgKey) {
        this.syncedPgKey = syncedPgKey;
    }
}
