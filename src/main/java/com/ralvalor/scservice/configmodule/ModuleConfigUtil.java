/*
 * Reads module visibility flags from the "module.properties" file through PropertyUtil and reports
 * whether each feature module should be shown. get() loads the file once and caches the five known
 * keys in a static map that every instance shares. The static isShow helpers build a short-lived
 * instance around the application context and test one key. A module counts as shown when its
 * value is "0", and also when no context is given or the file could not be loaded.
 */
package com.ralvalor.scservice.configmodule;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralvalor.scservie_data.persistent.PropertyUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ModuleConfigUtil {

    public ModuleConfigUtil(Context context){
        this.propertyUtil = new PropertyUtil(context);
    }

    public static final String PRO_NAME = "module.properties";

    // PIN修改模块
    public static final String KEY_PIN_CHANGE_MODULE = "pin_change_module";
    // PIN解锁模块
    public static final String KEY_PIN_UNLOCK_MODULE = "pin_unlock_module";
    // 备份还原模块
    public static final String KEY_BACKUP_RESTORE = "back_Restore";
    // 软件更新模块
    public static final String KEY_APP_UPDATE = "app_update";
    // 日志上报模块
    public static final String KEY_LOG_REPORT = "log_report";

    // 模块显示标志
    public static final String MODULE_SHOW_TAG = "0";
    // 模块不显示标志
    public static final String MODULE_NOT_SHOW_TAG = "1";


    /**
     * Only these keys are copied into the cache; any other entries in the file are ignored.
     */
    private final String[] KEYS = new String[] { KEY_PIN_CHANGE_MODULE,
                                                 KEY_PIN_UNLOCK_MODULE,
                                                 KEY_BACKUP_RESTORE,
                                                 KEY_APP_UPDATE,
                                                 KEY_LOG_REPORT };


    private PropertyUtil propertyUtil;

    /**
     * Static, so once it is filled, every instance reuses it for the life of the process.
     */
    private static HashMap<String, String> configEntity;
    /**
     * Builds the cache lazily on the first call that succeeds, and returns null for as long as
     * loading keeps failing.
     */
    public synchronized Map<String, String> get(){
        if(null == configEntity){
            try {
                propertyUtil.load(PRO_NAME);
                configEntity = new HashMap<String, String>();
                for (String key : KEYS) {
                    if (!TextUtils.isEmpty(key)) {
                        // A key that is absent from the file is stored with whatever PropertyUtil
                        // returns for it.
                        String value = propertyUtil.get(key);
                        configEntity.put(key, value);
                    }
                }
            } catch (IOException ex) {
                Log.w("ModuleConfig", "current version not contain module config");
                // On IOException the cache stays null, so the next call tries the load again.
                configEntity = null;
            }
        }

        return configEntity;
    }

    private static boolean isShowModule(Context context, String moduleName){
        // With no context the helpers default to showing the module.
        if(null == context){
            return true;
        }
        boolean isShow = true;
        Map<String, String> moduleConfig = new ModuleConfigUtil(context.getApplicationContext()).get();
        if(null != moduleConfig){
            // Only the exact value "0" shows a module; "1", any other text or a missing value
            // hides it. Example: app_update=1 gives false.
            isShow = MODULE_SHOW_TAG.equals(moduleConfig.get(moduleName));
        }

        return isShow;
    }

    public static boolean isShowPINUnlockModule(Context context){
        return isShowModule(context, KEY_PIN_UNLOCK_MODULE);
    }

    public static boolean isShowBackUpRestoreModule(Context context){
        return isShowModule(context, KEY_BACKUP_RESTORE);
    }

    public static boolean isShowPINChangeModule(Context context){
        return isShowModule(context, KEY_PIN_CHANGE_MODULE);
    }

    public static boolean isShowAppUpdateModule(Context context){
        return isShowModule(context, KEY_APP_UPDATE);
    }

    public static boolean isShowLogReport(Context context){
        return isShowModule(context, KEY_LOG_REPORT);
    }
}
