/*
 * Declares an interactor typed on Boolean that adds no methods of its own.
 */
package com.ralvalor.scservice_domain.interactor.v1.def;

import com.ralvalor.scservice_domain.interactor.v1.IScsInteractor;

public interface IRefreshAuthority extends IScsInteractor<Boolean> {
}
