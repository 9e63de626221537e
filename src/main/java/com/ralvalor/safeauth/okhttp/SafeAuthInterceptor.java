/*
 * OkHttp interceptor that rebuilds each request, sets X_TIMESTAMP to the current time in
 * milliseconds and, when a stored access ticket is non-empty, sets AUTHEN to it. header replaces
 * any value the caller set. The ticket is read through SharedPreferencesUtil on every request, so
 * a newly saved ticket applies from the next call.
 */
package com.ralvalor.safeauth.okhttp;

import android.content.Context;
import android.text.TextUtils;

import com.ralvalor.safeauth.bean.BusinessType;
import com.ralvalor.safeauth.util.SharedPreferencesUtil;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 为 SOC 请求加上时间戳，以及已获取的访问票据（authentication）
 */
public class SafeAuthInterceptor implements Interceptor {

    private final Context context;

    public SafeAuthInterceptor(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder()
                .header(HeaderUtils.X_TIMESTAMP, String.valueOf(System.currentTimeMillis()));
        String ticket = SharedPreferencesUtil.getTicket(context, BusinessType.GET_ACCESS_TICKE);
        if (!TextUtils.isEmpty(ticket)) {
            builder.header(HeaderUtils.AUTHEN, ticket);
        }
        return chain.proceed(builder.build());
    }
}
