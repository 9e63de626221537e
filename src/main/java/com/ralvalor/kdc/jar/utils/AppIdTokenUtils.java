/*
 * Reads the client token from the token.pro asset with Gson and keeps it, and its appId, in static
 * fields for the life of the process. readClientToken parses the asset again only while the cached
 * token is missing or has no kdc_data appId, and it returns null on any read or parse failure.
 * getAppId builds on it but takes the appId from token_data rather than kdc_data.
 */
package com.ralvalor.kdc.jar.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.ralvalor.kdc.bean.ClientToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AppIdTokenUtils {

    private static final String TAG = "AppIdTokenTag";
    private static final String TOKENFILENAME = "token.pro";
    // 应用定义的appId
    private static String appId = "";
    private static AppIdTokenUtils instance;
    // 应用的Token信息
    private static ClientToken thisClientToken = null;

    private AppIdTokenUtils() {
    }

    public static AppIdTokenUtils getInstance() {
        if (instance == null) {
            synchronized (AppIdTokenUtils.class) {
                if (instance == null) {
                    instance = new AppIdTokenUtils();
                }
            }
        }
        return instance;
    }

    public String getAppId(Context context) {
        // An empty cache triggers a token read; if the token or its token_data is null, "" is
        // returned and the next call tries again.
        if (TextUtils.isEmpty(appId)) {
            ClientToken clientToken = readClientToken(context);
            if (clientToken == null || clientToken.getToken_data() == null) {
                return "";
            }
            appId = clientToken.getToken_data().getAppId();
        }
        return appId;
    }


    /**
     * app 应用读取客户端文件内容
     */
    public ClientToken readClientToken(Context context) {
        try {
            // A valid cached token is reused, so the asset is normally parsed only once per
            // process.
            if (isClientTokenInfoInvalid(thisClientToken)) {
                try (InputStream is = context.getAssets().open(TOKENFILENAME);
                     InputStreamReader reader = new InputStreamReader(is)) {
                    Gson gson = new Gson();
                    thisClientToken = gson.fromJson(reader, ClientToken.class);
                }
            }
            // A token is valid only with a non-null kdc_data whose appId is non-empty; a parsed
            // token that fails this check is still stored, returns null, and is parsed again on
            // the next call.
            if (isClientTokenInfoInvalid(thisClientToken)) {
                return null;
            }
            Log.d(TAG, "已读取客户端Token信息");
            return thisClientToken;
        } catch (IOException e) {
            Log.d(TAG, e.getMessage());
        } catch (JsonIOException e) {
            Log.d(TAG, e.getMessage());
        } catch (JsonSyntaxException e) {
            Log.d(TAG, e.getMessage());
        }
        return null;
    }

    private boolean isClientTokenInfoInvalid(ClientToken clientToken) {
        return clientToken == null || clientToken.getKdc_data() == null || TextUtils.isEmpty(clientToken.getKdc_data().getAppId());
    }
}
