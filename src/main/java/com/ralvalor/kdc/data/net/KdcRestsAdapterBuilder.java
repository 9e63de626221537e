/*
 * Retrofit RestAdapter.Builder preset with a Gson converter and an error handler that turns every
 * RetrofitError into a KdcRetrofitException. One shared instance is created lazily, and any caller
 * that configures it further changes that same builder. The converter and the handler share one
 * Gson, which both decodes response bodies and parses error bodies.
 */
package com.ralvalor.kdc.data.net;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralvalor.kdc.data.model.RespErrorBean;
import com.ralvalor.kdc.domain.error.KdcRetrofitException;

import java.io.InputStreamReader;
import java.net.SocketTimeoutException;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;

/**
 * 包含了 json转换器和错误处理器的 RestAdapter.Builder（KDC 服务）
 */
public class KdcRestsAdapterBuilder extends RestAdapter.Builder {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * builder to other threads.
     */
    private static volatile KdcRestsAdapterBuilder instance;

    private KdcRestsAdapterBuilder() {
        final Gson gson = new Gson();
        setConverter(new GsonConverter(gson));
        setErrorHandler(new ErrorHandler() {
            /**
             * A response with a JSON error body gives the server's error, one without a body its
             * HTTP status; a timeout gives the timeout code; anything else the default exception.
             */
            @Override
            public Throwable handleError(RetrofitError cause) {
                Response response = cause.getResponse();
                if (response != null) {
                    try {
                        // The error body is read as UTF-8 JSON. It counts as a server error only
                        // when it yields an errCode, and the HTTP status is copied into it before
                        // the exception is built.
                        RespErrorBean error = gson.fromJson(
                                new InputStreamReader(response.getBody().in(), "UTF-8"), RespErrorBean.class);
                        if (error != null && error.getErrCode() != null) {
                            error.setStatueCode(response.getStatus());
                            return KdcRetrofitException.build(error);
                        }
                    } catch (JsonSyntaxException | java.io.IOException | NullPointerException e) {
                        e.printStackTrace();
                    }
                    return KdcRetrofitException.build(response);
                }
                if (cause.getCause() instanceof SocketTimeoutException) {
                    return KdcRetrofitException.build((SocketTimeoutException) cause.getCause());
                }
                return KdcRetrofitException.buildDefaultException();
            }
        });
    }

    public static KdcRestsAdapterBuilder getInstance() {
        if (instance == null) {
            synchronized (KdcRestsAdapterBuilder.class) {
                if (instance == null) {
                    instance = new KdcRestsAdapterBuilder();
                }
            }
        }
        return instance;
    }
}
