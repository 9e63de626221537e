/*
 * Declares an interactor typed on Object, configured with the id of the party group.
 */
package com.ralvalor.scservice_domain.interactor.v1.def;

import com.ralvalor.scservice_domain.interactor.v1.IScsInteractor;

public interface IDestoryPartyGroup extends IScsInteractor<Object> {
    IDestoryPartyGroup destroy(String partyGroupId);
}
