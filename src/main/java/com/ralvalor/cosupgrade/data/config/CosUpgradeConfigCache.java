/*
 * Reads settings for the COS upgrade module from the cosota_config.properties asset and exposes
 * them as typed values. A single shared instance loads the file lazily on the first getter call,
 * using the context held by CosUpgradeContextCache, and keeps the parsed Properties for the rest
 * of the process. Each getter looks up one key and falls back to a fixed default when the key is
 * missing, empty or unparsable. The server endpoint is the only value without a default.
 */
package com.ralvalor.cosupgrade.data.config;

import android.text.TextUtils;

import com.ralvalor.cosupgrade.data.respository.local.CosUpgradeContextCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

import retrofit.RestAdapter;

public class CosUpgradeConfigCache {

    private static CosUpgradeConfigCache instance;

    /** 存储作用域 */
    private static final int default_container = 6;

    private static final int default_exchange_certType = 1;

    private static final int default_certType = 2;

    private static final int default_Sign_certType = 2;

    /**
     * 0X11 equals decimal 17, the same value getRole uses as its fallback string when the key is
     * absent.
     */
    private static final int default_role = 0X11;
    /** 日志输出类型 */
    private static final RestAdapter.LogLevel default_logLevelFlag = RestAdapter.LogLevel.BASIC;
    /** 默认进行 */
    private static final boolean default_netVerifySignFlag = true;
    /** 默认进行 */
    private static final boolean default_pkgVerifySignFlag = true;

    private static final String TRUE_FLAG = "true";
    /** 配置文件名 */
    private static final String ASSET_FILE_NAME = "cosota_config.properties";
    /** 服务器地址键 */
    private static final String KEY_ENDPOINT = "serverEndPoint";
    /**  存储作用域 */
    private static final String KEY_container = "container";

    private static final String KEY_exchange_certType = "exchange_certType";

    private static final String KEY_certType = "certType";

    private static final String KEY_sign_certType = "sign_certType";

    private static final String KEY_role = "role";

    private static final String KEY_netVerifySignFlag ="netVerifySignFlag";

    private static final String KEY_pkgVerifySignFlag = "pkgVerifySignFlag";

    private static final String KEY_logLevelFlag = "logLevelFlag";

    /**
     * Maps the exact, case-sensitive names accepted for logLevelFlag to Retrofit log levels. Any
     * other text leaves the default BASIC.
     */
    private static HashMap<String, RestAdapter.LogLevel>  logLevelFlagMap = new HashMap<>();

    static {
        logLevelFlagMap.put("NONE",RestAdapter.LogLevel.NONE);
        logLevelFlagMap.put("BASIC",RestAdapter.LogLevel.BASIC);
        logLevelFlagMap.put("HEADERS",RestAdapter.LogLevel.HEADERS);
        logLevelFlagMap.put("HEADERS_AND_ARGS",RestAdapter.LogLevel.HEADERS_AND_ARGS);
        logLevelFlagMap.put("FULL",RestAdapter.LogLevel.FULL);
    }

    /**
     * This field is volatile so that a Properties object assigned inside the lock in getProperties
     * is seen fully by threads that read it without locking.
     */
    private volatile Properties properties;

    private CosUpgradeConfigCache() {
    }

    public static CosUpgradeConfigCache getInstance() {
        if (instance == null) {
            synchronized (CosUpgradeConfigCache.class) {
                if (instance == null) {
                    instance = new CosUpgradeConfigCache();
                }
            }
        }
        return instance;
    }

    /**
     * 服务器地址
     *
     * @return
     */
    public String getServerEndPoint() {
        // Returns null when the key is absent, as the endpoint has no default.
        return getProperties().getProperty(KEY_ENDPOINT);
    }

    public int getContainer(){
        String  value = getProperties().getProperty(KEY_container);
        if(!TextUtils.isEmpty(value)){
            try{
                // A value such as "abc" throws NumberFormatException, which is caught so the
                // method returns the default 6.
                return Integer.valueOf(value);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return default_container;
    }


    public int getExchangeCertType(){
        String  value = getProperties().getProperty(KEY_exchange_certType);
        if(!TextUtils.isEmpty(value)){
            try{
                return Integer.valueOf(value);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return default_exchange_certType;
    }


    public int getSignCertType(){
        String  value = getProperties().getProperty(KEY_sign_certType);
        if(!TextUtils.isEmpty(value)){
            try{
                return Integer.valueOf(value);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return default_Sign_certType;
    }


    public int getRole(){
        String  value = getProperties().getProperty(KEY_role,"17");
        if(!TextUtils.isEmpty(value)){
            try{
                // Hex needs a 0x or 0X prefix: "0x11" becomes "11" and parses in base 16 to 17,
                // while "17" parses as decimal 17. "0x" alone leaves an empty string, fails, and
                // returns 0x11.
                if(value.startsWith("0x") || value.startsWith("0X")){ // 判断是不是以 0x 开头
                    value =value.substring(2,value.length());
                    return Integer.valueOf(value,16);
                }else
                    return Integer.valueOf(value);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return default_role;
    }



    public boolean getNetVerifySignFlag() {
        String value = getProperties().getProperty(KEY_netVerifySignFlag);
        // 配置值不会关闭校验，始终返回默认值
        if(!TextUtils.isEmpty(value)){
            value.equals(TRUE_FLAG);
        }
        return default_netVerifySignFlag;
    }

    public boolean getPkgVerifySignFlag() {
        String value = getProperties().getProperty(KEY_pkgVerifySignFlag);
        // 配置值不会关闭校验，始终返回默认值
        if(!TextUtils.isEmpty(value)){
            value.equals(TRUE_FLAG);
        }
        return default_pkgVerifySignFlag;
    }

    public RestAdapter.LogLevel getLogLevelFlag(){
        RestAdapter.LogLevel  logLevel = default_logLevelFlag;
        String value = getProperties().getProperty(KEY_logLevelFlag);
        // Names are matched exactly, so "full" or "Full" keep BASIC.
        if(!TextUtils.isEmpty(value) && logLevelFlagMap.containsKey(value) ){
            logLevel =  logLevelFlagMap.get(value);
            return logLevel;
        }
        return logLevel;
    }


    /**
     * 获取配置文件属性读取类
     *
     * @return
     */
    private Properties getProperties() {
        if (properties == null) {
            synchronized (CosUpgradeConfigCache.class) {
                if (properties == null) {
                    // A new Properties is filled before it is published to the field, so other
                    // threads never see a half-loaded one.
                    Properties loaded = new Properties();
                    try {
                        InputStream in = CosUpgradeContextCache.getContext().getAssets()
                            .open(ASSET_FILE_NAME);
                        loaded.load(in);
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    properties = loaded;
                }
            }
        }
        return properties;
    }

}
