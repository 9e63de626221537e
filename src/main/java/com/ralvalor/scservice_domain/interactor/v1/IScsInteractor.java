/*
 * Extends IInteractor with an appId setter that returns an interactor, so configuration calls can
 * be chained.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.interactor.v1.def.IInteractor;

public interface IScsInteractor<T> extends IInteractor<T> {
  IScsInteractor<T> appId(String appId);
}
