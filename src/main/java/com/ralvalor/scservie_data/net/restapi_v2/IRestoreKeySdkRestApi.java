package com.ralvalor.scservie_data.net.restapi_v2;

import com.ralvalor.scservice_domain.modules.v2.bussiness.GetBackupKekSdkRequest;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.modules.v2.request.RestoreKeyRequest;

import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

/**
 * 提供给密码服务的接口
 */
public interface IRestoreKeySdkRestApi {
    //查询管理域备份KEK
    @POST("/api/v2/backup/common/kek/query")
    Observable<Signature> queryBackupKek(@Body GetBackupKekSdkRequest request);
    //POST http://{{host}}/api/v2/restore/common/upload/{sn}/{bSn}/secretKey
    @POST("/api/v2/restore/common/upload/{sn}/{bSn}/secretKey")
    Object uploadBackupSecretKeySync(@Path("sn") String sn, @Path("bSn") String bSn, @Body RestoreKeyRequest request);

}
