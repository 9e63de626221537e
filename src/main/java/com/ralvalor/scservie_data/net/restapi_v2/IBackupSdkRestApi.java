/*
 * Retrofit endpoints under the common backup routes: upload a key for a chip, check a backup box
 * against a chip serial, unbind, and fetch SM2 certificate data for a batch of chip requests.
 */
package com.ralvalor.scservie_data.net.restapi_v2;

import com.ralvalor.scservice_domain.modules.v2.bussiness.CheckChipBackupResult;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ChipCertRequest;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ChipCertResponse;
import com.ralvalor.scservice_domain.modules.v2.bussiness.UploadBackupKekByChipRequest;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

public interface IBackupSdkRestApi {

    /**
     * This returns a plain Object instead of an Observable, so the request runs on the caller's
     * thread and blocks until the server answers.
     */
    @POST("/api/v2/backup/common/kek/upload")
    Object uploadKek(@Body UploadBackupKekByChipRequest body);

    /**
     * 备份盒详细信息
     */
    @GET("/api/v2/backup/common/check/{sn}/{bSn}")
    Observable<CheckChipBackupResult> checkChipBackupByCard(@Path("sn") String chipSn,
                                               @Path("bSn") String backupSn);

    /**
     * The common-route form of unbinding: the Signature body is posted as JSON and the Observable
     * emits whatever the server returns.
     */
    @POST("/api/v2/backup/common/unbind")
    Observable<Object> unbindBackupSn(@Body Signature body);

    /**
     * 获取公钥
     *
     * @param chipCertRequestList
     * @return
     */
    @POST("/api/v2/certs/querySM2")
    Observable<List<ChipCertResponse>> queryChipCertInfo(@Body List<ChipCertRequest> chipCertRequestList);
}
