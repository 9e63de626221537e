/*
 * Declares an interactor typed on String, configured with a list of entity strings.
 */
package com.ralvalor.scservice_domain.interactor.v1.def;

import com.ralvalor.scservice_domain.interactor.v1.IScsInteractor;

import java.util.List;

public interface IAddEntities2SID extends IScsInteractor<String> {
    IAddEntities2SID addEntities2SID(List<String> entities);
}
