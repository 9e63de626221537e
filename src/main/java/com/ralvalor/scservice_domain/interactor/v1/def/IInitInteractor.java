/*
 * Declares an interactor typed on AccessToken, configured with a ClientToken and an encryptType
 * string. IPrepareInteractor takes the same pair of inputs.
 */
package com.ralvalor.scservice_domain.interactor.v1.def;

import com.ralvalor.scservice_domain.interactor.v1.IScsInteractor;
import com.ralvalor.scservice_domain.modules.AccessToken;
import com.ralvalor.scservice_domain.modules.ClientToken;

public interface IInitInteractor extends IScsInteractor<AccessToken> {
    IInitInteractor init(ClientToken clientToken, String encryptType);
}
