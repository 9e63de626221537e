/*
 * Declares an interactor typed on String, configured with the cell group id for the adding
 * request.
 */
package com.ralvalor.scservice_domain.interactor.v1.def;

import com.ralvalor.scservice_domain.interactor.v1.IScsInteractor;

public interface ICreateAddingDeviceRequest extends IScsInteractor<String> {
    ICreateAddingDeviceRequest createAddingDevRequest(String cellGroupId);
}
