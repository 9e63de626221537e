/*
 * Declares an interactor typed on Boolean, configured with a request id through a method that
 * returns the interface itself.
 */
package com.ralvalor.scservice_domain.interactor.v1.def;

import com.ralvalor.scservice_domain.interactor.v1.IScsInteractor;

public interface IAddDev2CellGroup extends IScsInteractor<Boolean> {
    IAddDev2CellGroup addDev2CellGroup(String requestId);
}
