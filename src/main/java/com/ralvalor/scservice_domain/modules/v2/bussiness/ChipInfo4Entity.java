/*
 * Pairs a ChipInfos object with an int index recording its position in a chip list; the index
 * stays 0 and the ChipInfos null until they are set.
 */
package com.ralvalor.scservice_domain.modules.v2.bussiness;

import com.ralvalor.scservice_domain.modules.v2.http.ChipInfos;

public class ChipInfo4Entity {
    private ChipInfos chipInfos;
    private int indexInEntityChiplist;

    public ChipInfos getChipInfos() {
        return chipInfos;
    }

    public void setChipInfos(ChipInfos chipInfos) {
        this.chipInfos = chipInfos;
    }

    public int getIndexInEntityChiplist() {
        return indexInEntityChiplist;
    }

    public void setIndexInEntityChiplist(int indexInEntityChiplist) {
        this.indexInEntityChiplist = indexInEntityChiplist;
    }
}
