/*
 * Declares the Retrofit endpoints for restoring backed-up keys: checking a card verification code,
 * fetching and uploading backup secret keys by chip serial, reading the app suit map, and listing
 * restore and region records. Methods that return an Observable send nothing until subscribed and
 * deliver through RxJava. The others block the calling thread and return the decoded body
 * directly. The key fetch and upload calls under /region add a backNo path segment next to the
 * chip serial, while the plain /restore key paths take only the chip serial. No state is kept;
 * each call builds its URL from its own arguments.
 */
package com.ralvalor.scservie_data.net.restapi_v2;

import com.ralvalor.scservice_domain.modules.v2.bussiness.RecoveryPrivateDomainBean;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RegionItem;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RegionRecordItem;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RestoreRecord;
import com.ralvalor.scservice_domain.modules.v2.request.RestoreKeyRequest;
import com.ralvalor.scservice_domain.modules.v2.response.CheckCardVerifyCodeResponeWithSignature;
import com.ralvalor.scservice_domain.modules.v2.response.QueryBackupSecretKeyReponse;

import java.util.HashMap;
import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface IRestoreKeyRestApi {
    //GET /api/v2/restore/check/{bSn}/{rCode}
    @GET("/api/v2/restore/check/{bSn}/{rCode}")
    Observable<CheckCardVerifyCodeResponeWithSignature> checkCardVerifyCode(@Path("bSn") String bSn, @Path("rCode") String rCode);

    //GET /api/v2/restore/{chipSn}/secretKey?todo={todo}
    @GET("/api/v2/restore/{chipSn}/secretKey")
    Observable<QueryBackupSecretKeyReponse> getBackupSecretKey(@Path("chipSn") String chipSn, @Query("todo") String todo);
    /**
     * Builds the same request as getBackupSecretKeySyncPublic below. It returns the decoded
     * QueryBackupSecretKeyReponse on the calling thread, and a network or HTTP failure is thrown
     * from the call instead of reaching an onError handler.
     */
    @GET("/api/v2/restore/{chipSn}/secretKey")
    QueryBackupSecretKeyReponse getBackupSecretKeySync(@Path("chipSn") String chipSn, @Query("todo") String todo);
    //GET /api/v2/region/restore/{chipSn}/{backNo}/secretKey
    @GET("/api/v2/region/restore/{chipSn}/{backNo}/secretKey")
    QueryBackupSecretKeyReponse getBackupSecretKeySyncPrivate(@Path("chipSn") String chipSn, @Path("backNo") String backNo, @Query("todo") String todo);
    //GET /api/v2/restore/{chipSn}/secretKey
    @GET("/api/v2/restore/{chipSn}/secretKey")
    QueryBackupSecretKeyReponse getBackupSecretKeySyncPublic(@Path("chipSn") String chipSn, @Query("todo") String todo);
    //POST /api/v2/restore/{chipSn}/upload/secretKey
    @POST("/api/v2/restore/{chipSn}/upload/secretKey")
    Object uploadBackupSecretKeySync(@Path("chipSn") String chipSn, @Body RestoreKeyRequest request);
    //POST /api/v2/region/restore/{chipSn}/{backNo}/upload/secretKey
    @POST("/api/v2/region/restore/{chipSn}/{backNo}/upload/secretKey")
    Object uploadBackupSecretKeySyncPrivate(@Path("chipSn") String chipSn, @Path("backNo") String backNo, @Body RestoreKeyRequest request);
    //POST /api/v2/region/upload/{chipSn}/{backNo}/kek
    @POST("/api/v2/region/upload/{chipSn}/{backNo}/kek")
    Object uploadBackupSecretKeySyncPublic(@Path("chipSn") String chipSn, @Path("backNo") String backNo, @Body RestoreKeyRequest request);
    //GET http://{{host}}/api/v2/restore/{chipSn}/suits
    @GET("/api/v2/restore/{chipSn}/suits")
    HashMap<String, Integer> getBackupAppSuit(@Path("chipSn")String chipSn);
    //GET /api/v2/region/records
    @GET("/api/v2/region/records")
    Observable<List<RegionRecordItem>> getRegionRestoreRecord();
    //GET /api/v2/restore/records
    @GET("/api/v2/restore/records")
    Observable<List<RestoreRecord>> getRestoreRecord();
    //GET /api/v2/region/{backNo}
    @GET("/api/v2/region/{backNo}")
    Observable<RecoveryPrivateDomainBean> getPrivateRegions(@Path("backNo") String backNo);
    //GET /api/v2/region/{chipSn}/{backNo}/info
    @GET("/api/v2/region/{chipSn}/{backNo}/info")
    Observable<List<RegionItem>> getPrivateRegions(@Path("chipSn") String chipSn, @Path("backNo") String backNo);
}
