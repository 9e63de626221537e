/*
 * String-typed use case whose createAddingDevRequest takes one entity string and returns the
 * interface type.
 */
package com.ralvalor.scservice_domain.interactor.v2.def;

import com.ralvalor.scservice_domain.interactor.v2.IScsInteractor;

public interface ICreateAddingDeviceRequest extends IScsInteractor<String> {

    ICreateAddingDeviceRequest createAddingDevRequest(String entity);
}
