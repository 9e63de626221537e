/*
 * Cloud data source that uploads a list of private area restore results through an API obtained
 * from SocApiFactory and returns the call as an Observable of Object.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservice_domain.modules.v2.bussiness.UploadPrivateAreaRestoreResult;
import com.ralvalor.scservie_data.net.soc.SocApiFactory;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class UploadPrivateAreaRestoreResultCloudStoreImp implements IUploadPrivateAreaRestoreResultCloudStore{

    private final SocApiFactory apiFactory;

    @Inject
    public UploadPrivateAreaRestoreResultCloudStoreImp(SocApiFactory apiFactory) {
        this.apiFactory = apiFactory;
    }

    @Override
    public Observable<Object> uploadPrivateAreaRestoreResult(List<UploadPrivateAreaRestoreResult> list) {
        // The list is forwarded unchanged, and the API's Observable is returned as is.
        return apiFactory.getUploadPrivateAreaRestoreResultApi("").uploadPrivateAreaRestoreResult(list);
    }
}
