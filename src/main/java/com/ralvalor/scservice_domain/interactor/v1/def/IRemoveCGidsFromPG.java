/*
 * Declares an interactor typed on Object, configured with a list of cgIds and the single pgId they
 * belong to.
 */
package com.ralvalor.scservice_domain.interactor.v1.def;

import com.ralvalor.scservice_domain.interactor.v1.IScsInteractor;

import java.util.List;

/**
 * [移除私有群组中关联的单元群组]
 */
public interface IRemoveCGidsFromPG   extends IScsInteractor<Object>{
    IRemoveCGidsFromPG removeCgIdsFromPartyGroup(List<String> cgIds, String pgId);
}
