/*
 * Gathers a signed party group, signed cell group entries, the cell group IDs marked for deletion,
 * and a list of wrapped party group keys. Each key entry pairs a signed party group key with its
 * WrapedPgKey.
 */
package com.ralvalor.scservice_domain.modules.v1.response;

import com.ralvalor.scservice_domain.modules.v1.http.Signature;
import com.ralvalor.scservice_domain.modules.v1.http.WrapedPgKey;

import java.util.List;

public class PartyGroupInfoForAddSIDResponse {
    private Signature partyGroup;
    private List<Signature> cellGroupInfos;
    private List<String> toDelCgIDs;
    /**
     * The same pairing of party group key and WrapedPgKey as
     * GetPartyGroupKeyResponse.WrapedPgkeysInfos, held in this class's own inner type.
     */
    private List<ExWrapedPGKey> wrapedPgKeys;

    public List<Signature> getCellGroupInfos() {
        return cellGroupInfos;
    }

    public void setCellGroupInfos(List<Signature> cellGroupInfos) {
        this.cellGroupInfos = cellGroupInfos;
    }

    public Signature getPartyGroup() {
        return partyGroup;
    }

    public void setPartyGroup(Signature partyGroup) {
        this.partyGroup = partyGroup;
    }

    public List<String> getToDelCgIDs() {
        return toDelCgIDs;
    }

    public void setToDelCgIDs(List<String> toDelCgIDs) {
        this.toDelCgIDs = toDelCgIDs;
    }

    public List<ExWrapedPGKey> getWrapedPgKeys() {
        return wrapedPgKeys;
    }

    public void setWrapedPgKeys(List<ExWrapedPGKey> wrapedPgKeys) {
        this.wrapedPgKeys = wrapedPgKeys;
    }

    /**
     * Unlike the static nested types in the other responses, this is an inner class. Each instance
     * needs an enclosing PartyGroupInfoForAddSIDResponse, created as outer.new ExWrapedPGKey(),
     * and its constructor takes that outer object as a hidden argument.
     */
    public class ExWrapedPGKey{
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

}
