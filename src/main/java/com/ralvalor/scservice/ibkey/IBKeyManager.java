/*
 * Lazily created singleton that caches one IBkey per cardId, so callers working with the same card
 * share one connection object unless they ask for a new one.
 */
package com.ralvalor.scservice.ibkey;

import java.util.HashMap;

/**
 * <p/>
 * 描述：蓝牙Key管理类,用于管理连接中的蓝牙key
 */

public class IBKeyManager {

    private static IBKeyManager IBKeyManager;

    private HashMap<String, IBkey> xdjaBleAPIHashMap = new HashMap<>();


    private IBKeyManager() {

    }

    /**
     * 获取蓝牙key句柄.
     *
     * @return
     */
    public static IBKeyManager getInstance() {
        if (IBKeyManager == null) {
            synchronized (IBKeyManager.class) {
                if (IBKeyManager == null) {
                    IBKeyManager = new IBKeyManager();
                }
            }
        }
        return IBKeyManager;
    }

    /**
     * 获取当前连接蓝牙key句柄.
     *
     * @param cardId  蓝牙key的cardId
     * @param isReset 是否重新建立蓝牙连接
     * @return
     */
    public IBkey getCurBluetoothCardId(String cardId, boolean isReset) {
        // A missing entry or isReset puts a new IBkey in the map; the previous object is only
        // dropped from the map, and nothing here disconnects it.
        if (xdjaBleAPIHashMap.get(cardId) == null || isReset) {
            IBkey xdjaBleAPI = new IBkey();
            xdjaBleAPIHashMap.put(cardId, xdjaBleAPI);
        }
        return xdjaBleAPIHashMap.get(cardId);
    }
}
