/*
 * Declares a batch query that maps a list of entity ids to String lists, delivered as an
 * Observable.
 */
package com.ralvalor.scservice_domain.repository.v2;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public interface IGetEntitiesRepository {
    Observable<HashMap<String, List<String>>> getEntitiesRepository(String appId, List<String> entityIds);
}
