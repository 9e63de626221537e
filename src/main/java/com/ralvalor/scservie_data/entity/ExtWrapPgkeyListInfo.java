/*
 * Pairs a list of database party-group key rows with a list of wrapped pg keys so both travel as
 * one value. No check ties the two lists together, and each stays null until its setter is called.
 */
package com.ralvalor.scservie_data.entity;

import com.ralvalor.scservice_domain.modules.v1.http.WrapedPgKey;
import com.ralvalor.scservie_data.dao.DB_PartyGroupKey;

import java.util.List;

public class ExtWrapPgkeyListInfo {

    private List<DB_PartyGroupKey> db_partyGroupKeys;

    private List<WrapedPgKey> wrapedPgKeys;

    public List<DB_PartyGroupKey> getDb_partyGroupKeys() {
        return db_partyGroupKeys;
    }

    public void setDb_partyGroupKeys(List<DB_PartyGroupKey> db_partyGroupKeys) {
        this.db_partyGroupKeys = db_partyGroupKeys;
    }

    public List<WrapedPgKey> getWrapedPgKeys() {
        return wrapedPgKeys;
    }

    public void setWrapedPgKeys(List<WrapedPgKey> wrapedPgKeys) {
        this.wrapedPgKeys = wrapedPgKeys;
    }
}
