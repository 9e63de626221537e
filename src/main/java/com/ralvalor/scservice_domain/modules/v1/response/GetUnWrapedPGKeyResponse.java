/*
 * Pairs a party group ID with a SyncedPgKey value. The class has only plain accessors and no check
 * that the key belongs to that ID.
 */
package com.ralvalor.scservice_domain.modules.v1.response;

import com.ralvalor.scservice_domain.modules.v1.http.SyncedPgKey;

public class GetUnWrapedPGKeyResponse {
    private String pgID;
    private SyncedPgKey syncedPgKey;

    public String getPgID() {
        return pgID;
    }

    public void setPgID(String pgID) {
        this.pgID = pgID;
    }

    public SyncedPgKey getSyncedPgKey() {
        return syncedPgKey;
    }

    public void setSyncedPgKey(SyncedPgKey syncedPgKey) {
        this.syncedPgKey = syncedPgKey;
    }
}
