/*
 * Holds both halves of a sync key pair, private and public, each as a Signature. The two are set
 * independently and nothing here checks that they match.
 */
package com.ralvalor.scservice_domain.modules.v1.response;

import com.ralvalor.scservice_domain.modules.v1.http.Signature;

public class GetSyncKeyResponse {
    private Signature syncPriKey;
    private Signature syncPubKey;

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
