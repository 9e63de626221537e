/*
 * Extends IInteractor with a chainable appId(appId, method, type) setup step.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.interactor.v2.def.IInteractor;

public interface IScsInteractor<T> extends IInteractor<T> {
    IScsInteractor<T> appId(String appId, int method, int type);
}
