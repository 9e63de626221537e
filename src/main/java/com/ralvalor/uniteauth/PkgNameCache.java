/*
 * Maps each caller's uid and pid pair to a package name in one shared HashMap guarded by
 * synchronized methods. The provider's call stores the pair, and the binder's getAuthCode reads it
 * back, so a lookup finds a name only for a pair stored earlier.
 */
package com.ralvalor.uniteauth;

import android.util.Log;

import java.util.HashMap;

/**
 * Description: 根据uid及pid获取应用包名
 * <p>
 */
public class PkgNameCache {

    private static final String TAG = "PkgInfoCacheTag";

    private static PkgNameCache instance = new PkgNameCache();
    private HashMap<String,String> pkgMap = new HashMap<>();

    private PkgNameCache(){

    }

    public static PkgNameCache getInstance(){
        return instance;
    }

    /**
     * 设置应用包名信息
     *
     * @param uid
     * @param pid
     * @param pkgName
     */
    public synchronized void setPkgName(int uid, int pid, String pkgName){
        String key = getKey(uid, pid);
        pkgMap.put(key,pkgName);
        Log.d(TAG, "uid:" + uid + " pid:" + pid + " pkgName: " + pkgName);
    }

    /**
     * 根据调用方uid与pid获取包名
     *
     * @param uid
     * @param pid
     * @return
     */
    public synchronized String getPkgName(int uid,int pid){
        String key = getKey(uid,pid);
        String pkgName = pkgMap.get(key);
        if(pkgName == null){
            // A missing pair yields an empty string instead of null, which the binder turns into
            // failure code -5.
            pkgName = "";
        }
        return pkgName;
    }

    /**
     * 生成key
     *
     * @param uid
     * @param pid
     * @return
     */
    private String getKey(int uid, int pid) {
        // For example, uid 10123 and pid 4567 give the key "10123#4567".
        return uid + "#" + pid;
    }
}
