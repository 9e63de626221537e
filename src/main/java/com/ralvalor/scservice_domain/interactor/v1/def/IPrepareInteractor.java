/*
 * Declares an interactor typed on Boolean, configured with a ClientToken and an encryptType
 * string. These are the same inputs that IInitInteractor takes.
 */
package com.ralvalor.scservice_domain.interactor.v1.def;

import com.ralvalor.scservice_domain.interactor.v1.IScsInteractor;
import com.ralvalor.scservice_domain.modules.ClientToken;

public interface IPrepareInteractor extends IScsInteractor<Boolean> {
    IPrepareInteractor prepare(ClientToken clientToken, String encryptType);
}
