/*
 * String-typed use case; syncSecPower takes the current entity, a sync power request ID and an
 * operation signature.
 */
package com.ralvalor.scservice_domain.interactor.v2.def;

import com.ralvalor.scservice_domain.interactor.v2.IScsInteractor;

public interface ISyncSecPower extends IScsInteractor<String> {

    ISyncSecPower syncSecPower(String currentEntity, String syncPowerReqId, String operSignature);
}
