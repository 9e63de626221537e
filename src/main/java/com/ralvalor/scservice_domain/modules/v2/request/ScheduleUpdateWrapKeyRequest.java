/*
 * Holds a mid string and key material for a cell group: the signed cell group, a list of synced
 * wrap keys, a signed wrap key and one KEK-wrapped key. It has accessors only, and every field
 * starts null and is returned as stored.
 */
package com.ralvalor.scservice_domain.modules.v2.request;

import com.ralvalor.scservice_domain.modules.v2.http.KekWrapKey;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.modules.v2.http.SyncedWrapKey;

import java.util.List;

public class ScheduleUpdateWrapKeyRequest {

    private String mid;
   
    //人员密钥信息
    private Signature cellGroup;
    private List<SyncedWrapKey> syncedWrapKey;

    public Signature getCellGroup() {
        return cellGroup;
    }

    public void setCellGroup(Signature cellGroup) {
        this.cellGroup = cellGroup;
    }

    public KekWrapKey getKekWrapKey() {
        return kekWrapKey;
    }

    public void setKekWrapKey(KekWrapKey kekWrapKey) {
        this.kekWrapKey = kekWrapKey;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public List<SyncedWrapKey> getSyncedWrapKey() {
        return syncedWrapKey;
    }

    public void setSyncedWrapKey(List<SyncedWrapKey> syncedWrapKey) {
        this.syncedWrapKey = syncedWrapKey;
    }

    public Signature getWrapKey() {
        return wrapKey;
    }

    public void setWrapKey(Signature wrapKey) {
        this.wrapKey = wrapKey;
    }

    /**
     * Typed as Signature here, whereas RemoveDevFromEntityRequest holds its wrapKey as a WrapKey;
     * it is declared after the accessors that use it.
     */
    private Signature wrapKey;
    private KekWrapKey kekWrapKey;
    

}
