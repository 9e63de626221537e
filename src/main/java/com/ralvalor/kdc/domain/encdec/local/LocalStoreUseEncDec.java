/*
 * A lazily created singleton that serves as the entry point for local-storage crypto. It reports
 * the default suit version and hash algorithm, both taken from LocalStoreEncDecSuit1, forwards
 * hashing to ForServerUseEncDec, and builds a suit object for a requested version.
 */
package com.ralvalor.kdc.domain.encdec.local;

import android.content.Context;
import android.util.Pair;

import com.ralvalor.kdc.data.respository.local.cache.KdcContextCache;

/**
 * LocalStoreUseEncDec:
 * 本地加解密上层接口.
 *
 */

public class LocalStoreUseEncDec {
    /**
     * Returns 1, the single version that createSuit accepts.
     */
    public int getDefaultSuitVersion(){
        return LocalStoreEncDecSuit1.SUIT_VERSION;
    }

    public String getDefaultHashAlg(){
        return LocalStoreEncDecSuit1.DEFAULT_HASH_ALG;
    }

    private Context context;
    private static volatile LocalStoreUseEncDec instance;

    /**
     * KdcContextCache must hold a context before the first getInstance, because
     * getApplicationContext is called on it directly.
     */
    private LocalStoreUseEncDec(){
        this.context = KdcContextCache.getContext().getApplicationContext();
        if (this.context == null){
            this.context = KdcContextCache.getContext();
        }
    }

    public static LocalStoreUseEncDec getInstance(){
        if (instance == null){
            synchronized (LocalStoreUseEncDec.class){
                if (instance == null){
                    instance = new LocalStoreUseEncDec();
                }
            }
        }
        return instance;
    }

    /**
     * hash 方法.
     * @param hashAlg
     * @param sourceData
     * @return
     * Pair 的 first 为返回的错误码; 0: 代表成功，其他为失败.
     * Pair 的 second 为 hash 后的数据.
     */
    public Pair<Integer, byte[]> hash(String hashAlg, byte[] sourceData){
        return ForServerUseEncDec.getInstance().hash(hashAlg, sourceData);
    }

    /**
     * 构造 LocalStoreBaseSuit
     * @return
     * Pair 的 first 为返回的错误码; 0: 代表成功，其他为失败.
     * Pair 的 second 为返回的 LocalStoreBaseSuit.
     */
    public Pair<Integer, LocalStoreBaseSuit> createSuit(int suitVersion){
        // Each call builds a new suit instance. For example, createSuit(1) returns (0, a
        // LocalStoreEncDecSuit1), while createSuit(2) returns (-1, null).
        switch (suitVersion){
            case LocalStoreEncDecSuit1.SUIT_VERSION:
                LocalStoreEncDecSuit1 suit1 = new LocalStoreEncDecSuit1();
                return Pair.create(0, suit1);
            default:
                return Pair.create(ErrorCodeForEncDec.RET_NOT_SUPPORT, null);
        }
    }

}
