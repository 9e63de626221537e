/*
 * Lazily created singleton that, for each app id, builds and caches three manager objects from a
 * JSON client token and remembers that token. Callers pass in either a token or just an app id. On
 * a cache miss, the app id's token is read back from the file cache and the managers are rebuilt
 * from it. A token that differs from the one remembered for the app id drops the old managers
 * first. Every token that reaches makeManagerByToken is also written to the file cache on one
 * background thread.
 */
package com.ralvalor.safekeyservice.jsserverckms;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralvalor.safekeyservice.jarv2.js.JsCkmsEntityManager;
import com.ralvalor.safekeyservice.jarv2.js.JsCkmsGroupManager;
import com.ralvalor.safekeyservice.jarv2.js.JsCkmsSdkManager;
import com.ralvalor.scservice_domain.modules.ClientToken;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 用于保存授权后 JsCkmsEntityManager 和 JsCkmsGroupManager 对象
 *
 */
public class CkmsObjManager {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile CkmsObjManager instance;
    private Context context;

    /**
     * A single worker runs the file writes one at a time in submission order, so a later token for
     * an app id is written after an earlier one.
     */
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();


    private HashMap<String, JsCkmsSdkManager> ckmsManagerMap;

    private HashMap<String, JsCkmsEntityManager> entityManagerMap;

    private HashMap<String, JsCkmsGroupManager> groupManagerMap;

    /**
     * Last token accepted per app id; makeManagerByToken compares incoming tokens against it to
     * detect a change.
     */
    private HashMap<String, String> appIdTokenMap;

    private CkmsObjManager(Context context) {
        // Keeps the application context rather than the caller's, and falls back to the given
        // context when none is returned.
        this.context = context.getApplicationContext();
        if (this.context == null) {
            this.context = context;
        }
        // 初始化
        ckmsManagerMap = new HashMap<>();
        entityManagerMap = new HashMap<>();
        groupManagerMap = new HashMap<>();
        appIdTokenMap = new HashMap<>();
    }

    public static CkmsObjManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CkmsObjManager.class) {
                // The null check runs only while no instance exists; once one is built, later
                // calls ignore the context, including a null one.
                if (context == null) {
                    throw new NullPointerException("Context is null!");
                }
                if (instance == null) {
                    instance = new CkmsObjManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 通过token创建管理对象，并返回对应的 JsCkmsSdkManager
     */
    public JsCkmsSdkManager getJsCkmsSdkManagerByToken(String tokenJson) {
        if (TextUtils.isEmpty(tokenJson)) {
            return null;
        }
        // Parses the token only to read its app id; an empty id returns null before any manager is
        // built.
        String appId = new Gson().fromJson(tokenJson, ClientToken.class).getToken_data().getAppId();
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        makeManagerByToken(tokenJson);
        // makeManagerByToken has just filled the map under this same app id, so this lookup finds
        // the manager it built or kept.
        return ckmsManagerMap.get(appId);
    }

    /**
     * 通过AppId获取JsCkmsSdkManager对象
     */
    public JsCkmsSdkManager getJsCkmsSdkManager(String appid) {
        // In-memory cache first; on a miss, the token saved on disk for this id rebuilds all three
        // managers, and null is returned when no token was saved.
        JsCkmsSdkManager ckmsManager = ckmsManagerMap.get(appid);
        if (ckmsManager != null) {
            return ckmsManager;
        }
        String token = getToken(appid);
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        makeManagerByToken(token);
        ckmsManager = ckmsManagerMap.get(appid);
        return ckmsManager;
    }

    /**
     * 通过AppId获取实体对象
     */
    public JsCkmsEntityManager getJsCkmsEntityManager(String appid) {
        // Same lookup order as getJsCkmsSdkManager: in-memory map, then rebuild from the
        // disk-cached token, otherwise null.
        JsCkmsEntityManager entityManager = entityManagerMap.get(appid);
        if (entityManager != null) {
            return entityManager;
        }
        String token = getToken(appid);
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        makeManagerByToken(token);
        entityManager = entityManagerMap.get(appid);
        return entityManager;
    }

    /**
     * 通过AppId获取应用的群组对象
     */
    public JsCkmsGroupManager getJsCkmsGroupManager(String appid) {
        // Same lookup order again, ending in null when no token was ever cached for this app id.
        JsCkmsGroupManager groupManager = groupManagerMap.get(appid);
        if (groupManager != null) {
            return groupManager;
        }
        String token = getToken(appid);
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        makeManagerByToken(token);
        groupManager = groupManagerMap.get(appid);
        return groupManager;
    }

    /**
     * 通过token创建CkmsSdkManager对象
     * 这里需要管理每个应用解析token后的对象
     *
     * @param token
     */
    private void makeManagerByToken(String token) {
        if (TextUtils.isEmpty(token)) {
            throw new NullPointerException("Token is null");
        }
        ClientToken clientToken = new Gson().fromJson(token, ClientToken.class);
        String appid = clientToken.getToken_data().getAppId();
        // Example: token A is cached for app x and token B for x arrives, so all four entries for
        // x are removed, then B is stored and three fresh managers are built from it. If the same
        // token arrives again, nothing is removed and the existing managers are reused.
        if (appIdTokenMap.containsKey(appid)) {
            if (!appIdTokenMap.get(appid).equals(token)) {
                //清楚appid对应的管理对象
                clearAppIdInMap(appid);
            }
        }
        // After a change, the clear above removed the old entry, so this stores the new token; an
        // unchanged token is left as is.
        if (!appIdTokenMap.containsKey(appid)) {
            appIdTokenMap.put(appid, token);
        }
        //将appid和对应的管理对象缓存起来
        if (!ckmsManagerMap.containsKey(appid)) {
            JsCkmsSdkManager ckmsManager = new JsCkmsSdkManager(context, clientToken);
            ckmsManagerMap.put(appid, ckmsManager);
        }
        if (!entityManagerMap.containsKey(appid)) {
            JsCkmsEntityManager entityManager = new JsCkmsEntityManager(context, clientToken);
            entityManagerMap.put(appid, entityManager);
        }
        if (!groupManagerMap.containsKey(appid)) {
            JsCkmsGroupManager groupManager = new JsCkmsGroupManager(context, clientToken);
            groupManagerMap.put(appid, groupManager);
        }
        //将appid对应的token也缓存下来
        cachedAppIdAndClientToken(appid, token);
    }

    private String getToken(String appid) {
        return AppIdTokenCacheUtils.getToken(context, appid);
    }

    /**
     * 缓存appid对应的token到文件
     */
    private void cachedAppIdAndClientToken(final String appId, final String token) {
        // The write is queued rather than done inline, so a file read right after this call may
        // still see the previous content.
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                AppIdTokenCacheUtils.putToken(context, appId, token);
            }
        });
    }

    /**
     * 移除appId相关的对象
     *
     * @param appId
     */
    private void clearAppIdInMap(String appId) {
        // The token entry is removed along with the managers so that makeManagerByToken's
        // following check stores the new token.
        ckmsManagerMap.remove(appId);
        groupManagerMap.remove(appId);
        entityManagerMap.remove(appId);
        appIdTokenMap.remove(appId);
    }
}
