/*
 * String-typed use case; createSyncPowerRequest takes one entity string and returns the interface
 * type for chaining.
 */
package com.ralvalor.scservice_domain.interactor.v2.def;

import com.ralvalor.scservice_domain.interactor.v2.IScsInteractor;

public interface ICreateSyncPowerRequest extends IScsInteractor<String> {

    ICreateSyncPowerRequest createSyncPowerRequest(String entity);
}
