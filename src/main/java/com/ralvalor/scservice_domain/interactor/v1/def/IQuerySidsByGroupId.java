/*
 * Declares an interactor typed on a list of strings, configured with one PgId string.
 */
package com.ralvalor.scservice_domain.interactor.v1.def;

import com.ralvalor.scservice_domain.interactor.v1.IScsInteractor;

import java.util.List;

public interface IQuerySidsByGroupId  extends IScsInteractor<List<String>>{
    IQuerySidsByGroupId  queryQuerySidsByGroupId(String PgId);
}
