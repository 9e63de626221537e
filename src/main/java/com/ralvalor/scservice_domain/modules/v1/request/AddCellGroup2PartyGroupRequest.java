/*
 * Request body for creating a party group or adding cellgroups to one: a signed party group, the
 * ids of the cellgroups involved, and the list of synced party group keys. Each is held by
 * reference with no copying or checks.
 */
package com.ralvalor.scservice_domain.modules.v1.request;

import com.ralvalor.scservice_domain.modules.v1.http.Signature;
import com.ralvalor.scservice_domain.modules.v1.http.SyncedPgKey;

import java.util.List;

/**
 * 创建PartyGroup/添加Cellgroup请求实体类, 将WrapePgKey加密包裹在SyncedPgKey中的请求
 */
public class AddCellGroup2PartyGroupRequest {

    /** 协同组签名 */
    private Signature partyGroup;

    /** 协同组ID String集合 */
    private List<String> cgIDs;

    /** 历史包裹协同组密钥列表 */
    private List<SyncedPgKey> syncedPgKey;


    public Signature getPartyGroup() {
        return partyGroup;
    }

    public void setPartyGroup(Signature partyGroup) {
        this.partyGroup = partyGroup;
    }

    public List<String> getCgIDs() {
        return cgIDs;
    }

    public void setCgIDs(List<String> cgIDs) {
        this.cgIDs = cgIDs;
    }

    /**
     * Returns the stored list itself, so edits by the caller change this request.
     */
    public List<SyncedPgKey> getSyncedPgKey() {
        return syncedPgKey;
    }

    public void setSyncedPgKey(List<SyncedPgKey> syncedPgKey) {
        this.syncedPgKey = syncedPgKey;
    }
}
