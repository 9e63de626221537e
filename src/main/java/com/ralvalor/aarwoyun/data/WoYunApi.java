package com.ralvalor.aarwoyun.data;

import com.ralvalor.aarwoyun.data.bean.CheckSmsCodeReq;
import com.ralvalor.aarwoyun.data.bean.GetSmsCodeReq;

import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

/**
 * 沃云服务接口
 */
public interface WoYunApi {
    /**
     * 发送验证码
     *
     * @param req
     * @return
     */
    @POST("/v1/unicom/code/send")
    Observable<Object> getSmsCode(@Body GetSmsCodeReq req);

    /**
     * 校验验证码
     *
     * @param req
     * @return
     */
    @POST("/v1/unicom/code/check")
    Observable<Object> checkSmsCode(@Body CheckSmsCodeReq req);
}
