/*
 * Sends JSON bodies by synchronous HTTP POST through one process-wide OkHttps client. getInstance
 * creates that client on its first call from the given context, and later contexts are ignored.
 * The client sits in a static field, so getInstance must run before post.
 */
package com.ralvalor.activatechip.https;

import android.content.Context;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class OKHttpUtil {
    private static OkHttps okHttps;

    private static OKHttpUtil okHttpUtil = new OKHttpUtil();

    public static OKHttpUtil getInstance(Context context) {
        if (okHttps == null) {
            synchronized (OKHttpUtil.class) {
                // The null check is repeated inside the lock so that two threads racing past the
                // first check build the client only once.
                if (okHttps == null) {
                    okHttps = new OkHttps(context,true);
                }
            }
        }
        return okHttpUtil;
    }

    private static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");

    public Response post(String url, String json) throws IOException {
        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        // Blocks the calling thread until the response arrives, and the caller owns the returned
        // Response and must close it. Connection failures and timeouts surface as IOException.
        return okHttps.newCall(request).execute();
    }

}
