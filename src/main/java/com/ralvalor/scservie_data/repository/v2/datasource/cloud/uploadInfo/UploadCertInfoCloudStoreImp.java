/*
 * Sends one UploadCertInfoRequest through the upload-info REST API from ApiFactory and returns
 * that API's Observable unchanged.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud.uploadInfo;

import com.ralvalor.scservice_domain.modules.v2.request.UploadCertInfoRequest;
import com.ralvalor.scservie_data.cache.IConfigCache;
import com.ralvalor.scservie_data.net.ApiFactory;

import javax.inject.Inject;

import rx.Observable;

/**
 * Reports the chip's certificates to the report server (/report/api/v1/deviceInfo).
 */
public class UploadCertInfoCloudStoreImp implements IUploadCertInfoCloudStore {
    private ApiFactory apiFactory;
    private IConfigCache configCache;

    @Inject
    public UploadCertInfoCloudStoreImp(ApiFactory apiFactory, IConfigCache configCache) {
        this.apiFactory = apiFactory;
        this.configCache = configCache;
    }

    @Override
    public Observable<Object> uploadCertInfoSync(UploadCertInfoRequest request) {
        // The API is looked up on each call with an empty string as its argument, and
        // uploadCerInfoSync receives only the request.
        return apiFactory.getUploadInfoRestApi("").uploadCerInfoSync(request);
    }
}
