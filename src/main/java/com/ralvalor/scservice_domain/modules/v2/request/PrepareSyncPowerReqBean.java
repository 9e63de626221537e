/*
 * Plain holder for preparing a sync permission step: index, op code and op id as strings, a list
 * of synced wrap keys, a ReqSyncWrapKey and a Signature field named for a cell group. It is not
 * Serializable, and its accessors store and return references without checks.
 */
package com.ralvalor.scservice_domain.modules.v2.request;

import com.ralvalor.scservice_domain.modules.v2.http.ReqSyncWrapKey;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.modules.v2.http.SyncedWrapKey;

import java.util.List;

/**
 * 实体：准备同步权限参数构造类
 */
public class PrepareSyncPowerReqBean {
    private String index;
    private String opCode;
    private String opId;

    /**
     * The lower-case k gives accessors getSyncedWrapkeyList and setSyncedWrapkeyList, not the
     * getSyncedWrapKeyList spelling used in PrepareAddDevReqBean.
     */
    private List<SyncedWrapKey> syncedWrapkeyList;
    private ReqSyncWrapKey reqSyncWrapKey;
    private Signature cellgroupWithSignature;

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

    public String getOpId() {
        return opId;
    }

    public void setOpId(String opId) {
        this.opId = opId;
    }

    public List<SyncedWrapKey> getSyncedWrapkeyList() {
        return syncedWrapkeyList;
    }

    public void setSyncedWrapkeyList(List<SyncedWrapKey> syncedWrapkeyList) {
        this.syncedWrapkeyList = syncedWrapkeyList;
    }

    public ReqSyncWrapKey getReqSyncWrapKey() {
        return reqSyncWrapKey;
    }

    public void setReqSyncWrapKey(ReqSyncWrapKey reqSyncWrapKey) {
        this.reqSyncWrapKey = reqSyncWrapKey;
    }

    public Signature getCellgroupWithSignature() {
        return cellgroupWithSignature;
    }

    public void setCellgroupWithSignature(Signature cellgroupWithSignature) {
        this.cellgroupWithSignature = cellgroupWithSignature;
    }
}
