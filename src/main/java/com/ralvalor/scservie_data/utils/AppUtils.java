package com.ralvalor.scservie_data.utils;

import android.content.Context;

import java.util.HashMap;

public class AppUtils {

    private static Context context;

    //存储uid，pid对包名的hashmap，key为uid与pid以冒号拼接，例如 "4532:21653":"com.android.browser"
    private static HashMap<String,String> uidPidPkgNameMap = new HashMap<String,String>(0);
    public static void setContext(Context mcontext){
        context = mcontext;
    }
    public static String getString(int resid){
        return context.getString(resid);
    }


    /**
     * The key is uid and pid written as decimal text joined by a colon. For example, uid 4532
     * and pid 21653 give "4532:21653".
     */
    public static void setPkgNameForUidAndPid(String pkgName,int uid,int pid){
        uidPidPkgNameMap.put(""+uid+":"+pid,pkgName);
    }

    /**
     * Returns "" rather than null when no package name was stored for this uid and pid.
     */
    public static String getPkgNameByUidAndPid(int uid,int pid){
        String pkgName = uidPidPkgNameMap.get(""+uid+":"+pid);
        return pkgName==null?"":pkgName;
    }
}
