/*
 * Retrofit endpoints for a backup box: check its status by serial and code, unbind it with a
 * signed body, read the bound box and upload a key. The Observable methods send when subscribed,
 * but uploadKek returns a plain Object, so it blocks the caller until the response arrives.
 */
package com.ralvalor.scservie_data.net.restapi_v2;

import com.ralvalor.scservice_domain.modules.v2.bussiness.BackupInfoResult;
import com.ralvalor.scservice_domain.modules.v2.bussiness.BackupPubKey;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

public interface IBackupRestApi {

    /**
     * 写入kek
     * @param body
     * @return
     */
    @POST("/api/v2/backup/upload/kek")
    Object uploadKek(@Body Signature body);

    /**
     * The serial and the code are put into the path in that order, and the reply is parsed into a
     * BackupPubKey.
     */
    @GET("/api/v2/backup/check/{bSn}/{bCode}/status")
    Observable<BackupPubKey> checkBackupSn(@Path("bSn") String bSn,@Path("bCode") String bCode);//检测备份盒

    @POST("/api/v2/backup/unbind")
    Observable<Object> unbindBackupSn(@Body Signature body);//解绑备份盒

    @GET("/api/v2/backup/bind")
    Observable<BackupInfoResult> getBindInfo();//拿备份盒信息
}
