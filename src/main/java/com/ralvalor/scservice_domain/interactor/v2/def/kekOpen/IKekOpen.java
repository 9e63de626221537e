/*
 * Interactor emitting a Kek; kekOpen takes an appId, which KekOpenUsecase stores and later passes
 * to its repository.
 */
package com.ralvalor.scservice_domain.interactor.v2.def.kekOpen;

import com.ralvalor.scservice_domain.interactor.v2.def.IInteractor;
import com.ralvalor.scservice_domain.modules.v2.http.Kek;

public interface IKekOpen extends IInteractor<Kek> {

    IKekOpen kekOpen(String appId);
}
