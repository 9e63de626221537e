/*
 * Pairs one signed cell group with the IDs of its chips marked for deletion. It has the same shape
 * as CreateGroupIdResponse.CellGroupInfo but stands alone as a top-level class.
 */
package com.ralvalor.scservice_domain.modules.v1.response;

import com.ralvalor.scservice_domain.modules.v1.http.Signature;

import java.util.List;

public class GetCellGroupInfosResponse {
    private Signature cellGroup;
    private List<String> toDelChips;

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
}
