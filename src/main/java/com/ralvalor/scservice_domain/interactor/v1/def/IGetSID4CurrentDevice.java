/*
 * Declares an interactor typed on String whose getSID4CurrentDev method takes no arguments.
 */
package com.ralvalor.scservice_domain.interactor.v1.def;

import com.ralvalor.scservice_domain.interactor.v1.IScsInteractor;

public interface IGetSID4CurrentDevice extends IScsInteractor<String> {
    IGetSID4CurrentDevice getSID4CurrentDev();
}
