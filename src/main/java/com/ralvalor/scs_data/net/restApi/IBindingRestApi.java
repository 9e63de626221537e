package com.ralvalor.scs_data.net.restApi;

import com.ralvalor.scs_domain.module.GetIdentifyDataResponse;
import com.ralvalor.scs_domain.module.PhoneResponse;

import java.util.HashMap;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;

import rx.Observable;

/**
 * cats 执行绑定流程相关rest API
 */
public interface IBindingRestApi {
    //发手机验证码
    @POST("/v1/mobile/send/code")
    Observable<Object> sendYanZhengMaResetApi(@Body HashMap<String, Object> body);
    //发手机验证码（多州版）
    @POST("/v1/mobile/multi/send/code")
    Observable<PhoneResponse> sendYanZhengMaResetApi_multi(@Body HashMap<String, Object> body);

    //获取安全芯片证书验证码集合
    @GET("/v1/identify")
    Observable<GetIdentifyDataResponse> getIdentifyDataResetApi();

    //执行绑定手机号操作
    @PUT("/v1/mobile/bind")
    Observable<Object> binDingPhoneNumResetApi(@Body HashMap<String, Object> body);
    //执行绑定手机号操作(多州版)
    @PUT("/v1/mobile/multi/bind")
    Observable<PhoneResponse> binDingPhoneNumResetApi_multi(@Body HashMap<String, Object> body);
    //执行强制绑定手机号操作
    @PUT("/v1/mobile/bind/force")
    Observable<Object> binDingPhoneNumForcedResetApi(@Body HashMap<String, Object> body);

    //发送更换手机号验证码
    @POST("/v1/mobile/modify/send/code")
    Observable<Object> sendChangePhoneNumCodeResetApi(@Body HashMap<String, Object> body);
    //发送更换手机号验证码（多州版）
    @POST("/v1/mobile/multi/modify/send/code")
    Observable<PhoneResponse> sendChangePhoneNumCodeResetApi_multi(@Body HashMap<String, Object> body);

    //执行更换手机号操作
    @PUT("/v1/mobile/modify")
    Observable<Object> changePhoneNumResetApi(@Body HashMap<String, Object> body);
    //执行更换手机号操作（多州版）
    @PUT("/v1/mobile/multi/modify")
    Observable<PhoneResponse> changePhoneNumResetApi_multi(@Body HashMap<String, Object> body);
    //执行强制更换手机号操作
    @PUT("/v1/mobile/modify/force")
    Observable<Object> changePhoneNumForcedResetApi(@Body HashMap<String, Object> body);

    //解绑手机号操作
    @PUT("/v1/mobile/unbind")
    Observable<Object> deletePhoneNumResetApi(@Body HashMap<String, Object> body);

}
