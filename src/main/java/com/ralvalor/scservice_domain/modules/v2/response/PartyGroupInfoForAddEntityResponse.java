/*
 * Party group data for adding an entity: the group and its entities as Signature values, plus
 * device-wrapped and sync forms of the party group key. It uses the same entry types as
 * GetPartyGroupKeyResponse but has no version string.
 */
package com.ralvalor.scservice_domain.modules.v2.response;

import com.ralvalor.scservice_domain.modules.v2.http.Signature;

import java.util.List;

public class PartyGroupInfoForAddEntityResponse {
    private Signature partyGroup;//分组信息
    private List<Signature> cellGroupInfos;//实体信息
    /**
     * Independent of syncPgKeys; nothing here links entries of the two lists by position or count.
     */
    private List<ExtWrapedPGKeyWithSignature> wrapedPgKeys; //被设备密钥封装参与方密钥组密钥
    private List<ExtSyncPGKeyWithSignature> syncPgKeys; //同步的参与方密钥组密钥

    public List<Signature> getCellGroupInfos() {
        return cellGroupInfos;
    }

    public void setCellGroupInfos(List<Signature> cellGroupInfos) {
        this.cellGroupInfos = cellGroupInfos;
    }

    public Signature getPartyGroup() {
        return partyGroup;
    }

    public void setPartyGroup(Signature partyGroup) {
        this.partyGroup = partyGroup;
    }

    public List<ExtWrapedPGKeyWithSignature> getWrapedPgKeys() {
        return wrapedPgKeys;
    }

    public void setWrapedPgKeys(List<ExtWrapedPGKeyWithSignature> wrapedPgKeys) {
        this.wrapedPgKeys = wrapedPgKeys;
    }

    public List<ExtSyncPGKeyWithSignature> getSyncPgKeys() {
        return syncPgKeys;
    }

    public void setSyncPgKeys(List<ExtSyncPGKeyWithSignature> syncPgKeys) {
        this.syncPgKeys = syncPgKeys;
    }
}
