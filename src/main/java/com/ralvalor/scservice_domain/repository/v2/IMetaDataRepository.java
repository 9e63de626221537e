package com.ralvalor.scservice_domain.repository.v2;

import com.ralvalor.scservice_domain.modules.v2.http.Meta;

import rx.Observable;

/**
 * MetaData的逻辑
 */
public interface IMetaDataRepository {
    Observable<Meta> downLoadMetaData(String appId, String id);

    /**
     * Takes the cell group id, not the meta id that downLoadMetaData takes to fetch.
     */
    Observable<String> upLoadMetaData(String appId, Meta meta, String cellGroupId);

}
