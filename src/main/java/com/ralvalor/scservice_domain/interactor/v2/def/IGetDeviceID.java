/*
 * String-typed use case; getDeviceID takes an app ID and returns the interface type.
 */
package com.ralvalor.scservice_domain.interactor.v2.def;

import com.ralvalor.scservice_domain.interactor.v2.IScsInteractor;

public interface IGetDeviceID extends IScsInteractor<String> {

    IGetDeviceID getDeviceID(String appId);
}
