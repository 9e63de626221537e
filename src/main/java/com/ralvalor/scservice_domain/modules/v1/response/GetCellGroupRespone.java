/*
 * Response carrying a signed cell group, its wrap key entries in signed form, and the chips marked
 * for deletion.
 */
package com.ralvalor.scservice_domain.modules.v1.response;

import com.ralvalor.scservice_domain.modules.v1.http.Signature;
import com.ralvalor.scservice_domain.modules.v1.http.WrapKeyInfoWithSign;

import java.util.List;

public class GetCellGroupRespone {
    private Signature cellGroup;
    /**
     * Holds WrapKeyInfoWithSign entries. GetWrapKeyResonse instead nests its own WrapKeyInfos type
     * for wrap keys.
     */
    private List<WrapKeyInfoWithSign> wrapKeyInfos;
    private List<String>toDelChips;

    public List<String> getToDelChips() {
        return toDelChips;
    }

    public void setToDelChips(List<String> toDelChips) {
        this.toDelChips = toDelChips;
    }

    public Signature getCellGroup() {
        return cellGroup;
    }

    public void setCellGroup(Signature cellGroup) {
        this.cellGroup = cellGroup;
    }

    public List<WrapKeyInfoWithSign> getWrapKeyInfos() {
        return wrapKeyInfos;
    }

    public void setWrapKeyInfos(List<WrapKeyInfoWithSign> wrapKeyInfos) {
        this.wrapKeyInfos = wrapKeyInfos;
    }
}
