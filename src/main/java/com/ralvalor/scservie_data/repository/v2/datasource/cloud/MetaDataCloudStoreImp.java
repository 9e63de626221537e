/*
 * Sends and fetches metadata through the v2 metadata REST API, which ApiFactory builds for the
 * given sId on each call. Both methods return the API's Observable unchanged.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservie_data.net.ApiFactory;

import javax.inject.Inject;

import rx.Observable;

public class MetaDataCloudStoreImp implements IMetaDataCloudStroe {

    private ApiFactory apiFactory;

    @Inject
    public MetaDataCloudStoreImp(ApiFactory apiFactory) {
        this.apiFactory = apiFactory;
    }

    @Override
    public Observable<String> upLoadMetaData(String sId, Signature signature) {
        // Calls the API method named unLoadMetaData and passes the Signature through as given.
        return apiFactory.getMetaDataRestApi_v2(sId).unLoadMetaData(signature);
    }

    @Override
    public Observable<Signature> downLoadMetaData(String sId, String eId) {
        return apiFactory.getMetaDataRestApi_v2(sId).downLoadMetaData(eId);
    }
}
