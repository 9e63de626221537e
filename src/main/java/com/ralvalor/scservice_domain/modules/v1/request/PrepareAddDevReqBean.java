/*
 * Gathers the inputs for an add-device request before it is built: the new chip id, the request
 * index, the cellgroup id and its signature, and the synced wrap key entries. It also holds
 * client-assembled request info and server-supplied extension info. All values are stored and
 * returned by reference with no checks.
 */
package com.ralvalor.scservice_domain.modules.v1.request;

import com.ralvalor.scservice_domain.modules.v1.bussiness.ExtCellGroupInfo;
import com.ralvalor.scservice_domain.modules.v1.http.Signature;
import com.ralvalor.scservice_domain.modules.v1.http.SyncedWrapKey;
import com.ralvalor.scservice_domain.modules.v1.response.AddDevReqInfo;

import java.util.List;

/**
 * 准备申请所需的信息Bean
 */
public class PrepareAddDevReqBean {

    /*
    待添加到服务器端的新设备的唯一标识
    */
    private String chipID;
    /*
    申请添加新设备唯一标识(Event ID)
     */
    private String addDevReqIndex;
    /*
    协同组ID
     */
    private String cellGroupID;
    /*
    已同步的WrapKey信息,他是一个集合类型
     */
    private List<SyncedWrapKey> syncedWrapKeys;
    /*
    客户端组装的Request所需要的信息
     */
    private AddDevReqInfo addDevReqInfo;
    /*
    服务器端下发的需要扩展的信息
     */
    private ExtCellGroupInfo extCellGroupInfo;
    /*
    CellGroup 签名Bean
     */
    private Signature cellGroupSign;

    /**
     * The accessors are named addChipID but read and write the chipID field. A tool that maps by
     * getter sees addChipID, while one that maps by field sees chipID.
     */
    public String getAddChipID() {
        return chipID;
    }

    public void setAddChipID(String addChipID) {
        this.chipID = addChipID;
    }

    /**
     * Kept as a String; nothing here checks its form.
     */
    public String getAddDevReqIndex() {
        return addDevReqIndex;
    }

    public void setAddDevReqIndex(String addDevReqIndex) {
        this.addDevReqIndex = addDevReqIndex;
    }

    /**
     * Returns the stored list itself. setSyncedWrapKeys keeps the caller's list, so caller and
     * bean share one instance.
     */
    public List<SyncedWrapKey> getSyncedWrapKeys() {
        return syncedWrapKeys;
    }

    public void setSyncedWrapKeys(List<SyncedWrapKey> syncedWrapKeys) {
        this.syncedWrapKeys = syncedWrapKeys;
    }

    public String getCellGroupID() {
        return cellGroupID;
    }

    public void setCellGroupID(String cellGroupID) {
        this.cellGroupID = cellGroupID;
    }

    public AddDevReqInfo getAddDevReqInfo() {
        return addDevReqInfo;
    }

    public void setAddDevReqInfo(AddDevReqInfo addDevReqInfo) {
        this.addDevReqInfo = addDevReqInfo;
    }

    public ExtCellGroupInfo getExtCellGroupInfo() {
        return extCellGroupInfo;
    }

    public void setExtCellGroupInfo(ExtCellGroupInfo extCellGroupInfo) {
        this.extCellGroupInfo = extCellGroupInfo;
    }

    public Signature getCellGroupSign() {
        return cellGroupSign;
    }

    public void setCellGroupSign(Signature cellGroupSign) {
        this.cellGroupSign = cellGroupSign;
    }
}
