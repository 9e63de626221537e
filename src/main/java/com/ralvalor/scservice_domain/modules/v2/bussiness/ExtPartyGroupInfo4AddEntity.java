/*
 * A mutable carrier for adding entities to a party group: the group, its cell groups, lists of
 * synced and wrapped group-key pairs, and a map of entity ids keyed by string. It only stores and
 * returns the references it is given, so changes a caller makes to these lists or the map show
 * through here. All fields start as null.
 */
package com.ralvalor.scservice_domain.modules.v2.bussiness;

import com.ralvalor.scservice_domain.modules.v2.http.CellGroup;
import com.ralvalor.scservice_domain.modules.v2.http.PartyGroup;

import java.util.HashMap;
import java.util.List;

/**
 * 组织 架 构添 加 实 体 的 的 中 间 接 口
 */

public class ExtPartyGroupInfo4AddEntity {
    private List<CellGroup> cellGroupInfos;
    private PartyGroup partyGroup;
    private List<ExtSyncedPGkeyInfo> syncPgKeys;
    private List<ExtWrapedPgKeyInfo> wrapedPgKeys;
    /**
     * Declared as a concrete HashMap, so the setter rejects other Map types. Each key maps to a
     * list of entity id strings.
     */
    private HashMap<String, List<String>> addEntityIdMap;

    public List<CellGroup> getCellGroupInfos() {
        return cellGroupInfos;
    }

    public void setCellGroupInfos(List<CellGroup> cellGroupInfos) {
        this.cellGroupInfos = cellGroupInfos;
    }

    public PartyGroup getPartyGroup() {
        return partyGroup;
    }

    public void setPartyGroup(PartyGroup partyGroup) {
        this.partyGroup = partyGroup;
    }

    public List<ExtSyncedPGkeyInfo> getSyncPgKeys() {
        return syncPgKeys;
    }

    public void setSyncPgKeys(List<ExtSyncedPGkeyInfo> syncPgKeys) {
        this.syncPgKeys = syncPgKeys;
    }

    public List<ExtWrapedPgKeyInfo> getWrapedPgKeys() {
        return wrapedPgKeys;
    }

    public void setWrapedPgKeys(List<ExtWrapedPgKeyInfo> wrapedPgKeys) {
        this.wrapedPgKeys = wrapedPgKeys;
    }

    public HashMap<String, List<String>> getAddEntityIdMap() {
        return addEntityIdMap;
    }

    public void setAddEntityIdMap(HashMap<String, List<String>> addEntityIdMap) {
        this.addEntityIdMap = addEntityIdMap;
    }
}
