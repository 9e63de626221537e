/*
 * Declares an interactor typed on Boolean, configured with a single cell group id.
 */
package com.ralvalor.scservice_domain.interactor.v1.def;

import com.ralvalor.scservice_domain.interactor.v1.IScsInteractor;

public interface ICellGroupRemoveDev extends IScsInteractor<Boolean> {
    ICellGroupRemoveDev removeDevFromCellGroup(String cellGroupId);
}
