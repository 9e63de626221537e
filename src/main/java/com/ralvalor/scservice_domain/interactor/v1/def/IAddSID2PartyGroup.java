/*
 * Declares an interactor typed on Object, configured with a list of SIDs and one party group id.
 */
package com.ralvalor.scservice_domain.interactor.v1.def;

import com.ralvalor.scservice_domain.interactor.v1.IScsInteractor;

import java.util.List;

public interface IAddSID2PartyGroup extends IScsInteractor<Object> {
    IAddSID2PartyGroup addSid2PartyGroup(List<String> sids, String partyGroupId);
}
