/*
 * Request body for adding a new device: the chip id, the device index, a signed cellgroup, and the
 * synced wrap key entries to deliver, all passed through unchanged.
 */
package com.ralvalor.scservice_domain.modules.v1.request;

import com.ralvalor.scservice_domain.modules.v1.http.Signature;
import com.ralvalor.scservice_domain.modules.v1.http.SyncedWrapKey;

import java.util.List;

/**
 * 申请添加新设备实体Bean
 */
public class AddDevRequest {

    /** 安全单元标识 */
    private String chipID;

    /** 设备序号*/
    private Long index;

    /** WrapKey及SK同步签名 */
    private Signature cellGroup;

    /** 待同步的WrapKey列表 */
    private List<SyncedWrapKey> syncedWrapKey;

    public Signature getCellGroup() {
        return cellGroup;
    }

    public void setCellGroup(Signature cellGroup) {
        this.cellGroup = cellGroup;
    }

    public String getChipID() {
        return chipID;
    }

    public void setChipID(String chipID) {
        this.chipID = chipID;
    }

    /**
     * The index is a boxed Long, so an unset value is null rather than 0, and unboxing it without
     * a check throws NullPointerException.
     */
    public Long getIndex() {
        return index;
    }

    public void setIndex(Long index) {
        this.index = index;
    }

    public List<SyncedWrapKey> getSyncedWrapKey() {
        return syncedWrapKey;
    }

    public void setSyncedWrapKey(List<SyncedWrapKey> syncedWrapKey) {
        this.syncedWrapKey = syncedWrapKey;
    }
}
