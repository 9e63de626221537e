/*
 * Fetches entity data for an app by passing the app id and entity id list straight to the cloud
 * store. The result maps each string key to a list of strings, and nothing is cached or
 * transformed here.
 */
package com.ralvalor.scservie_data.repository.v2;

import com.ralvalor.scservice_domain.repository.v2.IGetEntitiesRepository;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IGetEntitiesCloudStore;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class GetEntitiesRepositoryImp implements IGetEntitiesRepository {

    private IGetEntitiesCloudStore getEntitiesCloudStore;

    @Inject
    public GetEntitiesRepositoryImp(IGetEntitiesCloudStore getEntitiesCloudStore){
        this.getEntitiesCloudStore = getEntitiesCloudStore;
    }

    @Override
    public Observable<HashMap<String, List<String>>> getEntitiesRepository(String appId, List<String> entityIds) {
       // Returns the cloud store's Observable unchanged, so its errors and scheduling come from
       // that store.
       return getEntitiesCloudStore.getEntityesClundStore(appId, entityIds);
    }

}
