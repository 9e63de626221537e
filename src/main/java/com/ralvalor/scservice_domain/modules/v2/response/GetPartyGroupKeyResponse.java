/*
 * Party group key result: a version string plus lists of sync-form and device-wrapped key entries,
 * each pairing a Signature with its SyncedPgKey or WrapedPgKey.
 */
package com.ralvalor.scservice_domain.modules.v2.response;

import java.util.List;

public class GetPartyGroupKeyResponse {
    /**
     * Plain String, with no format enforced here.
     */
    private String pgkVer;
    /**
     * Independent of wrapedPgKeys; nothing ties the two lists' lengths or order together.
     */
    private List<ExtSyncPGKeyWithSignature> syncPgKeys;
    private List<ExtWrapedPGKeyWithSignature> wrapedPgKeys;

    public List<ExtSyncPGKeyWithSignature> getSyncPgKeys() {
        return syncPgKeys;
    }

    public void setSyncPgKeys(List<ExtSyncPGKeyWithSignature> syncPgKeys) {
        this.syncPgKeys = syncPgKeys;
    }

    public List<ExtWrapedPGKeyWithSignature> getWrapedPgKeys() {
        return wrapedPgKeys;
    }

    public void setWrapedPgKeys(List<ExtWrapedPGKeyWithSignature> wrapedPgKeys) {
        this.wrapedPgKeys = wrapedPgKeys;
    }

    public String getPgkVer() {
        return pgkVer;
    }

    public void setPgkVer(String pgkVer) {
        this.pgkVer = pgkVer;
    }
}
