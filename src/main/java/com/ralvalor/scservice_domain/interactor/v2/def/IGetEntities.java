/*
 * Use case typed on a HashMap from String to String lists; getEntities takes a list of device IDs.
 */
package com.ralvalor.scservice_domain.interactor.v2.def;

import com.ralvalor.scservice_domain.interactor.v2.IScsInteractor;
import java.util.HashMap;
import java.util.List;

public interface IGetEntities extends IScsInteractor<HashMap<String, List<String>>> {

    IGetEntities getEntities(List<String> deviceIDs);
}
