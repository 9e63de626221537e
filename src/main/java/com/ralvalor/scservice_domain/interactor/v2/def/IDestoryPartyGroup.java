/*
 * Object-typed use case; destroy takes a group ID, the current entity and an op code, and returns
 * the interface type.
 */
package com.ralvalor.scservice_domain.interactor.v2.def;

import com.ralvalor.scservice_domain.interactor.v2.IScsInteractor;

public interface IDestoryPartyGroup extends IScsInteractor<Object> {

    IDestoryPartyGroup destroy(String sGroupID, String currrentEntity, String opCode);
}
