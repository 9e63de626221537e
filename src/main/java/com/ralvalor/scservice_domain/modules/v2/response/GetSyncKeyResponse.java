/*
 * Sync key pair result, with both the private and the public sync key held as Signature values
 * that callers set and read independently.
 */
package com.ralvalor.scservice_domain.modules.v2.response;

import com.ralvalor.scservice_domain.modules.v2.http.Signature;

public class GetSyncKeyResponse {
    private Signature syncPriKey;//同步私钥
    private Signature syncPubKey;//同步公钥

    public Signature getSyncPriKey() {
        return syncPriKey;
    }

    public void setSyncPriKey(Signature syncPriKey) {
        this.syncPriKey = syncPriKey;
    }

    public Signature getSyncPubKey() {
        return syncPubKey;
    }

    public void setSyncPubKey(Signature syncPubKey) {
        this.syncPubKey = syncPubKey;
    }
}
