/*
 * Declares an interactor typed on Object that adds no methods of its own.
 */
package com.ralvalor.scservice_domain.interactor.v1.def;

import com.ralvalor.scservice_domain.interactor.v1.IScsInteractor;

public interface IDestoryCellGroup extends IScsInteractor<Object> {
}
