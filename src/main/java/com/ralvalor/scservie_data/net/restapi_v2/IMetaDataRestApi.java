/*
 * Uploads cipher metadata wrapped in a Signature and downloads it again by its ID, with both calls
 * returned as Observables.
 */
package com.ralvalor.scservie_data.net.restapi_v2;

import com.ralvalor.scservice_domain.modules.v2.http.Signature;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

/**
 * The download ID is URL-encoded before it is placed in the path, so reserved characters in it
 * stay inside one path segment instead of changing the route.
 */
public interface IMetaDataRestApi {
    /**
     * 上传元数据
     * @param signature
     * @return
     */
    @POST("/api/v2/cipherMetas")
    Observable<String> unLoadMetaData(@Body Signature signature);

    /**
     * 从服务器下载元数据
     * @param cipherMetaId
     * @return
     */
    @GET("/api/v2/cipherMetas/{cipherMetaID}")
    Observable<Signature> downLoadMetaData(@Path(value = "cipherMetaID", encode = true)String cipherMetaId);
}
