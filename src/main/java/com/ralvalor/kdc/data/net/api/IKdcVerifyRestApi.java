package com.ralvalor.kdc.data.net.api;

import com.ralvalor.kdc.data.model.request.KdcVerifyChallengeReq;
import com.ralvalor.kdc.data.model.request.KdcVerifyPkgSignReq;
import com.ralvalor.kdc.data.model.response.KdcDelTokenResp;
import com.ralvalor.kdc.data.model.response.KdcGetChallengeResp;
import com.ralvalor.kdc.data.model.response.KdcRefreshTicketResp;
import com.ralvalor.kdc.data.model.response.KdcVerifyChallengeResp;
import com.ralvalor.kdc.data.model.response.KdcVerifyPkgSignResp;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;

import rx.Observable;

/**
 * @desc: KDC认证相关接口定义类
 */
public interface IKdcVerifyRestApi {
   /**
    * 获取 ticket（token）的挑战码
    *
    * @return 返回{@link KdcGetChallengeResp}信息
    */
   @GET("/api/v1/token/getChallenge")
   Observable<KdcGetChallengeResp> getChallengeInfo();

   /**
    * 客户端（相关应用）传入应用包名和待验签信息，由KDC来验证后台的应用签名是否与传入的签名一致，并返回验签结果
    *
    * @param req 验签请求信息对象{@link KdcVerifyPkgSignReq}
    * @return 验签结果信息
    */
   @POST("/api/v1/token/checkPackage")
   Observable<KdcVerifyPkgSignResp> verifyPkgSign(@Body KdcVerifyPkgSignReq req);


   /**
    * KDC验证客户端的挑战码加密结果
    *
    * @param timeStamp 客户端网络请求使用的时间簇
    * @param signature 客户端网络请求使用的签名信息
    * @return 验证挑战码加密结果，确认通过则返回客户端ticket
    */
   @POST("/api/v1/token/verifyChallenge")
   Observable<KdcVerifyChallengeResp> verifyChallenge(@Header("timestamp") long timeStamp,
                                                      @Header("signature") String signature,
                                                      @Body KdcVerifyChallengeReq req);

   /**
    * 向KDC发送刷新ticket的请求
    *
    * @return 返回新的ticket
    */
   @GET("/api/v1/token/refresh")
   Observable<KdcRefreshTicketResp> refreshTicket();


   /**
    * 向KDC发送删除ticket的请求
    *
    * @return 返回删除结果
    */
   @DELETE("/api/v1/token/destroy")
   Observable<KdcDelTokenResp> delTicket();
}
