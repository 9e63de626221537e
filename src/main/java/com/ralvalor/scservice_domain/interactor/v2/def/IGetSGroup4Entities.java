/*
 * Use case typed on a HashMap from String to String lists; getSGroup4Entities takes a list of
 * entities and returns the interface type.
 */
package com.ralvalor.scservice_domain.interactor.v2.def;

import com.ralvalor.scservice_domain.interactor.v2.IScsInteractor;
import java.util.HashMap;
import java.util.List;

public interface IGetSGroup4Entities extends IScsInteractor<HashMap<String, List<String>>> {

    IGetSGroup4Entities getSGroup4Entities(List<String> entities);
}
