/*
 * Holds a mid string plus party-group key material: a list of synced keys, one wrapped key and a
 * signed party-group key. It is a plain data holder whose accessors store and return references
 * unchanged, so the synced list a caller passes in is the same list later read back.
 */
package com.ralvalor.scservice_domain.modules.v2.request;

import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.modules.v2.http.SyncedPgKey;
import com.ralvalor.scservice_domain.modules.v2.http.WrapedPgKey;

import java.util.List;

public class ScheduleUpdatePGKeyRequest {
    private String mid;

    //密钥信息
    private List<SyncedPgKey> syncedPgKey;
    /**
     * A single wrapped key, unlike the list of wrapped keys held by ScheduleWrapPGKeyRequest.
     */
    private WrapedPgKey wrapedPgKey;
    private Signature partyGroupKey;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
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
