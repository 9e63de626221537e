/*
 * Aggregate holding a PartyGroup, a PartyGroupKey, a list of CellGroup objects and a String list
 * named toDelCgIDs. Every accessor stores or returns the reference directly, so the lists are
 * shared with whoever set them. Nothing here links the entries to the party group or rejects
 * duplicate IDs.
 */
package com.ralvalor.scservice_domain.modules.v1.bussiness;

import com.ralvalor.scservice_domain.modules.v1.http.CellGroup;
import com.ralvalor.scservice_domain.modules.v1.http.PartyGroup;
import com.ralvalor.scservice_domain.modules.v1.http.PartyGroupKey;

import java.util.List;

public class PartyGroupAllInfo {
    private PartyGroup partyGroup;
    private PartyGroupKey partyGroupKey;
    private List<CellGroup> cellGroups;
    //待删除的群组密钥ID
    private List<String> toDelCgIDs;

    public List<String> getToDelCgIDs() {
        return toDelCgIDs;
    }

    /**
     * The setter keeps exactly what it is given, so a null list and an empty list remain distinct
     * states for readers.
     */
    public void setToDelCgIDs(List<String> toDelCgIDs) {
        this.toDelCgIDs = toDelCgIDs;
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

    public List<CellGroup> getCellGroups() {
        return cellGroups;
    }

    public void setCellGroups(List<CellGroup> cellGroups) {
        this.cellGroups = cellGroups;
    }
}
