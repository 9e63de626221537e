/*
 * Declares an interactor configured with a list of SIDs, typed on a HashMap from String to a list
 * of strings.
 */
package com.ralvalor.scservice_domain.interactor.v1.def;

import com.ralvalor.scservice_domain.interactor.v1.IScsInteractor;

import java.util.HashMap;
import java.util.List;

public interface IGetEntitiesBySID extends IScsInteractor<HashMap<String,List<String>>> {
    IGetEntitiesBySID getEntitiesBySID(List<String> sids);
}
