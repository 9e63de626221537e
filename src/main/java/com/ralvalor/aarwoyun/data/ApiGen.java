/*
 * Builds Retrofit 1 service proxies for the server whose address WoYunConfig supplies. generateApi
 * takes the builder from RetrofitBuilder and attaches the single HTTPS OkClient held by
 * RetrofitOkClient. It then sets the endpoint, a JSON Content-Type interceptor and BASIC logging,
 * and creates a proxy for the given interface; genWoYunApi applies this to WoYunApi.
 */
package com.ralvalor.aarwoyun.data;

import android.content.Context;

import com.ralvalor.aarwoyun.WoYunConfig;
import com.ralvalor.aarwoyun.net.RetrofitBuilder;
import com.ralvalor.aarwoyun.net.RetrofitOkClient;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

/**
 * RestAdapter工具类
 */
public class ApiGen {
    private static final String HEAD_CONTENT_TYPE = "Content-Type";

    private Context context;

    private ApiGen(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 沃云Api
     *
     * @return WoYunApi
     */
    public static WoYunApi genWoYunApi(Context context) {
        return ApiGen.generateApi(context, WoYunApi.class);
    }

    /**
     * 生成Api
     *
     * @param t         类对象
     * @param <T>       Api类型
     * @return Api实例
     */
    public static <T> T generateApi(Context context, Class<T> t) {
        String uac_sev_addr = WoYunConfig.getInstance(context).getUacServerAddress();
        // The address is read on every call, so each new proxy uses whatever address the config
        // holds at that moment.
        RestAdapter ra = RetrofitBuilder.INSTANCE
                .getRetrofitBuilder()
                .setClient(RetrofitOkClient.INSTANCE.getOkClient())
                .setEndpoint(uac_sev_addr)
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade requestFacade) {
                        requestFacade.addHeader(HEAD_CONTENT_TYPE, "application/json; charset=UTF-8");
                    }
                })
                .setLogLevel(getRestLogLevel())
                .build();
        return ra.create(t);
    }

    /**
     * 日志级别
     *
     * @return 日志级别
     */
    private static RestAdapter.LogLevel getRestLogLevel() {
        // BASIC logs each request's method and URL plus the response status and time, not headers
        // or bodies.
        return RestAdapter.LogLevel.BASIC;
    }
}
