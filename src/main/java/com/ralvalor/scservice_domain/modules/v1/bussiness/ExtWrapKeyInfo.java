/*
 * Pairs a single WrapKey with a single SyncedWrapKey. The two fields are independent, either may
 * be null, and each is stored and returned as given.
 */
package com.ralvalor.scservice_domain.modules.v1.bussiness;

import com.ralvalor.scservice_domain.modules.v1.http.SyncedWrapKey;
import com.ralvalor.scservice_domain.modules.v1.http.WrapKey;

public class ExtWrapKeyInfo {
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
