/*
 * Boolean-typed use case; judgeIsAdd takes an app ID and an entity, and returns the interface
 * type.
 */
package com.ralvalor.scservice_domain.interactor.v2.def;

import com.ralvalor.scservice_domain.interactor.v2.IScsInteractor;

public interface IJudgeCurDevIsAddedToEntity extends IScsInteractor<Boolean> {

    IJudgeCurDevIsAddedToEntity judgeIsAdd(String appId, String entity);
}
