/*
 * A single blocking Retrofit 1 call that fetches a cell group's wrap key.
 */
package com.ralvalor.scservie_data.net.restapi;

import com.ralvalor.scservice_domain.modules.v1.response.GetWrapKeyResonse;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface IWrapKeyRestApi {

    /**
     * cellGroupID fills the path and wrapKeyVersion becomes a query parameter. The call blocks and
     * throws on failure.
     */
    @GET("/api/v1/cellGroups/{cellGroupID}/wrapKeys")
    GetWrapKeyResonse getWrapKey(@Path("cellGroupID")String cellGroupID, @Query("wrapKeyVersion") String wrapKeyVersion);
}
