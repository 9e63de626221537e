/*
 * Bundles the inputs for restoring a key: a BackupKek, the RestoreKeyRequest and a boolean read
 * through isSupportSuit. The fields are package-private, so classes in this package can reach them
 * without the accessors.
 */
package com.ralvalor.scservice_domain.modules.v2.bussiness;

import com.ralvalor.scservice_domain.modules.v2.http.BackupKek;
import com.ralvalor.scservice_domain.modules.v2.request.RestoreKeyRequest;

public class RestoreKeyBusinessBean {
    BackupKek backupKek;
    boolean isSupportSuit;
    RestoreKeyRequest restoreKeyRequest;

    public BackupKek getBackupKek() {
        return backupKek;
    }

    public void setBackupKek(BackupKek backupKek) {
        this.backupKek = backupKek;
    }

    public boolean isSupportSuit() {
        return isSupportSuit;
    }

    /**
     * The setter drops the is prefix while the getter keeps it; both act on the isSupportSuit
     * field.
     */
    public void setSupportSuit(boolean supportSuit) {
        isSupportSuit = supportSuit;
    }

    public RestoreKeyRequest getRestoreKeyRequest() {
        return restoreKeyRequest;
    }

    public void setRestoreKeyRequest(RestoreKeyRequest restoreKeyRequest) {
        this.restoreKeyRequest = restoreKeyRequest;
    }
}
