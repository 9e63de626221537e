/*
 * A blocking GET that fetches a key from the server as a Signature, running on the calling thread.
 */
package com.ralvalor.scservie_data.net.restapi_v2;

import com.ralvalor.scservice_domain.modules.v2.http.Signature;

import retrofit.http.GET;

/**
 * 获取kek接口
 * <p>
 */
public interface IGetKekRestApi {
    @GET("/api/v2/kek")
    Signature getKekFromServe();
}
