/*
 * Retrofit 1 calls that fetch or post cipher-meta records in Signature form.
 */
package com.ralvalor.scservie_data.net.restapi;

import com.ralvalor.scservice_domain.modules.v1.http.Signature;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

public interface IMetaDataRestApi {

    /**
     * This uses the same GET path as ICertRestApi.getMeta but parses the reply into Signature
     * instead of Meta. With encode = true, the ID is URL-encoded.
     */
    @GET("/api/v1/cipherMetas/{cipherMetaID}")
    Observable<Signature> downLoadMetaData(@Path(encode = true, value = "cipherMetaID")String cipherMetaID);

    @POST("/api/v1/cipherMetas")
    Observable<String> unLoadMetaData(@Body Signature signature);
}
