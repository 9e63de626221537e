/*
 * Declares the Retrofit endpoints for identity-card data as RxJava Observables: resolving a card
 * image, binding or modifying card details, unbinding, and requesting a chip unlock code. Bind and
 * modify send the same BindIdentifyRequest body type to different paths.
 */
package com.ralvalor.scs_data.net.restApi;

import com.ralvalor.scs_domain.module.BindIdentifyRequest;
import com.ralvalor.scs_domain.module.BindIdentifyResponse;
import com.ralvalor.scs_domain.module.IDCardInfo;
import com.ralvalor.scs_domain.module.ModifyIdentifyResponse;
import com.ralvalor.scs_domain.module.ResolveIdentifyRequest;
import com.ralvalor.scs_domain.module.UnlockCodeRequest;
import com.ralvalor.scs_domain.module.UnlockCodeResponse;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.POST;

import rx.Observable;

/**
 * 身份信息restApi
 */

public interface IIdentifyRestApi {


    /**
     * 解析身份证图片信息
     * @param imageInfo
     * @return
     */
    @POST("/v1/identify/resolve")
    Observable<IDCardInfo> resolveIdentify(@Body ResolveIdentifyRequest imageInfo);

    /**
     * 绑定身份证信息
     * @param body
     * @return
     */
    @POST("/v1/identify/bind")
    Observable<BindIdentifyResponse> bindIdentify(@Body BindIdentifyRequest body);


    /**
     *  修改身份证信息
     * @param body
     * @return
     */
    @POST("/v1/identify/modify")
    Observable<ModifyIdentifyResponse> modifyIdentify(@Body BindIdentifyRequest body);



    /**
     * Sends no body and no path values, so the request carries nothing that names the record to
     * unbind.
     */
    @DELETE("/v1/identify/unbind")
    Observable<Object> unBindIdentify();




    /**
     * Posts under the chip path rather than the identify path.
     */
    @POST("/v1/chip/unlock/code")
    Observable<UnlockCodeResponse> getUnlockCode(@Body UnlockCodeRequest body);



}
