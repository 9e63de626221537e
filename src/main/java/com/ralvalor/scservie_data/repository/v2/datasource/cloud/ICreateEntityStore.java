/*
 * Declares a single reactive call that creates an entity from a session id and a parameter map.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import java.util.HashMap;

import rx.Observable;

public interface ICreateEntityStore {
    Observable<Object> createEntity(String sid, HashMap<String,Object> params);
}
