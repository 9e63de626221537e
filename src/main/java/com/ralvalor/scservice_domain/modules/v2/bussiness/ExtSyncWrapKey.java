/*
 * Pairs a single WrapKey with one SyncedWrapKey. The list version of this pairing lives in
 * ExtSyncWrapKeys. Both fields start as null.
 */
package com.ralvalor.scservice_domain.modules.v2.bussiness;

import com.ralvalor.scservice_domain.modules.v2.http.SyncedWrapKey;
import com.ralvalor.scservice_domain.modules.v2.http.WrapKey;

public class ExtSyncWrapKey {
    private WrapKey wrapKey;
    private SyncedWrapKey syncedWrapKey;

    public WrapKey getWrapKey() {
        return wrapKey;
    }

    public void setWrapKey(WrapKey wrapKey) {
        this.wrapKey = wrapKey;
    }

    public SyncedWrapKey getSyncedWrapKey() {
        return syncedWrapKey;
    }

    public void setSyncedWrapKey(SyncedWrapKey syncedWrapKey) {
        this.syncedWrapKey = syncedWrapKey;
    }
}
