/*
 * Pairs a WrapedPgKey with a PartyGroupKey in one mutable object. Getters and setters pass
 * references through without checks, and both fields are null until set.
 */
package com.ralvalor.scservice_domain.modules.v1.bussiness;

import com.ralvalor.scservice_domain.modules.v1.http.PartyGroupKey;
import com.ralvalor.scservice_domain.modules.v1.http.WrapedPgKey;

public class ExtWrapedPgKeyInfo {
    private WrapedPgKey wrapedPgkey;
    private PartyGroupKey partyGroupKey;
    public WrapedPgKey getWrapedPgkey() {
        return wrapedPgkey;
    }

    public void setWrapedPgkey(WrapedPgKey wrapedPgkey) {
        this.wrapedPgkey = wrapedPgkey;
    }

    public PartyGroupKey getPartyGroupKey() {
        return partyGroupKey;
    }

    public void setPartyGroupKey(PartyGroupKey partyGroupKey) {
        this.partyGroupKey = partyGroupKey;
    }

}
