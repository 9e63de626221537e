/*
 * Stores and looks up app tokens in the private SharedPreferences file kdcConfigFile, keyed by the
 * challenge token. Writes use apply(), which saves asynchronously, and a missing key reads back as
 * "".
 */
package com.ralvalor.kdc.domain.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class KdcSPUtil {

    private final static String config_file_name = "kdcConfigFile";

    public static void saveAppToken(Context context, String challengeToken, String appToken) {
        SharedPreferences pref = context.getSharedPreferences(config_file_name, Context.MODE_PRIVATE);
        pref.edit().putString(challengeToken, appToken).apply();
    }

    public static String getAppToken(Context context, String challengeToken) {
        SharedPreferences pref = context.getSharedPreferences(config_file_name, Context.MODE_PRIVATE);
        return pref.getString(challengeToken, "");
    }
}
