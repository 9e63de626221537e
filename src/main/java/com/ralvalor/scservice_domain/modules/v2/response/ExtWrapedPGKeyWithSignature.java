/*
 * Device-wrapped counterpart of ExtSyncPGKeyWithSignature: pairs Signature-held party group key
 * data with a WrapedPgKey, used in GetPartyGroupKeyResponse, PartyGroupInfoForAddEntityResponse
 * and UpdatePGKeyResponse.
 */
package com.ralvalor.scservice_domain.modules.v2.response;

import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.modules.v2.http.WrapedPgKey;

public class ExtWrapedPGKeyWithSignature {
    private Signature partyGroupKey;
    private WrapedPgKey wrapedPgKey;

    public Signature getPartyGroupKey() {
        return partyGroupKey;
    }

    public void setPartyGroupKey(Signature partyGroupKey) {
        this.partyGroupKey = partyGroupKey;
    }

    public WrapedPgKey getWrapedPgKey() {
        return wrapedPgKey;
    }

    public void setWrapedPgKey(WrapedPgKey wrapedPgKey) {
        this.wrapedPgKey = wrapedPgKey;
    }

}
