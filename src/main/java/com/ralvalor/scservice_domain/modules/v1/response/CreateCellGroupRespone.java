/*
 * Result of creating a cell group: a success flag, an optional failure reason, the app ID, and
 * typed objects for the cell group, wrap key and synced wrap key, an SkPubKey and SkPriKey, and a
 * party group with its key and wrapped key. The class implements Serializable. No method checks
 * that a failed result leaves the key fields empty, or that a successful one has no failure
 * reason. Whoever fills the object decides which fields carry values for each outcome.
 */
package com.ralvalor.scservice_domain.modules.v1.response;

import com.ralvalor.scservice_domain.modules.v1.http.CellGroup;
import com.ralvalor.scservice_domain.modules.v1.http.PartyGroup;
import com.ralvalor.scservice_domain.modules.v1.http.PartyGroupKey;
import com.ralvalor.scservice_domain.modules.v1.http.SkPriKey;
import com.ralvalor.scservice_domain.modules.v1.http.SkPubKey;
import com.ralvalor.scservice_domain.modules.v1.http.SyncedWrapKey;
import com.ralvalor.scservice_domain.modules.v1.http.WrapKey;
import com.ralvalor.scservice_domain.modules.v1.http.WrapedPgKey;

import java.io.Serializable;

public class CreateCellGroupRespone implements Serializable{
    /**
     * Defaults to false, so a response whose setter is never called reads as a failure. Under bean
     * naming, isCreateSuccess and setCreateSuccess expose a boolean property called createSuccess,
     * not isCreateSuccess.
     */
    private boolean isCreateSuccess = false;
    private String  appID;
    private CellGroup cellGroup;
    private WrapKey wrapKey;
    private SyncedWrapKey syncedWrapKey;
    private SkPubKey skPubKey;
    /**
     * Held beside skPubKey. Default Java serialization of this object writes it along with every
     * other non-transient field.
     */
    private SkPriKey skPriKey;
    private PartyGroup partyGroup;
    private PartyGroupKey partyGroupKey;
    private WrapedPgKey wrapedPgKey;
    /**
     * Free text with no format rule here. It stays null unless set, even when the success flag is
     * false.
     */
    private String createFailReason;

    public boolean isCreateSuccess() {
        return isCreateSuccess;
    }

    public void setCreateSuccess(boolean createSuccess) {
        isCreateSuccess = createSuccess;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public CellGroup getCellGroup() {
        return cellGroup;
    }

    public void setCellGroup(CellGroup cellGroup) {
        this.cellGroup = cellGroup;
    }

    public WrapKey getWrapKey() {
        return wrapKey;
    }

    public void setWrapKey(WrapKey wrapKey) {
        this.wrapKey = wrapKey;
    }

    public SyncedWrapKey getSyncedWrapKey() {
        return syncedWrapKey;
    }

    public void setSyncedWrapKey(SyncedWrapKey syncedWrapKey) {
        this.syncedWrapKey = syncedWrapKey;
    }

    public SkPubKey getSkPubKey() {
        return skPubKey;
    }

    public void setSkPubKey(SkPubKey skPubKey) {
        this.skPubKey = skPubKey;
    }

    public SkPriKey getSkPriKey() {
        return skPriKey;
    }

    public void setSkPriKey(SkPriKey skPriKey) {
        this.skPriKey = skPriKey;
    }

    public PartyGroup getPartyGroup() {
        return partyGroup;
    }

    public void setPartyGroup(PartyGroup partyGroup) {
        this.partyGroup = partyGroup;
    }

    public PartyGroupKey getPartyGroupKey() {
        return partyGroupKey;
    }

    public void setPartyGroupKey(PartyGroupKey partyGroupKey) {
        this.partyGroupKey = partyGroupKey;
    }

    public WrapedPgKey getWrapedPgKey() {
        return wrapedPgKey;
    }

    public void setWrapedPgKey(WrapedPgKey wrapedPgKey) {
        this.wrapedPgKey = wrapedPgKey;
    }

    public String getCreateFailReason() {
        return createFailReason;
    }

    public void setCreateFailReason(String createFailReason) {
        this.createFailReason = createFailReason;
    }
}
