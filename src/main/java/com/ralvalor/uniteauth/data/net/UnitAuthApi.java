/*
 * Declares the Retrofit interface for the unified auth server: challenge, auth-mode lookup,
 * authorization code, login, logout, image and package-signature calls. Methods that return
 * UASResponseBean run synchronously and block the calling thread, while loadImg returns at once
 * and delivers its result to a Callback.
 */
package com.ralvalor.uniteauth.data.net;

import com.ralvalor.uniteauth.data.net.model.CheckPkgRequest;
import com.ralvalor.uniteauth.data.net.model.GetAuthCodeRequest;
import com.ralvalor.uniteauth.data.net.model.LoginRequest;
import com.ralvalor.uniteauth.data.net.model.UASResponseBean;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.Streaming;

/**
 * Description 协同认证http接口
 */
public interface UnitAuthApi {
    /**
     *  获取挑战
     */
    @GET("/api/v1/authorize/challenge")
    UASResponseBean getChallenge();

    @FormUrlEncoded
    @POST("/api/v2/getAuthMode")
    UASResponseBean getAuthMode(@Field("client_id")String client_id,
                                @Field("redirect_uri")String redirect_uri,
                                @Field("scope")String scope,
                                @Field("response_type")String response_type);

    @FormUrlEncoded
    @POST("/api/v2/getSchemeAuthMode")
    UASResponseBean getSchemeAuthMode(@Field("client_id")String client_id,
                                @Field("redirect_uri")String redirect_uri,
                                @Field("scope")String scope,
                                @Field("response_type")String response_type);

    /**
     * The two verifyIdentity overloads hit different endpoints, and Java picks one by its
     * arguments: passing four values calls /api/v1/authorize/code, with appId, chipId and sn sent
     * as HTTP headers.
     */
    @POST("/api/v1/authorize/code")
    UASResponseBean verifyIdentity(@Header("appId")String appId,
                               @Header("chipId")String chipId,
                               @Header("sn")String sn,
                               @Body GetAuthCodeRequest body);

    @POST("/api/v2/authorizeId")
    UASResponseBean loginByAuthorizeId(@Body LoginRequest body);

    /**
     *  验身登录
     */
    @POST("/api/v2/verifyIdentity")
    UASResponseBean verifyIdentity(@Body LoginRequest body);

    /**
     * 退出登录接口
     */
    @FormUrlEncoded
    @POST("/api/v1/web/logout")
    UASResponseBean logout(@Field("sessionId")String session_id,
                                @Field("appId")String appId);

    /**
     * Shares the logout path with logout but uses GET, sending the package name and signature as
     * query parameters.
     */
    @GET("/api/v1/web/logout")
    UASResponseBean testScheme(@Query("packageName")String packageName,
                               @Query("packageSign")String packageSign);


    /**
     * The image value replaces {image} in the path, and Streaming leaves the response body
     * unbuffered so the callback reads it as a stream.
     */
    @GET("/{image}")
    @Streaming
    void loadImg(@Path("image")String image, Callback<Response> cb);

    /**
     * 校验包名和签名接口
     */
    @POST("/api/v1/authorize/package")
    UASResponseBean checkPkgSign(@Header("appId")String appId,
                            @Body CheckPkgRequest body);
}
