/*
 * Holds one process-wide Context so static code can look up string resources; getString returns an
 * empty string until setContext has been given a non-null context.
 */
package com.ralvalor.scservice_domain.utils;

import android.content.Context;

public class AppUtils {

    private static Context context;

    public static void setContext(Context context){
        if(context != null) {
            // The application context is kept when there is one, so the static field does not hold
            // a short-lived component; the passed context is stored only as a fallback.
            Context appContext = context.getApplicationContext();
            if (appContext == null) {
                AppUtils.context = context;
            } else {
                AppUtils.context = appContext;
            }
        }
    }

    public static String getString(int resId){
        if(context == null){
            return "";
        }
        return context.getString(resId);
    }
}
