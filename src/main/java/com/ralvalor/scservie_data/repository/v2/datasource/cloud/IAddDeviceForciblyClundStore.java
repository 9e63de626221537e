/*
 * Declares one cloud call that takes a session id, a cell group id and a free-form parameter map,
 * and returns a String.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import java.util.HashMap;

import rx.Observable;

public interface  IAddDeviceForciblyClundStore {
    Observable<String> addDeviceForciblyClundStore(String sid , String cellgroupId , HashMap<String,Object> params);
}
