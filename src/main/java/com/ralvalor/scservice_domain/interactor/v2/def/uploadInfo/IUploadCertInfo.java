/*
 * String-result upload interactor; uploadCertInfo takes a cert string and returns the interactor
 * type.
 */
package com.ralvalor.scservice_domain.interactor.v2.def.uploadInfo;

public interface IUploadCertInfo extends IUploadInfoInteractor<String> {

    IUploadCertInfo uploadCertInfo(String cert);
}
