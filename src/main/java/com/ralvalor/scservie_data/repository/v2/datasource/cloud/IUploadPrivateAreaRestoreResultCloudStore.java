/*
 * Declares a single upload of a batch of private-area restore results to the cloud, returned as an
 * RxJava Observable of untyped Object.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservice_domain.modules.v2.bussiness.UploadPrivateAreaRestoreResult;
import java.util.List;
import rx.Observable;

public interface IUploadPrivateAreaRestoreResultCloudStore {

    Observable<Object> uploadPrivateAreaRestoreResult(List<UploadPrivateAreaRestoreResult> list);
}
