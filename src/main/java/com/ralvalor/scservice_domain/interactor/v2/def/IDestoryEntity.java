/*
 * Integer-typed use case; distory takes an app ID, the current entity and an operation signature,
 * and returns the interface type.
 */
package com.ralvalor.scservice_domain.interactor.v2.def;

import com.ralvalor.scservice_domain.interactor.v2.IScsInteractor;

public interface IDestoryEntity extends IScsInteractor<Integer> {

    IDestoryEntity distory(String appid, String currentEntity, String operSignature);
}
