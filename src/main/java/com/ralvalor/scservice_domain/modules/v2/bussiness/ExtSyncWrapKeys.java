/*
 * Pairs one WrapKey with a list of SyncedWrapKey entries, so a single key can be synced to many
 * targets in one call. The list reference is shared with the caller, and null is distinct from an
 * empty list.
 */
package com.ralvalor.scservice_domain.modules.v2.bussiness;

import com.ralvalor.scservice_domain.modules.v2.http.SyncedWrapKey;
import com.ralvalor.scservice_domain.modules.v2.http.WrapKey;

import java.util.List;

/**
 * 密 钥 同 步 接 口 参 数
 */

public class ExtSyncWrapKeys {
    private WrapKey wrapKey;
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
