/*
 * Holds one WrapKey and a list of SyncedWrapKey objects. Its getters and setters pass references
 * through unchanged, and both fields start null.
 */
package com.ralvalor.scservice_domain.modules.v1.bussiness;

import com.ralvalor.scservice_domain.modules.v1.http.SyncedWrapKey;
import com.ralvalor.scservice_domain.modules.v1.http.WrapKey;

import java.util.List;

/**
 * <ul>
 *     同步各群组密钥信息
 *     上行字段：
 *          wrapKey：群组根密钥对象
 *     下行字段：
 *          syncedWrapKeyList:同步的子密钥对象列表
 *
 * </ul>
 */

public class ExtSyncWrapKeys {
    private WrapKey wrapKey;

    /**
     * Stays null until set, so readers cannot count on getting an empty list.
     */
    private List<SyncedWrapKey> syncedWrapKeyList;


    public WrapKey getWrapKey() {
        return wrapKey;
    }

    public void setWrapKey(WrapKey wrapKey) {
        this.wrapKey = wrapKey;
    }

    public List<SyncedWrapKey> getSyncedWrapKeyList() {
        return syncedWrapKeyList;
    }

    public void setSyncedWrapKeyList(List<SyncedWrapKey> syncedWrapKeyList) {
        this.syncedWrapKeyList = syncedWrapKeyList;
    }
}
