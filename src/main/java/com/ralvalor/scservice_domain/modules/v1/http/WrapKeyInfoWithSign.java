/*
 * Pairs a signed wrap key, held as a Signature rather than a WrapKey, with its synced wrap key
 * entry; both fields are plain references that start null and are never checked.
 */
package com.ralvalor.scservice_domain.modules.v1.http;

/**
 * WrapKey and SyncedWrapKey with Signature
 */
public class WrapKeyInfoWithSign {

    private Signature wrapKey;
    private SyncedWrapKey syncedWrapKey;

    public Signature getWrapKey() {
        return wrapKey;
    }

    public void setWrapKey(Signature wrapKey) {
        this.wrapKey = wrapKey;
    }

    public SyncedWrapKey getSyncedWrapKey() {
        return syncedWrapKey;
    }

    public void setSyncedWrapKey(SyncedWrapKey syncedWrapKey) {
        this.syncedWrapKey = syncedWrapKey;
    }
}
