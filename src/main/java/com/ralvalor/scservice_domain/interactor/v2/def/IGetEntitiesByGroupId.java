/*
 * Use case typed on a list of ExtGroupEntityInfo; getEntitiesByGroupId takes one group ID and
 * returns the interface type for chaining.
 */
package com.ralvalor.scservice_domain.interactor.v2.def;

import com.ralvalor.scservice_domain.interactor.v2.IScsInteractor;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ExtGroupEntityInfo;
import java.util.List;

public interface IGetEntitiesByGroupId extends IScsInteractor<List<ExtGroupEntityInfo>> {

    IGetEntitiesByGroupId getEntitiesByGroupId(String sGroupID);
}
