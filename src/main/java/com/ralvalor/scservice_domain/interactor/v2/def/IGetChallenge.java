/*
 * String-typed use case; get takes a ClientToken and returns the interface type, so the call can
 * be chained.
 */
package com.ralvalor.scservice_domain.interactor.v2.def;

import com.ralvalor.scservice_domain.interactor.v2.IScsInteractor;
import com.ralvalor.scservice_domain.modules.ClientToken;

public interface IGetChallenge extends IScsInteractor<String> {

    IGetChallenge get(ClientToken clientToken);
}
