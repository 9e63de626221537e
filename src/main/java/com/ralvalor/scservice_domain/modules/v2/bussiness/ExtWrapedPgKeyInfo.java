/*
 * Pairs a PartyGroupKey with its WrapedPgKey. ExtPartyGroupInfo4AddEntity holds these in a list.
 * The accessor name uses a lowercase "k" (getWrapedPgkey), unlike the getWrapedPgKey in sibling
 * classes.
 */
package com.ralvalor.scservice_domain.modules.v2.bussiness;

import com.ralvalor.scservice_domain.modules.v2.http.PartyGroupKey;
import com.ralvalor.scservice_domain.modules.v2.http.WrapedPgKey;

public class ExtWrapedPgKeyInfo {
    private PartyGroupKey partyGroupKey;
    private WrapedPgKey wrapedPgkey;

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
