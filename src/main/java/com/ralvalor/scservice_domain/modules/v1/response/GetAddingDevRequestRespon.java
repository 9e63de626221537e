/*
 * Returns a pending add-cell-group request and a sync public key, both as Signature objects,
 * through plain accessors.
 */
package com.ralvalor.scservice_domain.modules.v1.response;

import com.ralvalor.scservice_domain.modules.v1.http.Signature;

/**
 *  获得同步设备中还未处理的消息
 */
public class GetAddingDevRequestRespon {
    private Signature reqAddCellGroup;
    /**
     * Set independently of reqAddCellGroup, so either can be null while the other is filled.
     */
    private Signature syncPubKey;

    public Signature getReqAddCellGroup() {
        return reqAddCellGroup;
    }

    public void setReqAddCellGroup(Signature reqAddCellGroup) {
        this.reqAddCellGroup = reqAddCellGroup;
    }

    public Signature getSyncPubKey() {
        return syncPubKey;
    }

    public void setSyncPubKey(Signature syncPubKey) {
        this.syncPubKey = syncPubKey;
    }
}
