/*
 * Uploads and downloads signed metadata through the metadata REST API chosen by entity id, and
 * returns each call's Observable unchanged.
 */
package com.ralvalor.scservie_data.repository.v1.datasource.cloud;

import com.ralvalor.scservice_domain.modules.v1.http.Signature;
import com.ralvalor.scservie_data.net.ApiFactory;

import javax.inject.Inject;

import rx.Observable;

public class MetaDataCloudStoreImp implements IMetaDataCloudStroe {


    private ApiFactory apiFactory;

    @Inject
    public MetaDataCloudStoreImp(ApiFactory apiFactory) {
        this.apiFactory = apiFactory;
    }

    /**
     * Upload goes through the REST method unLoadMetaData; the Signature is passed on unchanged,
     * and the resulting Observable yields a String.
     */
    @Override
    public Observable<String> upLoadMetaData(String entId, Signature signature) {
        return apiFactory.getMetaDataRestApi(entId).unLoadMetaData(signature);
    }

    /**
     * Download sends only the id; entId just selects the API instance.
     */
    @Override
    public Observable<Signature> downLoadMetaData(String entId, String id) {
        return apiFactory.getMetaDataRestApi(entId).downLoadMetaData(id);
    }
}
