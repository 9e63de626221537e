/*
 * Declares uploading a Signature for a session, which returns a String, and downloading a
 * Signature by entity id.
 */
package com.ralvalor.scservie_data.repository.v2.datasource.cloud;

import com.ralvalor.scservice_domain.modules.v2.http.Signature;

import rx.Observable;

public interface IMetaDataCloudStroe {
    Observable<String> upLoadMetaData(String sId, Signature signature);
    Observable<Signature> downLoadMetaData(String sId, String eId);
}
