/*
 * Request body for creating a party group id: a signed party group, a signed party group key, the
 * wrapped group key and a list of synced group keys. Its fields match CreatePartyGroupRequest one
 * for one, but the two classes are separate, so a change to either shape does not carry over.
 */
package com.ralvalor.scservice_domain.modules.v1.request;

import com.ralvalor.scservice_domain.modules.v1.http.Signature;
import com.ralvalor.scservice_domain.modules.v1.http.SyncedPgKey;
import com.ralvalor.scservice_domain.modules.v1.http.WrapedPgKey;

import java.util.List;

/**
 * 创建协同组ID请求
 */
public class CreatePartyGroupIdRequest {


    /**
     * Signature 协同组
     */
    private Signature partyGroup;

    /**
     * Signature 协同组密钥
     */
    private Signature partyGroupKey;

    /**
     * 协同组包裹密钥
     */
    private WrapedPgKey wrapedPgKey;

    /**
     * 协同组历史包裹密钥列表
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

    public List<SyncedPgKey> getSyncedPgKey() {
        return syncedPgKey;
    }

    public void setSyncedPgKey(List<SyncedPgKey> syncedPgKey) {
        this.syncedPgKey = syncedPgKey;
    }

    /**
     * Unlike the two fields above, the wrapped key is sent as a WrapedPgKey bean, not as a
     * Signature.
     */
    public WrapedPgKey getWrapedPgKey() {
        return wrapedPgKey;
    }

    public void setWrapedPgKey(WrapedPgKey wrapedPgKey) {
        this.wrapedPgKey = wrapedPgKey;
    }
}
