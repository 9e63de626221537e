/*
 * Builds and holds one shared Retrofit client for the UnitAuthApi endpoints. initUnitAuthApi must
 * run before getUnitAuthApi, which throws NullPointerException until then; calling init again
 * replaces the shared instance.
 */
package com.ralvalor.uniteauth.data;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvalor.uniteauth.UniteAuthConfig;
import com.ralvalor.uniteauth.data.net.UnitAuthApi;
import com.ralvalor.uniteauth.net.UacOkHttpsClient;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

/**
 * 描述：ApiGen
 */
public class ApiGen {

    private static UnitAuthApi unitAuthApi;

    private ApiGen() {
    }

    public static UnitAuthApi getUnitAuthApi() {
        if (unitAuthApi == null) {
            throw new NullPointerException("unitAuthApi is null.");
        }
        return unitAuthApi;
    }

    public static void initUnitAuthApi(Context context) {
        String uacServerAddress = UniteAuthConfig.getInstance(context).getUacServerAddress();

        // serializeNulls makes null request fields go out as explicit JSON nulls instead of being
        // dropped.
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();
        unitAuthApi = new RestAdapter.Builder()
                .setClient(UacOkHttpsClient.getOkClient(context))
                .setEndpoint(uacServerAddress)
                .setConverter(new GsonConverter(gson))
                .setLogLevel(getRestLogLevel())
                .setLog(getRestLog())
                .build()
                .create(UnitAuthApi.class);
    }

    /**
     * BASIC logs only the request line and the response status and size, not headers or bodies.
     */
    private static RestAdapter.LogLevel getRestLogLevel() {
        return RestAdapter.LogLevel.BASIC;
    }

    private static RestAdapter.Log getRestLog() {
        return new RestAdapter.Log() {
            @Override
            public void log(String message) {
                // Each log line from Retrofit goes to logcat at debug level under one tag.
                Log.d("UnitAuthApiTag", message);
            }
        };
    }

}
