/*
 * Posts one PrivateAreaInfo through a report API from SocApiFactory and returns that API's
 * Observable unchanged.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservice_domain.modules.v2.http.PrivateAreaInfo;
import com.ralvalor.scservie_data.net.soc.SocApiFactory;

import javax.inject.Inject;

import rx.Observable;

/**
 * Reports the private area of a corporate account (/api/v2/region/report).
 */
public class ReportPrivateAreaInfoCloudStoreImpl implements IReportPrivateAreaInfoCloudStore {
    private final SocApiFactory apiFactory;

    @Inject
    public ReportPrivateAreaInfoCloudStoreImpl(SocApiFactory apiFactory) {
        this.apiFactory = apiFactory;
    }

    @Override
    public Observable<Object> reportPrivateAreaInfo(PrivateAreaInfo info) {
        // The API is requested with an empty string as its only argument and is looked up again on
        // every call.
        return apiFactory.getReportPrivateAreaInfoResultApi("").reportPrivateAreaInfoResultApi(info);
    }
}
