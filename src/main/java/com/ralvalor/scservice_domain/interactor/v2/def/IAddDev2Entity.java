/*
 * Fluent setter for adding a device request to a cell group that returns itself; its
 * IScsInteractor type argument is Boolean.
 */
package com.ralvalor.scservice_domain.interactor.v2.def;

import com.ralvalor.scservice_domain.interactor.v2.IScsInteractor;

public interface IAddDev2Entity extends IScsInteractor<Boolean> {

    IAddDev2Entity addDev2CellGroup(String currentEntity, String addingDevReqId, String operSignature);
}
