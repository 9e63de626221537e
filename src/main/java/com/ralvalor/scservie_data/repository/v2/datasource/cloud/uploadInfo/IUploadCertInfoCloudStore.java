/*
 * Declares a single upload of certificate info from an UploadCertInfoRequest, returned as an
 * RxJava Observable.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud.uploadInfo;

import com.ralvalor.scservice_domain.modules.v2.request.UploadCertInfoRequest;
import rx.Observable;

public interface IUploadCertInfoCloudStore {

    Observable<Object> uploadCertInfoSync(UploadCertInfoRequest request);
}
