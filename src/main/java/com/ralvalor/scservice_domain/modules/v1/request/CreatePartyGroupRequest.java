/*
 * Request body for creating a party group, carrying a signed party group, a signed group key, the
 * wrapped group key and the synced group key history. Its four fields and accessors repeat those
 * of CreatePartyGroupIdRequest.
 */
package com.ralvalor.scservice_domain.modules.v1.request;

import com.ralvalor.scservice_domain.modules.v1.http.Signature;
import com.ralvalor.scservice_domain.modules.v1.http.SyncedPgKey;
import com.ralvalor.scservice_domain.modules.v1.http.WrapedPgKey;

import java.util.List;

/**
 * 请求创建协同组
 */
public class CreatePartyGroupRequest {

    /**
     * 协同组签名
     */
    private Signature partyGroup;

    /**
     * 协同组密钥签名
     */
    private Signature partyGroupKey;

    /**
     * 协同组上用加密的协同组密钥包裹
     */
    private WrapedPgKey wrapedPgKey;

    /**
     * 历史协同组密钥包裹列表
     */
    private List<SyncedPgKey> syncedPgKey;

    public Signature getPartyGroup() {
        return partyGroup;
    }

    public void setPartyGroup(Signature partyGroup) {
        this.partyGroup = partyGroup;
    }

    /**
     * Despite the name, partyGroupKey holds a Signature, not a PartyGroupKey bean.
     */
    public Signature getPartyGroupKey() {
        return partyGroupKey;
    }

    public void setPartyGroupKey(Signature partyGroupKey) {
        this.partyGroupKey = partyGroupKey;
    }

    /**
     * Returns the stored list itself; a null result means none was set.
     */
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
