package com.ralvalor.scservice_domain.repository.v2;

import com.ralvalor.scservice_domain.modules.v2.http.Meta;

import rx.Observable;

/**
 * MetaData的逻辑
 */
public interface IMetaDataRepository {
    Observable<Meta> downLoadMetaData(String userToken, String id);

    /**
     * Uses the same kind of id that downLoadMetaData takes to fetch.
     */
    Observable<String> upLoadMetaData(String userToken, Meta meta, String id);

}
