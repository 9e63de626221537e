/*
 * Contract for uploading a whole list of private-area restore results in one call, answered by an
 * RxJava Observable of String.
 */
package com.ralvalor.scservice_domain.repository.v2;

import com.ralvalor.scservice_domain.modules.v2.bussiness.UploadPrivateAreaRestoreResult;

import java.util.List;

import rx.Observable;

public interface IUploadPrivateAreaRestoreResultRepository
{
    Observable<String> uploadPrivateAreaRestoreResult(
            List<UploadPrivateAreaRestoreResult> uploadPrivateAreaRestoreResults);
}
