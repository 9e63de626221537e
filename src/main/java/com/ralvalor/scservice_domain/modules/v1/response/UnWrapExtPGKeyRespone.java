/*
 * Bean returned when an extension group key is decrypted, holding a Signature and a SyncedPgKey;
 * both come from the v1 http package and are stored and returned through plain accessors with no
 * checks.
 */
package com.ralvalor.scservice_domain.modules.v1.response;

import com.ralvalor.scservice_domain.modules.v1.http.Signature;
import com.ralvalor.scservice_domain.modules.v1.http.SyncedPgKey;

/**
 * Both fields stay null until their setters run, and each getter returns the same reference that
 * was stored.
 */
public class UnWrapExtPGKeyRespone {
    /**
     * 解密拓展组密钥返回BEAN
     */
    private Signature partyGroupKey;            //充满拓展组密钥签名串
    private SyncedPgKey syncedPgKey;           //返回 密钥串 及拓展组签名串

    public SyncedPgKey getSyncedPgKey() {
        return syncedPgKey;
    }

    public void setSyncedPgKey(SyncedPgKey syncedPgKey) {
        this.syncedPgKey = syncedPgKey;
    }

    public Signature getPartyGroupKey() {
        return partyGroupKey;
    }

    public void setPartyGroupKey(Signature partyGroupKey) {
        this.partyGroupKey = partyGroupKey;
    }
}
