/*
 * Mutable holder that groups a CellGroup with a list of ExtWrapKeyInfo entries and a String list
 * named toDelChips. Accessors store and return the given references directly, so the lists are
 * shared with the caller. All three fields start null.
 */
package com.ralvalor.scservice_domain.modules.v1.bussiness;

import com.ralvalor.scservice_domain.modules.v1.http.CellGroup;

import java.util.List;

public class ExtCellGroupInfo {
    private CellGroup cellGroup;
    private List<ExtWrapKeyInfo> wrapKeyInfos;
    private List<String> toDelChips;

    public List<String> getToDelChips() {
        return toDelChips;
    }

    public void setToDelChips(List<String> toDelChips) {
        this.toDelChips = toDelChips;
    }

    public CellGroup getCellGroup() {
        return cellGroup;
    }

    public void setCellGroup(CellGroup cellGroup) {
        this.cellGroup = cellGroup;
    }

    public List<ExtWrapKeyInfo> getWrapKeyInfos() {
        return wrapKeyInfos;
    }

    public void setWrapKeyInfos(List<ExtWrapKeyInfo> wrapKeyInfos) {
        this.wrapKeyInfos = wrapKeyInfos;
    }
}
