/*
 * Records which package made a call, keyed by the caller's uid and pid, so that later code serving
 * the same caller can look the name up again. One lazily created instance is shared, and both
 * public methods synchronize on it to guard the plain HashMap.
 */
package com.ralvalor.aarwoyun;

import android.util.Log;

import java.util.HashMap;

public class PkgInfoCache {

    private static volatile PkgInfoCache instance;

    private PkgInfoCache(){}

    public static PkgInfoCache getInstance() {
        if (instance == null) {
            synchronized (PkgInfoCache.class) {
                if (instance == null) {
                    instance = new PkgInfoCache();
                }
            }
        }
        return instance;
    }

    private HashMap<String, String> pkgMap = new HashMap<>();

    public synchronized void setPkgName(int uid, int pid, String pkgName) {

        String k = getKey(uid, pid);
        pkgMap.put(k, pkgName);
        Log.w(TAG, "uid:" + uid + " pid:" + pid + " pkgName: " + pkgName);
    }

    public synchronized String getPkgName(int uid, int pid) {

        String k = getKey(uid, pid);
        String v = pkgMap.get(k);
        // A pair that was never recorded gives an empty string, not null.
        return (v == null) ? "" : v;
    }

    private String getKey(int uid, int pid) {
        // For example, uid 10123 and pid 4567 give the key "10123#4567".
        return uid + "#" + pid;
    }

    private static final String TAG = "PkgInfoCacheTag";
}
