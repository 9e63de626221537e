/*
 * Holds what a chip-removal step on one cell group works from: the cell group ID, the incoming
 * RemoveDevRequest, and typed objects for the group, its wrap key, synced wrap keys and an
 * ExtCellGroupInfo. The class has no logic. Each setter stores the given reference and each getter
 * returns it unchanged, so the lists are shared with the caller and are not copied.
 */
package com.ralvalor.scservice_domain.modules.v1.request;

import com.ralvalor.scservice_domain.modules.v1.bussiness.ExtCellGroupInfo;
import com.ralvalor.scservice_domain.modules.v1.http.CellGroup;
import com.ralvalor.scservice_domain.modules.v1.http.SyncedWrapKey;
import com.ralvalor.scservice_domain.modules.v1.http.WrapKey;

import java.util.List;

public class PrepareRemoveDevReqBean {
    private String cellGroupID;
    /**
     * The raw request is kept beside the fields below. Nothing here checks that its chips,
     * toDelChips or wrap key agree with them.
     */
    private RemoveDevRequest removeDevRequest;

    /**
     * This is a typed CellGroup, where RemoveDevRequest holds the cell group as a Signature. The
     * same split holds for wrapKey.
     */
    private CellGroup updateCellGroup;
    /**
     * Like every field here it starts null, so code that iterates it must handle a bean whose
     * setter was never called.
     */
    private List<String> toDelChips;
    private List<String> chips;
    private WrapKey wrapKey;
    private List<SyncedWrapKey> syncedWrapKeys;
    private ExtCellGroupInfo extCellGroupInfo;

    public String getCellGroupID() {
        return cellGroupID;
    }

    public void setCellGroupID(String cellGroupID) {
        this.cellGroupID = cellGroupID;
    }

    public RemoveDevRequest getRemoveDevRequest() {
        return removeDevRequest;
    }

    public void setRemoveDevRequest(RemoveDevRequest removeDevRequest) {
        this.removeDevRequest = removeDevRequest;
    }

    public CellGroup getUpdateCellGroup() {
        return updateCellGroup;
    }

    public void setUpdateCellGroup(CellGroup updateCellGroup) {
        this.updateCellGroup = updateCellGroup;
    }

    public List<String> getToDelChips() {
        return toDelChips;
    }

    public void setToDelChips(List<String> toDelChips) {
        this.toDelChips = toDelChips;
    }

    public List<String> getChips() {
        return chips;
    }

    public void setChips(List<String> chips) {
        this.chips = chips;
    }

    public WrapKey getWrapKey() {
        return wrapKey;
    }

    public void setWrapKey(WrapKey wrapKey) {
        this.wrapKey = wrapKey;
    }

    public List<SyncedWrapKey> getSyncedWrapKeys() {
        return syncedWrapKeys;
    }

    public void setSyncedWrapKeys(List<SyncedWrapKey> syncedWrapKeys) {
        this.syncedWrapKeys = syncedWrapKeys;
    }

    public ExtCellGroupInfo getExtCellGroupInfo() {
        return extCellGroupInfo;
    }

    public void setExtCellGroupInfo(ExtCellGroupInfo extCellGroupInfo) {
        this.extCellGroupInfo = extCellGroupInfo;
    }
}
