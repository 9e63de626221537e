/*
 * Declares an interactor typed on String whose method takes a single message string rather than a
 * group id.
 */
package com.ralvalor.scservice_domain.interactor.v1.def;

import com.ralvalor.scservice_domain.interactor.v1.IScsInteractor;

public interface IForceDestoryCellGroup extends IScsInteractor<String> {
    IForceDestoryCellGroup forceDestroy(String message);
}
