/*
 * Holds the data needed to remove entities from a party group. It carries the request itself, the
 * group, its cell groups before removal, the cell groups that remain, and the group key in both
 * plain and wrapped form. No member computes anything. Callers must fill both cell-group lists
 * themselves; the remaining list is not derived from the old one or from the request. Each setter
 * stores the given reference, and each field is null until set.
 */
package com.ralvalor.scservice_domain.modules.v2.bussiness;

import com.ralvalor.scservice_domain.modules.v2.http.CellGroup;
import com.ralvalor.scservice_domain.modules.v2.http.PartyGroup;
import com.ralvalor.scservice_domain.modules.v2.http.PartyGroupKey;
import com.ralvalor.scservice_domain.modules.v2.http.WrapedPgKey;
import com.ralvalor.scservice_domain.modules.v2.request.RemoveEntityFromPartyGroupRequest;

import java.util.List;

public class ExtPartyGroupInfo4RemoveEntity {

    private PartyGroup partyGroup;
    /**
     * The cell groups as they were before removal.
     */
    private List<CellGroup> cellGroupInfos_old;
    /**
     * Stored separately from cellGroupInfos_old. An empty list here is a valid value and is
     * different from null.
     */
    private List<CellGroup> remainCellGroupInfos;
    private PartyGroupKey partyGroupKey;
    private WrapedPgKey wrapedPgKey;

    /**
     * The incoming removal request, kept so later steps can read its contents alongside the
     * derived data.
     */
    private RemoveEntityFromPartyGroupRequest removeEntityFromPartyGroupRequest;

    public List<CellGroup> getCellGroupInfos_old() {
        return cellGroupInfos_old;
    }

    public void setCellGroupInfos_old(List<CellGroup> cellGroupInfos_old) {
        this.cellGroupInfos_old = cellGroupInfos_old;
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

    public List<CellGroup> getRemainCellGroupInfos() {
        return remainCellGroupInfos;
    }

    public void setRemainCellGroupInfos(List<CellGroup> remainCellGroupInfos) {
        this.remainCellGroupInfos = remainCellGroupInfos;
    }

    public RemoveEntityFromPartyGroupRequest getRemoveEntityFromPartyGroupRequest() {
        return removeEntityFromPartyGroupRequest;
    }

    public void setRemoveEntityFromPartyGroupRequest(RemoveEntityFromPartyGroupRequest removeEntityFromPartyGroupRequest) {
        this.removeEntityFromPartyGroupRequest = removeEntityFromPartyGroupRequest;
    }

    public WrapedPgKey getWrapedPgKey() {
        return wrapedPgKey;
    }

    public void setWrapedPgKey(WrapedPgKey wrapedPgKey) {
        this.wrapedPgKey = wrapedPgKey;
    }
}
