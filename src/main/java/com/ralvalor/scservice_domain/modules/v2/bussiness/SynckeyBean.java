/*
 * Pairs an SkPriKey with an SkPubKey so both travel as one object; each is set and read on its
 * own, and either may be null.
 */
package com.ralvalor.scservice_domain.modules.v2.bussiness;

import com.ralvalor.scservice_domain.modules.v2.http.SkPriKey;
import com.ralvalor.scservice_domain.modules.v2.http.SkPubKey;

public class SynckeyBean {
    private SkPriKey skPriKey;
    private SkPubKey skPubKey;

    public SkPriKey getSkPriKey() {
        return skPriKey;
    }

    public void setSkPriKey(SkPriKey skPriKey) {
        this.skPriKey = skPriKey;
    }

    public SkPubKey getSkPubKey() {
        return skPubKey;
    }

    public void setSkPubKey(SkPubKey skPubKey) {
        this.skPubKey = skPubKey;
    }
}
