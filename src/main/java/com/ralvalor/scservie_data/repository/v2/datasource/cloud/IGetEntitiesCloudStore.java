/*
 * Declares a single reactive call that maps group ids to lists of entity ids for a session.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public interface IGetEntitiesCloudStore {
    Observable<HashMap<String,List<String>>> getEntityesClundStore(String sId, List<String> groupIds);
}
