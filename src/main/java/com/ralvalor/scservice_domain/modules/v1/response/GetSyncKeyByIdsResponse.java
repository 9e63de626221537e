/*
 * Pairs a string ID with a sync public key in Signature form, through plain accessors.
 */
package com.ralvalor.scservice_domain.modules.v1.response;

import com.ralvalor.scservice_domain.modules.v1.http.Signature;

public class GetSyncKeyByIdsResponse {
    private String id;
    private Signature syncPubKey;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Signature getSyncPubKey() {
        return syncPubKey;
    }

    public void setSyncPubKey(Signature syncPubKey) {
        this.syncPubKey = syncPubKey;
    }
}
