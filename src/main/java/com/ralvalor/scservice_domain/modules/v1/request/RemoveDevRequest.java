/*
 * Request for removing chips from a cell group. It carries the cell group and wrap key as
 * Signature objects, together with the chip lists and synced wrap keys. PrepareRemoveDevReqBean
 * keeps one of these as its removeDevRequest.
 */
package com.ralvalor.scservice_domain.modules.v1.request;

import com.ralvalor.scservice_domain.modules.v1.http.Signature;
import com.ralvalor.scservice_domain.modules.v1.http.SyncedWrapKey;

import java.util.List;

public class RemoveDevRequest {
    private Signature cellGroup;
    /**
     * Kept separate from chips. No check here ties one list to the other, and either may be null
     * until set.
     */
    private List<String> toDelChips;
    private List<String>chips;
    private Signature wrapKey;
    /**
     * The field name is singular but it holds a list. The accessors are getSyncedWrapKey and
     * setSyncedWrapKey, while PrepareRemoveDevReqBean uses syncedWrapKeys.
     */
    private List<SyncedWrapKey> syncedWrapKey;

    public Signature getCellGroup() {
        return cellGroup;
    }

    public void setCellGroup(Signature cellGroup) {
        this.cellGroup = cellGroup;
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

    public Signature getWrapKey() {
        return wrapKey;
    }

    public void setWrapKey(Signature wrapKey) {
        this.wrapKey = wrapKey;
    }

    public List<SyncedWrapKey> getSyncedWrapKey() {
        return syncedWrapKey;
    }

    public void setSyncedWrapKey(List<SyncedWrapKey> syncedWrapKey) {
        this.syncedWrapKey = syncedWrapKey;
    }
}
