/*
 * Declares a certificate-upload source: a tag, an RxJava stream of the upload request, and the
 * upload call itself.
 */
package com.ralvalor.scservice_domain.repository.v2;

import com.ralvalor.scservice_domain.modules.v2.request.UploadCertInfoRequest;

import rx.Observable;

public interface IUploadCertInfoRepository {

	public String getUploadTag();

	public Observable<UploadCertInfoRequest> getUploadCertInfo();

    public Observable<String> uploadCertInfoSync(UploadCertInfoRequest info);
}
