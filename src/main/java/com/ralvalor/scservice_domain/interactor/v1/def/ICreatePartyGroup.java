/*
 * Declares an interactor typed on String, configured with a list of cell group ids and a party
 * group name.
 */
package com.ralvalor.scservice_domain.interactor.v1.def;

import com.ralvalor.scservice_domain.interactor.v1.IScsInteractor;

import java.util.List;

public interface ICreatePartyGroup extends IScsInteractor<String> {
    ICreatePartyGroup createPartyGroup(List<String> cellGroupIds, String partyGroupName);
}
