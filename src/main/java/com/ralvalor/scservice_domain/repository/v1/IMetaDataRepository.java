/*
 * Declares asynchronous upload of a Meta for an appId and download of one by key id.
 */
package com.ralvalor.scservice_domain.repository.v1;

import com.ralvalor.scservice_domain.modules.v1.http.Meta;

import rx.Observable;

public interface IMetaDataRepository {
    Observable<String> upLoadMetaData(String appId, Meta meta);

    Observable<Meta> downLoadMetaData(final String appId, final String metaKeyId);
}
