/*
 * Single enum instance whose getRetrofitBuilder hands out a fresh RestAdapter.Builder each call,
 * all sharing one Gson for body conversion and error handling.
 */
package com.ralvalor.aarwoyun.net;

import com.google.gson.Gson;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

/**
 * RestAdapter.Builder 工具类：Gson 转换与错误处理
 */
public enum RetrofitBuilder {
    INSTANCE;

    private final Gson gson = new Gson();

    public RestAdapter.Builder getRetrofitBuilder() {
        return new RestAdapter.Builder()
                .setConverter(new GsonConverter(gson))
                .setErrorHandler(new ErrorHandlerImp(gson));
    }
}
