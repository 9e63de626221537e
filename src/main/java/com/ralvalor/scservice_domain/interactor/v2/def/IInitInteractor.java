/*
 * Use case typed on AccessToken; init takes a ClientToken and the signature of a challenge, and
 * returns the interface type for chaining.
 */
package com.ralvalor.scservice_domain.interactor.v2.def;

import com.ralvalor.scservice_domain.interactor.v2.IScsInteractor;
import com.ralvalor.scservice_domain.modules.AccessToken;
import com.ralvalor.scservice_domain.modules.ClientToken;

public interface IInitInteractor extends IScsInteractor<AccessToken> {

    IInitInteractor init(ClientToken clientToken, String signatureOfChallenge);
}
