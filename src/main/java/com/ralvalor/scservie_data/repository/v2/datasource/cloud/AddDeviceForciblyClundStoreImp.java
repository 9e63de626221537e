/*
 * Forwards a forced device-add call to a REST client that ApiFactory builds for the given entity
 * id, and returns that client's Observable unchanged.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservie_data.net.ApiFactory;

import java.util.HashMap;

import javax.inject.Inject;

import rx.Observable;

public class AddDeviceForciblyClundStoreImp implements IAddDeviceForciblyClundStore {

    private ApiFactory apiFactory;

    @Inject
    public AddDeviceForciblyClundStoreImp(ApiFactory apiFactory) {
        this.apiFactory = apiFactory;
    }

    @Override
    public Observable<String> addDeviceForciblyClundStore(String entityId, String cellGroupId, HashMap<String, Object> params) {
        // The entity id only selects the client; the cell group id and the params map are passed
        // through as the call's arguments.
        return apiFactory.getAddDeviceForciblyRestApi(entityId)
                .addDeviceForciblyRestApi(cellGroupId, params);
    }
}
