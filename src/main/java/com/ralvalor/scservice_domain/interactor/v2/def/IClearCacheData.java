/*
 * String-typed use case; clearCacheData takes an app ID and returns the interface type.
 */
package com.ralvalor.scservice_domain.interactor.v2.def;

import com.ralvalor.scservice_domain.interactor.v2.IScsInteractor;

public interface IClearCacheData extends IScsInteractor<String> {

    IClearCacheData clearCacheData(String appID);
}
