/*
 * Stores one integer, the current flow type, in the private SharedPreferences file "sp_type"; the
 * four TYPE_ constants are its known values.
 */
package com.ralvalor.chipunlock.util;

import android.content.Context;
import android.content.SharedPreferences;

public class UnlockSP
{
    private static final String SP_TYPE = "sp_type";
    private static final String KEY_TYPE = "key_type";

    public static final  int TYPE_BIND_IDENTIFY = -1;
    public static final  int TYPE_MODIFY_IDENTIFY = 0;
    public static final  int TYPE_UNLOCK_BIND_IDENTIFY = 1;
    public static final  int TYPE_UNLOCK = 2;

    public static int getCurrentType(Context context){
        // When nothing has been saved this returns -1, which equals TYPE_BIND_IDENTIFY.
        return getSPByName(context,SP_TYPE).getInt(KEY_TYPE,-1);
    }

    public static void setCurrentType(Context context, int type){
        SharedPreferences.Editor edit = getSPByName(context,SP_TYPE).edit();
        edit.putInt(KEY_TYPE,type);
        // apply writes to disk asynchronously, but the in-memory value is updated at once, so a
        // following getCurrentType already sees it.
        edit.apply();
    }

    private static SharedPreferences getSPByName(Context context,String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
