/*
 * Boolean-typed use case; prepare takes a ClientToken and a challenge string, and returns the
 * interface type for chaining.
 */
package com.ralvalor.scservice_domain.interactor.v2.def;

import com.ralvalor.scservice_domain.interactor.v2.IScsInteractor;
import com.ralvalor.scservice_domain.modules.ClientToken;

public interface IPrepareInteractor extends IScsInteractor<Boolean> {

    IPrepareInteractor prepare(ClientToken clientToken, String challengeStr);
}
