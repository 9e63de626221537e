/*
 * Declares an interactor typed on String, configured through get with a ClientToken.
 */
package com.ralvalor.scservice_domain.interactor.v1.def;

import com.ralvalor.scservice_domain.interactor.v1.IScsInteractor;
import com.ralvalor.scservice_domain.modules.ClientToken;

public interface IGetChallenge extends IScsInteractor<String> {
    IGetChallenge get(ClientToken clientToken);
}
