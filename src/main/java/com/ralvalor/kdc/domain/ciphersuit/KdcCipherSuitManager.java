/*
 * Maps app IDs to cipher suite objects through a process-wide singleton. An app's suite number is
 * read once from its cached client token and remembered, then looked up among the suites
 * registered at construction. Only KdcCipherSuit2563 is registered, so any other suite number
 * yields null.
 */
package com.ralvalor.kdc.domain.ciphersuit;

import android.content.Context;
import android.text.TextUtils;

import com.ralvalor.kdc.bean.ClientToken;
import com.ralvalor.kdc.data.respository.local.cache.KdcContextCache;
import com.ralvalor.kdc.domain.repository.KdcInitRepository;

import java.util.HashMap;

public class KdcCipherSuitManager {

    /**
     * 单例对象
     */
    private static volatile KdcCipherSuitManager instance;

    /**
     * 全局存储appId和密码套件序号的Map
     */
    private HashMap<String, Integer> appIdSuitMap = new HashMap<>();

    /**
     * 全局存储密码套件序号和密码套件的Map
     */
    private HashMap<Integer, KdcBaseCipherSuit> cipherSuitMap = new HashMap<>();

    /**
     * 私有化构造
     */
    private KdcCipherSuitManager(Context context) {
        if (null == context) {
            throw new NullPointerException("Context is null!");
        }
        init(context);
    }

    /**
     * 初始化密码套件
     */
    private void init(Context context) {
        KdcCipherSuit2563 cipherSuit2563 = new KdcCipherSuit2563(context);
        cipherSuitMap.put(cipherSuit2563.getCipherSuitNO(), cipherSuit2563);
    }

    /**
     * 获取单例对象
     */
    public static KdcCipherSuitManager getInstance() {
        // Double-checked locking; the volatile field keeps other threads from seeing a partly
        // built instance. A null cached context makes the constructor throw, and instance stays
        // null, so the next call tries again.
        if (null == instance) {
            synchronized (KdcCipherSuitManager.class) {
                if (null == instance) {
                    Context context = KdcContextCache.getContext();
                    instance = new KdcCipherSuitManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 通过appId获取密码套件
     */
    public synchronized KdcBaseCipherSuit getCipherSuit(String appId) {
        if (TextUtils.isEmpty(appId)) {
            throw new NullPointerException("AppId is null!");
        }
        int curSuit = 0;
        // Once an app's suite number is stored in appIdSuitMap, later token changes are not read.
        // An app with no token is not stored and is looked up again on the next call.
        if (appIdSuitMap.containsKey(appId)) {
            curSuit = appIdSuitMap.get(appId);
        } else {
            ClientToken clientToken = KdcInitRepository.getInstance().getAppTokenInCache(appId);
            if (null == clientToken) {
                return null;
            }
            curSuit = clientToken.getKdc_data().getSuit();
            appIdSuitMap.put(appId, curSuit);
        }
        if (cipherSuitMap.containsKey(curSuit)) {
            return cipherSuitMap.get(curSuit);
        }
        return null;
    }

    /**
     * 通过密码套件序号获取密码套件
     */
    public KdcBaseCipherSuit getCipherSuit(int suitNu) {
        // Returns null for an unregistered number; cipherSuitMap is only written in the
        // constructor.
        return cipherSuitMap.get(suitNu);
    }
}
