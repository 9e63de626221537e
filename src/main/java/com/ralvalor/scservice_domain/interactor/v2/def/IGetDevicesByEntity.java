/*
 * Use case typed on a HashMap from String to lists of SDevInfoV2; getDevices takes an app ID and a
 * list of entities, and returns the interface type.
 */
package com.ralvalor.scservice_domain.interactor.v2.def;

import com.ralvalor.scservice_domain.interactor.v2.IScsInteractor;
import com.ralvalor.scservice_domain.modules.v2.response.SDevInfoV2;
import java.util.HashMap;
import java.util.List;

public interface IGetDevicesByEntity extends IScsInteractor<HashMap<String, List<SDevInfoV2>>> {

    IGetDevicesByEntity getDevices(String appId, List<String> entitis);
}
