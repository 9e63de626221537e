/*
 * Declares an interactor configured with a list of entity strings and typed on a Map from String
 * to String.
 */
package com.ralvalor.scservice_domain.interactor.v1.def;

import com.ralvalor.scservice_domain.interactor.v1.IScsInteractor;

import java.util.List;
import java.util.Map;

public interface IQuerySID4EntitiesInteractor extends IScsInteractor<Map<String,String>> {
    IQuerySID4EntitiesInteractor querySID4Entities(List<String> entities);
}
