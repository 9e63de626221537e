/*
 * String-typed use case; handleScheduleItem takes an entity ID and returns the interface type, and
 * getAppId returns an app ID string.
 */
package com.ralvalor.scservice_domain.interactor.v2.def;

import com.ralvalor.scservice_domain.interactor.v2.IScsInteractor;

public interface IHandleScheduleItem extends IScsInteractor<String> {

    IHandleScheduleItem handleScheduleItem(String entityID);

    String getAppId();
}
