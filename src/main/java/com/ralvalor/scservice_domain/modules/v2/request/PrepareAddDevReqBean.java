/*
 * Plain holder for the prepare step of adding a device. It carries a cell group with its
 * signature, op id and code, an index kept as a String, a sync public key and a list of synced
 * wrap keys. It is not Serializable, and its accessors just store and return references.
 */
package com.ralvalor.scservice_domain.modules.v2.request;

import com.ralvalor.scservice_domain.modules.v2.http.CellGroup;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.modules.v2.http.SkPubKey;
import com.ralvalor.scservice_domain.modules.v2.http.SyncedWrapKey;

import java.util.List;

/**
 *实体：createAddDev-prepare参数
 */
public class PrepareAddDevReqBean {
    private  CellGroup cellGroup ;
    private  String opId ;
    /**
     * Capitalised field; the setter's parameter is lower-case, so it assigns without this, and the
     * accessors are getSigCellGroup and setSigCellGroup.
     */
    private  Signature SigCellGroup ;
    /**
     * Held as a String, not a number, so any parsing or range check is the caller's job.
     */
    private  String index ;
    private  String opCode ;
    private  SkPubKey syncPubKey ;
    /**
     * The list is kept by reference and is null until set.
     */
    private List<SyncedWrapKey> syncedWrapKeyList;

    public List<SyncedWrapKey> getSyncedWrapKeyList() {
        return syncedWrapKeyList;
    }

    public void setSyncedWrapKeyList(List<SyncedWrapKey> syncedWrapKeyList) {
        this.syncedWrapKeyList = syncedWrapKeyList;
    }

    public SkPubKey getSyncPubKey() {
        return syncPubKey;
    }

    public void setSyncPubKey(SkPubKey syncPubKey) {
        this.syncPubKey = syncPubKey;
    }

    public String getOpId() {
        return opId;
    }

    public void setOpId(String opId) {
        this.opId = opId;
    }

    public Signature getSigCellGroup() {
        return SigCellGroup;
    }

    public void setSigCellGroup(Signature sigCellGroup) {
        SigCellGroup = sigCellGroup;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getOpCode() {
        return opCode;
    }

    public void setOpCode(String opCode) {
        this.opCode = opCode;
    }

    public CellGroup getCellGroup() {
        return cellGroup;
    }

    public void setCellGroup(CellGroup cellGroup) {
        this.cellGroup = cellGroup;
    }

}
