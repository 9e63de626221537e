/*
 * Plain bean that gathers a PartyGroupKey, a group ID, an entity ID and a list of CellGroup
 * entries. setCellGroups keeps the list reference it is given and getCellGroups returns that same
 * list, so edits made through either side are shared. The list is null until it is set.
 */
package com.ralvalor.scservice_domain.modules.v2.bussiness;

import java.util.List;

import com.ralvalor.scservice_domain.modules.v2.http.CellGroup;
import com.ralvalor.scservice_domain.modules.v2.http.PartyGroupKey;

public class Info4UpdatePGKey {

    // fields
    private PartyGroupKey partyGroupKey;
    private String groupId;
    private String entityId;
    private List<CellGroup> cellGroups;
    // end fields

    public PartyGroupKey getPartyGroupKey() {
        return partyGroupKey;
    }

    public void setPartyGroupKey(PartyGroupKey partyGroupKey) {
        this.partyGroupKey = partyGroupKey;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public List<CellGroup> getCellGroups() {
        return cellGroups;
    }

    public void setCellGroups(List<CellGroup> cellGroups) {
        this.cellGroups = cellGroups;
    }

}
