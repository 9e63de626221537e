/*
 * Plain holder for a SkPubKey and a SkPriKey under the names syncPub and syncPri. Its getters and
 * setters do no checks, and either field stays null until it is set.
 */
package com.ralvalor.scservice_domain.modules;

import com.ralvalor.scservice_domain.modules.v1.http.SkPriKey;
import com.ralvalor.scservice_domain.modules.v1.http.SkPubKey;

public class SyncKeyBean {
    private SkPubKey syncPub;

    public SkPubKey getSyncPub() {
        return syncPub;
    }

    public void setSyncPub(SkPubKey syncPub) {
        this.syncPub = syncPub;
    }

    public SkPriKey getSyncPri() {
        return syncPri;
    }

    public void setSyncPri(SkPriKey syncPri) {
        this.syncPri = syncPri;
    }

    private SkPriKey syncPri;
}
