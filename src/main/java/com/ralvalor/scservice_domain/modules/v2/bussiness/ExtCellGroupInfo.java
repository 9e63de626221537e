/*
 * Groups a CellGroup with a list of v1 ExtWrapKeyInfo entries and a list of chip strings marked
 * for deletion. The holder only stores these references and does not tie them to each other.
 */
package com.ralvalor.scservice_domain.modules.v2.bussiness;

import com.ralvalor.scservice_domain.modules.v1.bussiness.ExtWrapKeyInfo;
import com.ralvalor.scservice_domain.modules.v2.http.CellGroup;

import java.util.List;

public class ExtCellGroupInfo {
    private CellGroup cellGroup;
    private List<ExtWrapKeyInfo> wrapKeyInfos;
    /**
     * Null until set; the list object passed in is the one returned, so callers share it.
     */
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
