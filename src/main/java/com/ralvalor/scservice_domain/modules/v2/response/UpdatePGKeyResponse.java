/*
 * Party group key refresh or sync result: an int flag plus at most one sync-form entry and one
 * device-wrapped entry.
 */
package com.ralvalor.scservice_domain.modules.v2.response;

public class UpdatePGKeyResponse {
    /**
     * Defaults to 0 when never set.
     */
    private int flag;//刷新、同步结果标识
    private ExtSyncPGKeyWithSignature syncPgKey; //同步的参与方密钥组密钥
    private ExtWrapedPGKeyWithSignature wrapedPgKey ;//被设备密钥封装的参与方密钥组密钥

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Accessors are named ExtSyncPgKey, so the bean property is extSyncPgKey even though the field
     * is syncPgKey; likewise extWrapedPgKey.
     */
    public ExtSyncPGKeyWithSignature getExtSyncPgKey() {
        return syncPgKey;
    }

    public void setExtSyncPgKey(ExtSyncPGKeyWithSignature syncPgKey) {
        this.syncPgKey = syncPgKey;
    }

    public ExtWrapedPGKeyWithSignature getExtWrapedPgKey() {
        return wrapedPgKey;
    }

    public void setExtWrapedPgKey(ExtWrapedPGKeyWithSignature wrapedPgKey) {
        this.wrapedPgKey = wrapedPgKey;
    }
}
