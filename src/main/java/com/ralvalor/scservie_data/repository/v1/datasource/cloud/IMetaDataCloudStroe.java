package com.ralvalor.scservie_data.repository.v1.datasource.cloud;

import com.ralvalor.scservice_domain.modules.v1.http.Signature;

import rx.Observable;

/**
 * Uploads and downloads signed metadata. The first id in each method only identifies the caller.
 */
public interface IMetaDataCloudStroe {

    /**
     * 上传元数据到云端
     * @param devId
     * @param metaData
     * @return
     */
    Observable<String> upLoadMetaData(String devId, Signature metaData);

    /**
     * 从云端下载元数据
     * @param devId
     * @param id
     * @return
     */
    Observable<Signature> downLoadMetaData(String devId,String id);
}
