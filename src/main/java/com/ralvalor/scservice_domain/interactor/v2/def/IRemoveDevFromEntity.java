/*
 * String-typed use case; removeDevice takes the current entity, a device ID and an operation
 * signature.
 */
package com.ralvalor.scservice_domain.interactor.v2.def;

import com.ralvalor.scservice_domain.interactor.v2.IScsInteractor;

public interface IRemoveDevFromEntity extends IScsInteractor<String> {

    IRemoveDevFromEntity removeDevice(String currentEntity, String deviceID,String operSignature);
}
