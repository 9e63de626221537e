/*
 * Declares the two chip COS upgrade server calls as a Retrofit 1.x interface with synchronous
 * return types, so each call blocks its thread; CosUpgradeRepository runs them on the io
 * scheduler.
 */
package com.ralvalor.cosupgrade.data.net.api;

import com.ralvalor.cosupgrade.data.model.request.GetCosUpgradeFileRequest;
import com.ralvalor.cosupgrade.data.model.response.GetCosUpgradeFileResp;
import com.ralvalor.cosupgrade.data.model.response.GetLastCosSubVerResp;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface ICosUpgradeRestApi {


    @GET("/v1/cos/getLastSubVer")
    GetLastCosSubVerResp getLastSubVer (@Query("mainVer") String mainVer);


    @POST("/v1/cos/upgrade")
    GetCosUpgradeFileResp getCosUpgradeContent(@Body GetCosUpgradeFileRequest request);
}
