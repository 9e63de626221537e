/*
 * String-typed use case; create takes an entity and a signature and returns the interface type.
 */
package com.ralvalor.scservice_domain.interactor.v2.def;

import com.ralvalor.scservice_domain.interactor.v2.IScsInteractor;

public interface ICreateEntity extends IScsInteractor<String> {

    ICreateEntity create(String entity, String signature);
}
