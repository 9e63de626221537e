/*
 * Declares an interactor typed on String, configured with the list of entity strings to remove.
 */
package com.ralvalor.scservice_domain.interactor.v1.def;

import com.ralvalor.scservice_domain.interactor.v1.IScsInteractor;

import java.util.List;

public interface IRemoveEntitiesFromCurrentSID extends IScsInteractor<String> {
    IRemoveEntitiesFromCurrentSID removeEntitiesFromCurrentSID(List<String> entities);
}
