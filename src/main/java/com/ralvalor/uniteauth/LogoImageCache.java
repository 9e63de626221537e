/*
 * Keeps logo bitmaps per app id in one process-wide LRU cache whose budget is an eighth of the VM
 * heap limit; getLogoImage returns null for ids never stored or already evicted.
 */
package com.ralvalor.uniteauth;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Description: logo图片缓存
 * <p>
 */
public class LogoImageCache {

    private static final LogoImageCache INSTANCE = new LogoImageCache();

    public static LogoImageCache getInstance(){
        return INSTANCE;
    }

    private LruCache<String,Bitmap> cache;

    private LogoImageCache(){
        long maxMemory = Runtime.getRuntime().maxMemory();
        // The budget is in bytes, matching sizeOf: a 256 MB heap limit gives a 32 MB budget.
        int cacheSize = (int) (maxMemory / 8);
        cache = new LruCache<String,Bitmap>(cacheSize){
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public void setLogoImage(String appId,Bitmap bitmap){
        cache.put(appId,bitmap);
    }

    public Bitmap getLogoImage(String appId){
        return cache.get(appId);
    }
}
