/*
 * Saves and reads one ticket string per code in the private preferences file sa_data, under the
 * key ticket_ plus the code.
 */
package com.ralvalor.safeauth.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
    private static final String FILE_NAME="sa_data";
    private static final String TICKET="ticket_";

    public static boolean setTicket(Context context, String code, String ticket){
        SharedPreferences.Editor sp=context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        sp.putString(TICKET+code, ticket);
        // commit writes synchronously and returns whether the write succeeded.
        return sp.commit();
    }

    public static String getTicket(Context context, String code){
        SharedPreferences sp=context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Returns an empty string when no ticket was saved for this code.
        return sp.getString(TICKET+code, "");
    }
}
