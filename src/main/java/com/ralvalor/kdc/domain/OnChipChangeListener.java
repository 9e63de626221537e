/*
 * Listens for chip insert and removal events, and on either one wipes the in-memory KDC caches.
 * Tickets, challenges, keys and the cached chip ID and SN are then rebuilt for whichever chip is
 * present. Service start and death events are ignored.
 */
package com.ralvalor.kdc.domain;

import android.content.Context;

import com.ralvalor.kdc.data.respository.local.cache.KdcAppAuthCache;
import com.ralvalor.multichip.jniapi.JarMultiChipStatusManager;

/**
 *  kdc内芯片监听插拔类
 */
public class OnChipChangeListener implements JarMultiChipStatusManager.MultiChipStatusListener{

    private static OnChipChangeListener instance;
    private Context context;
    private KdcAppAuthCache kdcAppAuthCache;


    public static OnChipChangeListener getInstance(Context context){
        if(instance == null){
            synchronized(OnChipChangeListener.class){
                if (instance == null){
                    instance = new OnChipChangeListener(context);
                }
            }
        }
        return instance;
    }

    private OnChipChangeListener(Context cxt){
        // Prefers the application context so the singleton does not hold the caller's context, and
        // falls back to the given one when that is null.
        this.context = cxt.getApplicationContext();
        if (this.context == null) {
            this.context = cxt;
        }
        kdcAppAuthCache = KdcAppAuthCache.getInstance();
    }

    @Override
    public void serviceStart() {

    }

    @Override
    public void chipAdd(String cardId, int cardType) {
        kdcAppAuthCache.delMemoryCacheOnly();
    }

    @Override
    public void chipRemove(int cardType) {
        kdcAppAuthCache.delMemoryCacheOnly();
    }

    @Override
    public void serviceDeath() {

    }
}
