/*
 * Reads endpoint, integer, flag and log-level settings from a properties file in the app's assets.
 * The file is loaded lazily on the first getter call, using the context held by KdcContextCache,
 * so that context must be set before any setting is read. The singleton and the loaded Properties
 * both use double-checked locking on the class object. If the load fails with an IOException, an
 * empty Properties object is kept and the load is not retried. After that the integer and
 * log-level getters return their defaults and the endpoint getter returns null.
 */
package com.ralvalor.kdc.config;

import android.content.Context;
import android.text.TextUtils;

import com.ralvalor.kdc.data.respository.local.cache.KdcContextCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

import retrofit.RestAdapter;

public class KdcConfigCache {

    /**
     * Same file name as KdcDataConstDef.PRONAME; the endpoint and verify-flag keys below also
     * repeat its KEY_ strings.
     */
    private static final String ASSET_FILE_NAME = "kdc_config.properties";
    private static final String KEY_ENDPOINT = "serverEndPoint";
    private static final String KEY_container = "container";
    private static final String KEY_exchange_certType = "exchange_certType";
    private static final String KEY_sign_certType = "sign_certType";

    private static final String KEY_role = "role";

    private static final String KEY_logLevelFlag = "logLevelFlag";
    private static final String KEY_pkgVerifySignFlag = "pkgVerifySignFlag";
    private static final String KEY_netVerifySignFlag = "netVerifySignFlag";
    private static final String KEY_certType = "certType";

    private static final String FLAG_TRUE = "true";
    private static final RestAdapter.LogLevel default_logLevelFlag = RestAdapter.LogLevel.BASIC;
    private static final boolean default_netVerifySignFlag = true;
    private static final boolean default_pkgVerifySignFlag = true;

    private static final int default_certType = 2;
    private static final int default_container = 6;
    private static final int default_exchange_certType = 1;
    private static final int default_Sign_certType = 2;
    /**
     * 0x11 equals 17, the same value getRole passes as the getProperty fallback, so a missing key
     * and an unparsable one give the same role.
     */
    private static final int default_role = 0x11;

    /**
     * Matches the property text exactly and is case-sensitive; any text not listed keeps the BASIC
     * default.
     */
    private static HashMap<String, RestAdapter.LogLevel> logLevelFlagMap = new HashMap<>();
    static {
        logLevelFlagMap.put("NONE", RestAdapter.LogLevel.NONE);
        logLevelFlagMap.put("BASIC", RestAdapter.LogLevel.BASIC);
        logLevelFlagMap.put("HEADERS", RestAdapter.LogLevel.HEADERS);
        logLevelFlagMap.put("HEADERS_AND_ARGS", RestAdapter.LogLevel.HEADERS_AND_ARGS);
        logLevelFlagMap.put("FULL", RestAdapter.LogLevel.FULL);
    }

    private static KdcConfigCache instance = null;

    /**
     * Volatile, so a thread that sees it non-null outside the lock also sees the fully loaded
     * contents.
     */
    private volatile Properties properties;

    private KdcConfigCache() {
    }

    public static KdcConfigCache getInstance() {
        if (instance == null) {
            synchronized (KdcConfigCache.class) {
                if (instance == null) {
                    instance = new KdcConfigCache();
                }
            }
        }
        return instance;
    }

    /**
     * Has no default and returns null when the key is absent or the file failed to load.
     */
    public String getServerEndPoint() {
        return getProperties().getProperty(KEY_ENDPOINT);
    }

    /**
     * Missing, empty or non-numeric text gives 6. For example, "8" gives 8, while "abc" throws
     * NumberFormatException, which is logged, and 6 is returned.
     */
    public int getContainer() {
        String value = getProperties().getProperty(KEY_container);
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.valueOf(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return default_container;
    }

    /**
     * Follows the same fallback pattern as getContainer, with a default of 1.
     */
    public int getExchangeCertType() {
        String value = getProperties().getProperty(KEY_exchange_certType);
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.valueOf(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return default_exchange_certType;
    }

    /**
     * Follows the same fallback pattern, with a default of 2.
     */
    public int getSignCertType() {
        String value = getProperties().getProperty(KEY_sign_certType);
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.valueOf(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return default_Sign_certType;
    }

    public int getRole() {
        // With the key absent, the "17" fallback parses to 17. "0x1A" parses as hex to 26. "0x"
        // alone leaves an empty string that fails to parse, so 0x11 is returned.
        String value = getProperties().getProperty(KEY_role, "17");
        if (!TextUtils.isEmpty(value)) {
            try {
                // accepts decimal or "0x"-prefixed hexadecimal values
                if (value.startsWith("0x") || value.startsWith("0X")) {
                    return Integer.valueOf(value.substring(2, value.length()), 16);
                } else {
                    return Integer.valueOf(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return default_role;
    }

    public boolean getNetVerifySignFlag() {
        String value = getProperties().getProperty(KEY_netVerifySignFlag);
        if (!TextUtils.isEmpty(value)) {
            // the configured value is compared but not applied; verification stays enabled
            value.equals(FLAG_TRUE);
        }
        return default_netVerifySignFlag;
    }

    public boolean getPkgVerifySignFlag() {
        String value = getProperties().getProperty(KEY_pkgVerifySignFlag);
        if (!TextUtils.isEmpty(value)) {
            // the configured value is compared but not applied; verification stays enabled
            value.equals(FLAG_TRUE);
        }
        return default_pkgVerifySignFlag;
    }

    /**
     * Matching is exact, so "FULL" gives FULL, while lower-case "full" stays at BASIC.
     */
    public RestAdapter.LogLevel getLogLevelFlag() {
        RestAdapter.LogLevel defaultFlag = default_logLevelFlag;
        String value = getProperties().getProperty(KEY_logLevelFlag);
        if (!TextUtils.isEmpty(value)) {
            if (logLevelFlagMap.containsKey(value)) {
                defaultFlag = logLevelFlagMap.get(value);
            }
        }
        return defaultFlag;
    }

    private Properties getProperties() {
        if (properties == null) {
            synchronized (KdcConfigCache.class) {
                if (properties == null) {
                    Properties loaded = new Properties();
                    try {
                        Context context = KdcContextCache.getContext();
                        // Only IOException is caught; the asset stream is opened and closed inside
                        // the same try.
                        InputStream is = context.getAssets().open(ASSET_FILE_NAME);
                        loaded.load(is);
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Assigned only after loading has finished, so other threads never read a
                    // half-filled object through the volatile field.
                    properties = loaded;
                }
            }
        }
        return properties;
    }
}
