/*
 * Turns Retrofit errors into OkNetException2 instances. An error without an HTTP response goes
 * straight to OkNetException2.handleRetrofitError. For a response with one of the listed status
 * codes, the JSON body is parsed into RespErrorBean2, given the HTTP status, logged and wrapped.
 * Other statuses get a default exception. A failure while reading or parsing the body becomes an
 * IO network exception instead.
 */
package com.ralvalor.scs_data.net;

import com.google.gson.Gson;
import com.ralvalor.scs_data.entity.RespErrorBean2;
import com.ralvalor.scs_data.error.OkNetException2;
import com.ralvalor.scs_domain.uitls.Log2Util;

import java.io.InputStreamReader;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.RetrofitError;
import retrofit.client.Response;

@Singleton
public class ErrorHandler2Imp implements ErrorHandler2 {
    private Gson gson;
    @Inject
    public ErrorHandler2Imp(Gson gson) {
        this.gson = gson;
    }
    @Override
    public Throwable handleError(RetrofitError cause) {
        // A null cause also takes this path, so handleRetrofitError receives null in that case.
        if (cause == null || cause.getResponse() == null) {
            return OkNetException2.handleRetrofitError(cause);
        }
        OkNetException2 retrofitError = null;
        Response response = cause.getResponse();
        try {
            //根据response的状态来写，根据服务器的约定内容，错误包含在json中
            switch (response.getStatus()) {
                case 400:
                case 401:
                case 403:
                case 404:
                case 409:
                case 415:
                case 500:
                    // The body is decoded as UTF-8 whatever charset the response declares.
                    InputStreamReader instream = new InputStreamReader(response.getBody().in(), "UTF-8");
                    RespErrorBean2 respError = gson.fromJson(instream, RespErrorBean2.class);
                    //在response中获取返回的错误码
                    int code = response.getStatus();
                    respError.setStatueCode(code);
                    Log2Util.getUtils().e(respError.toString());
                    retrofitError = OkNetException2.buildException(respError);
                    break;
                default:
                    retrofitError = OkNetException2.buildDefaultException();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Every exception in the block above, from a failed body read to malformed JSON, ends
            // here with the same fixed network-error message.
            retrofitError = OkNetException2.buildIONetException("网络错误，请检查网络是否可用");
        }

        return retrofitError;
    }
}
