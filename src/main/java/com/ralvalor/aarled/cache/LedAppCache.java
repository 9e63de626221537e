/*
 * Process-wide in-memory cache: per-caller data keyed by "uid_pid" (package name, fingerprint,
 * token and verification pass), lookup tables mapping a card id, package name or fingerprint to a
 * byte array, and one table keyed by card id, package name and fingerprint that holds a key/hash
 * pair. The collections are static, so all callers share them, and every accessor is synchronized
 * on the single instance. LedBinder sets the context once and writes the caller's package name
 * before each use case. clear empties only the four per-caller collections; the hash tables
 * survive it.
 */
package com.ralvalor.aarled.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.ralvalor.aarled.bean.LedClientToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description: APP相关缓存类，包含PKGName、指纹、Token、校验通过记录及各类哈希。
 */

public class LedAppCache {

    private static LedAppCache instance;
    private static HashMap<String, String> uidPidPkgNameMap = new HashMap<>();
    private static HashMap<String, String> uidPidFingerprintMap = new HashMap<>();
    private static HashMap<String, LedClientToken> uidPidTokenMap = new HashMap<>();
    /**
     * A list, not a set: repeated passes for the same caller add duplicate entries, and each
     * lookup scans the whole list.
     */
    private static ArrayList<String> verifyPassedList = new ArrayList<>();
    private static HashMap<String, byte[]> cardIdHashMap = new HashMap<>();
    private static HashMap<String, byte[]> pkgNameHashMap = new HashMap<>();
    private static HashMap<String, byte[]> fingerprintHashMap = new HashMap<>();
    private static HashMap<String, Pair<byte[], byte[]>> encPkgHashMap = new HashMap<>();


    /**
     * Set by the LedBinder constructor; null before the first binder exists.
     */
    private Context context;

    public static LedAppCache getInstance() {
        if (null == instance) {
            synchronized (LedAppCache.class) {
                if (null == instance) {
                    instance = new LedAppCache();
                }
            }
        }
        return instance;
    }

    private LedAppCache() {
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 跟据uid设置pkgName
     *
     * @param pkgName pkgName
     * @param uid uid
     */
    public synchronized void setPkgName(String pkgName, int uid, int pid) {
        // Null or empty names are ignored, so an earlier name stored for the same uid and pid is
        // kept.
        if (!TextUtils.isEmpty(pkgName)) {
            uidPidPkgNameMap.put(getKeyByUidPid(uid, pid), pkgName);
        }
    }

    /**
     * 根据uid获取pkgName
     *
     * @param uid uid
     * @return pkgName
     */
    public synchronized String getPkgName(int uid, int pid) {
        String pkgName = uidPidPkgNameMap.get(getKeyByUidPid(uid, pid));
        // Callers get "" rather than null when no name is cached.
        if (TextUtils.isEmpty(pkgName)) {
            return "";
        } else {
            return pkgName;
        }
    }

    public synchronized void setFingerprint(String fp, int uid, int pid) {
        if (!TextUtils.isEmpty(fp)) {
            uidPidFingerprintMap.put(getKeyByUidPid(uid, pid), fp);
        }
    }

    public synchronized String getFingerprint(int uid, int pid) {
        String fingerprint =  uidPidFingerprintMap.get(getKeyByUidPid(uid, pid));
        // As with package names, a missing fingerprint comes back as "".
        return fingerprint == null ? "" : fingerprint;
    }


    /**
     * 设置token
     *
     * @param token token
     * @param uid   uid
     */
    public synchronized void setToken(LedClientToken token, int uid, int pid) {
        if (null != token) {
            uidPidTokenMap.put(getKeyByUidPid(uid, pid), token);
        }
    }

    /**
     * 通过uid获取token
     *
     * @param uid uid
     * @return token
     */
    public synchronized LedClientToken getToken(int uid, int pid) {
        // May return null, since null tokens are never stored and a pair may have none.
        return uidPidTokenMap.get(getKeyByUidPid(uid, pid));
    }

    public synchronized void setVerifyPassed(int uid, int pid) {
        String uidPidKey = getKeyByUidPid(uid, pid);
        // Appends on every call, without checking whether the pair is already present.
        verifyPassedList.add(uidPidKey);
    }

    public synchronized boolean isInVerifyPassed(int uid, int pid) {
        String uidPidKey = getKeyByUidPid(uid, pid);
        return verifyPassedList.contains(uidPidKey);
    }

    public synchronized void setCardIdHash(String cardId, byte[] cardIdHash) {
        if (!TextUtils.isEmpty(cardId) && cardIdHash != null) {
            // The array is stored by reference, so a caller that later changes it also changes the
            // cached hash; the same holds for the other hash tables.
            cardIdHashMap.put(cardId, cardIdHash);
        }
    }

    public synchronized byte[] getCardIdHash(String cardId) {
        return cardIdHashMap.get(cardId);
    }

    public synchronized void setPkgNameHash(String pkgName, byte[] pkgNameHash) {
        if (!TextUtils.isEmpty(pkgName) && pkgNameHash != null) {
            pkgNameHashMap.put(pkgName, pkgNameHash);
        }
    }

    public synchronized byte[] getPkgNameHash(String pkgName) {
        return pkgNameHashMap.get(pkgName);
    }

    public synchronized void setFingerprintHash(String fingerprint, byte[] fingerprintHash) {
        if (!TextUtils.isEmpty(fingerprint) && fingerprintHash != null) {
            fingerprintHashMap.put(fingerprint, fingerprintHash);
        }
    }

    public synchronized byte[] getFingerprintHash(String fingerprint) {
        return fingerprintHashMap.get(fingerprint);
    }

    public synchronized void setEncPkgKeyAndHash(String cardId, String pkgName, String fingerprint, byte[] key, byte[] hash) {
        if (!TextUtils.isEmpty(cardId) && !TextUtils.isEmpty(pkgName) && !TextUtils.isEmpty(fingerprint) && key != null && hash != null) {
            // The three parts are joined without a separator. The getters below rebuild the key
            // the same way, so they must be given the same three strings to find the entry.
            String realKey = cardId + pkgName + fingerprint;
            Pair<byte[], byte[]> value = Pair.create(key, hash);
            encPkgHashMap.put(realKey, value);
        }
    }

    public synchronized byte[] getEncPkgKey(String cardId, String pkgName, String fingerprint) {
        String key = cardId + pkgName + fingerprint;
        Pair<byte[], byte[]> pair = encPkgHashMap.get(key);
        if (null == pair) {
            return null;
        }
        // first holds the key and second the hash, in the order Pair.create received them in
        // setEncPkgKeyAndHash.
        return pair.first;
    }

    public synchronized byte[] getEncPkgHash(String cardId, String pkgName, String fingerprint) {
        String key = cardId + pkgName + fingerprint;
        Pair<byte[], byte[]> pair = encPkgHashMap.get(key);
        if (null == pair) {
            return null;
        }
        return pair.second;
    }

    /**
     * 清除缓存
     */
    public synchronized void clear() {
        // The card id, package name, fingerprint and combined key/hash tables are not cleared
        // here.
        uidPidFingerprintMap.clear();
        uidPidPkgNameMap.clear();
        uidPidTokenMap.clear();
        verifyPassedList.clear();
    }

    private String getKeyByUidPid(int uid, int pid) {
        StringBuilder sb = new StringBuilder();
        // For example, uid 10123 and pid 4567 give "10123_4567", so the same app in a new process
        // gets a separate entry.
        sb.append(uid).append("_").append(pid);
        return sb.toString();
    }
}
