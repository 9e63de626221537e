/*
 * Returns a party group in full: the signed party group and its signed key, a list of signed cell
 * group entries, and the cell group IDs marked for deletion.
 */
package com.ralvalor.scservice_domain.modules.v1.response;

import com.ralvalor.scservice_domain.modules.v1.http.Signature;

import java.util.List;

public class PartyGroupAllInfoResponse {
    private Signature partyGroup;
    private Signature partyGroupKey;
    /**
     * Despite the name, these are plain Signature objects, not a CellGroupInfo type. toDelCgIDs is
     * a separate list, and no link between the two is enforced.
     */
    private List<Signature> cellGroupInfos;
    private List<String> toDelCgIDs;

    public List<String> getToDelCgIDs() {
        return toDelCgIDs;
    }

    public void setToDelCgIDs(List<String> toDelCgIDs) {
        this.toDelCgIDs = toDelCgIDs;
    }

    public Signature getPartyGroup() {
        return partyGroup;
    }

    public void setPartyGroup(Signature partyGroup) {
        this.partyGroup = partyGroup;
    }

    public Signature getPartyGroupKey() {
        return partyGroupKey;
    }

    public void setPartyGroupKey(Signature partyGroupKey) {
        this.partyGroupKey = partyGroupKey;
    }

    public List<Signature> getCellGroupInfos() {
        return cellGroupInfos;
    }

    public void setCellGroupInfos(List<Signature> cellGroupInfos) {
        this.cellGroupInfos = cellGroupInfos;
    }
}
