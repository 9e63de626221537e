/*
 * Lists the cell group IDs marked for deletion and the wrapped party group keys. Each key entry
 * pairs a signed party group key with its WrapedPgKey.
 */
package com.ralvalor.scservice_domain.modules.v1.response;

import com.ralvalor.scservice_domain.modules.v1.http.Signature;
import com.ralvalor.scservice_domain.modules.v1.http.WrapedPgKey;

import java.util.List;

public class GetPartyGroupKeyResponse {
    private List<String> toDelCgIDs;
    /**
     * The accessors are named setWrapedPgkeys and getWrapedPgkeys, with a lower-case k. Bean tools
     * that go by accessors therefore see a property called wrapedPgkeys, not the field name
     * wrapedPgKeys.
     */
    private List<WrapedPgkeysInfos> wrapedPgKeys;

    public void setToDelCgIDs(List<String> toDelCgIDs) {
        this.toDelCgIDs = toDelCgIDs;
    }

    public void setWrapedPgkeys(List<WrapedPgkeysInfos> wrapedPgkeys) {
        this.wrapedPgKeys = wrapedPgkeys;
    }

    public List<String> getToDelCgIDs() {
        return toDelCgIDs;
    }
    public List<WrapedPgkeysInfos> getWrapedPgkeys() {
        return wrapedPgKeys;
    }
    /**
     * A static nested type, so instances are built without an enclosing GetPartyGroupKeyResponse.
     */
    public static class WrapedPgkeysInfos{
        private Signature partyGroupKey;
        private WrapedPgKey wrapedPgKey;

        public WrapedPgKey getWrapedPgKey() {
            return wrapedPgKey;
        }

        public void setWrapedPgKey(WrapedPgKey wrapedPgKey) {
            this.wrapedPgKey = wrapedPgKey;
        }

        public Signature getPartyGroupKey() {
            return partyGroupKey;
        }

        public void setPartyGroupKey(Signature partyGroupKey) {
            this.partyGroupKey = partyGroupKey;
        }
    }
}
