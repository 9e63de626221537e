/*
 * Wraps one shared OkHttps client for JSON requests. getInstance builds the client lazily with TLS
 * on and returns a single static facade. postSync runs a blocking POST and returns the raw
 * Response. postAsync, get, put and delete queue the request and report only transport failures to
 * the JsonCallback, through onNetworkRrror. Every request method uses the static client, so
 * getInstance must run first.
 */
package com.ralvalor.scservice.https;

import android.content.Context;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.ralvalor.scservice.https.bean.FailureBase;
import com.ralvalor.scservice.https.bean.SuccessBase;

import java.io.IOException;

public class OKHttpUtil {

    /**
     * Created by the first getInstance. That call's Context decides where the raw certificate
     * resources are loaded from, and later contexts are ignored.
     */
    private static OkHttps okHttps ;
    /**
     * Holds no state of its own; every request goes through the static okHttps.
     */
    private static  OKHttpUtil okHttpUtil = new OKHttpUtil();
    /**
     * Request bodies are sent as UTF-8 JSON.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");


    public static OKHttpUtil getInstance(Context context){

        if (okHttps == null) {  // 双重检查，保证只构造一个客户端
            synchronized (OKHttpUtil.class) {
                if (okHttps == null) {
                    okHttps = new OkHttps(context,true);
                }
            }
        }
        return okHttpUtil;

    }

    /**
     * Returns the Response, whose body the caller must close. An IOException, such as a refused
     * connection or a timeout, is printed and gives null.
     */
    public Response postSync(String url, String json){
        RequestBody requestBody = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        try {
            return okHttps.newCall(request).execute();
        }catch (IOException ioException){
            ioException.printStackTrace();
        }
        return null;
    }

    public <S extends SuccessBase,F extends FailureBase>
    void postAsync(String url, final String json, final JsonCallback<S,F> jsonCallback){

        RequestBody requestBody = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        // OkHttp calls these methods on its own dispatcher thread, not on the caller's thread.
        Callback okHttpCallback = new Callback() {
            /**
             *  http请求错误（例如网络连接问题、超时或请求被取消等）时调用
             */
            @Override public void onFailure(Request request, IOException e) {
                jsonCallback.onNetworkRrror(request,e);
            }

            /**
             * 发起的请求正常执行，没有抛出IOException，即http请求正常执行完毕
             */
            @Override public void onResponse(Response response) throws IOException {
                // Closing the body frees the connection. Neither the body nor the status is read,
                // so jsonCallback hears nothing when a response arrives.
                response.body().close();
            }
        };
        okHttps.newCall(request).enqueue(okHttpCallback);


    }


    //get请求不通过body传参
    public <S extends SuccessBase,F extends FailureBase>
    void get(String url, final JsonCallback<S,F> jsonCallback){
        // No body is sent, so any parameters must already be in the url.
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        Callback okHttpCallback = new Callback() {
            @Override public void onFailure(Request request, IOException e) {
                jsonCallback.onNetworkRrror(request,e);

            }

            @Override public void onResponse(Response response) throws IOException {
                // As in postAsync, the body is closed and the response is otherwise ignored.
                response.body().close();
            }
        };
        okHttps.newCall(request).enqueue(okHttpCallback);

    }


    public <S extends SuccessBase,F extends FailureBase>
    void put(String url, final String json, final JsonCallback<S,F> jsonCallback){

        // Same flow as postAsync, but the JSON body is sent with PUT.
        RequestBody requestBody = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .url(url)
                .put(requestBody)
                .build();

        Callback okHttpCallback = new Callback() {
            @Override public void onFailure(Request request, IOException e) {
                jsonCallback.onNetworkRrror(request,e);
            }

            @Override public void onResponse(Response response) throws IOException {
                response.body().close();
            }
        };
        okHttps.newCall(request).enqueue(okHttpCallback);


    }


    public <S extends SuccessBase,F extends FailureBase>
    void delete(String url, final String json, final JsonCallback<S,F> jsonCallback){

        // The JSON body is sent with the DELETE request.
        RequestBody requestBody = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .url(url)
                .delete(requestBody)
                .build();

        Callback okHttpCallback = new Callback() {
            @Override public void onFailure(Request request, IOException e) {
                jsonCallback.onNetworkRrror(request,e);
            }

            @Override public void onResponse(Response response) throws IOException {
                response.body().close();
            }
        };
        okHttps.newCall(request).enqueue(okHttpCallback);


    }

}
