/*
 * Caches device identity values from the security chip (via CKMSChip) and from the phone, as a
 * lazily created singleton. The chip getters return the cached value when it is non-empty.
 * Otherwise they query the chip and store the result only when the chip reports status 0. getIMEI
 * falls back to CosUpgradeAndroidUtils without storing the result. The delMemoryCacheOnly
 * overloads empty the fields so the next getter call reads them again.
 */
package com.ralvalor.cosupgrade.data.respository.local;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.ralvalor.ckms.chip.CKMSChip;
import com.ralvalor.cosupgrade.utils.CosUpgradeAndroidUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CosUpgradeAppAuthCache {
    private static CosUpgradeAppAuthCache kdcAppAuthCache;

    /**
     * Starts empty, so the first getChipId call queries the chip.
     */
    private String chipId = "";
    private static String chipCerSN;
    private static String imei;
    private String pin;

    private Map<String, String> challengesCache = new ConcurrentHashMap<>();
    private Map<String, Integer> sessionKeyNewestVerCache = new ConcurrentHashMap<>();

    public static CosUpgradeAppAuthCache getInstance(){
        if (kdcAppAuthCache == null) {
            synchronized (CosUpgradeAppAuthCache.class) {
                if (kdcAppAuthCache == null) {
                    kdcAppAuthCache = new CosUpgradeAppAuthCache();
                }
            }
        }
        return kdcAppAuthCache;
    }

    private CosUpgradeAppAuthCache() {

    }

    /**
     * The result is upper-cased whether it came from the cache or the chip. If the chip status is
     * non-zero, chipId stays empty, so the call returns "" and the next call tries the chip again.
     */
    public String getChipId(){
        if (!TextUtils.isEmpty(chipId)) {
            return chipId.toUpperCase();
        }
        Pair<Integer, String> pair = CKMSChip.getInstance().getSafeCardID();
        Log.w("GetAll", "CKMSChip getSafeCardID ret: " + pair.first);
        if(pair.first == 0){
            chipId = pair.second;
        }
        return chipId.toUpperCase();
    }


    /**
     * A non-empty id set here makes getChipId return it, upper-cased, without querying the chip;
     * an empty id makes getChipId query the chip again.
     */
    public void cacheChipId(String _chipId) {
        this.chipId = _chipId;
    }

    public String getChipSN4Identity(){
        if(!TextUtils.isEmpty(chipCerSN)){
            return chipCerSN;
        }

        // The result is stored lower-case. On a non-zero status the previous value, which may be
        // null or empty, is returned unchanged.
        Pair<Integer, String> p = CKMSChip.getInstance().getSafeCardSn(6, 2);
        if (p.first == 0) {
            chipCerSN = p.second.toLowerCase();
        }
        return chipCerSN;
    }

    public String getIMEI(Context context){
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        return CosUpgradeAndroidUtils.getIMEI(context);
    }

    public void delCacheData4TF(){
        delMemoryCacheOnly();
    }

    /**
     * 清除内存中的缓存
     */
    public void delMemoryCacheOnly() {
        chipId = "";
        chipCerSN = "";
        imei = "";
    }

    /**
     * Same reset as the no-argument overload, except that imei is kept.
     */
    public void delMemoryCacheOnly(String libPath) {
        chipId = "";
        chipCerSN = "";
    }

}
