package com.ralvalor.scservie_data.net.restapi_v2;

import com.ralvalor.scservice_domain.modules.v2.bussiness.UploadPrivateAreaRestoreResult;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

/**
 * 上传私有域恢复结果
 *
 */

public interface IUploadPrivateAreaRestoreResultApi {
    //POST /api/v2/region/restore/result
    @POST("/api/v2/region/restore/result")
    Observable<Object> uploadPrivateAreaRestoreResult(@Body List<UploadPrivateAreaRestoreResult> result);
}
