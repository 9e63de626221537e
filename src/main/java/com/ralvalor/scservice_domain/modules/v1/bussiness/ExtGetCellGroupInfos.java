/*
 * Holds two lists: a Signature list named cellGroup and a String list named toDelChips, each with
 * a plain getter and setter. Setters keep the caller's list reference, so later changes to that
 * list show through the getters. Both fields are null until set.
 */
package com.ralvalor.scservice_domain.modules.v1.bussiness;

import com.ralvalor.scservice_domain.modules.v1.http.Signature;

import java.util.List;

/**
 * <ul>
 *     获取群组信息（更新）
 *     下行：
 *          cellGroup：Signature对象列表
 *          toDelChips：待删除的同步芯片列表
 *     上行：
 *          toDelChips：待删除的同步芯片列表（用户确认是否选择删除待删除的同步芯片）
 * </ul>
 */

public class ExtGetCellGroupInfos {



    private List<Signature> cellGroup;
    private List<String> toDelChips;

    public List<Signature> getCellGroup() {
        return cellGroup;
    }

    public void setCellGroup(List<Signature> cellGroup) {
        this.cellGroup = cellGroup;
    }

    public List<String> getToDelChips() {
        return toDelChips;
    }

    public void setToDelChips(List<String> toDelChips) {
        this.toDelChips = toDelChips;
    }
}
