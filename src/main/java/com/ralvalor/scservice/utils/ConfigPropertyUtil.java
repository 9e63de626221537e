/*
 * Loads config.properties once through PropertyUtil and caches the values of the keys in KEYS in a
 * static map shared by every instance. get() returns that cached map on later calls. When loading
 * fails it returns null and leaves the cache empty, so the next call tries again.
 */
package com.ralvalor.scservice.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ralvalor.scservice_domain.utils.LogUtil;
import com.ralvalor.scservie_data.persistent.PropertyUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ConfigPropertyUtil {
    /**
     * 配置文件名
     */
    private static final String CONFIG_FILE_NAME = "config.properties";
    /**
     * uploadInfoTrigger : 上传信息触发器, true为启用
     */
    public final String[] KEYS = {"uploadInfoTrigger", "hideBackupRestore"};

    private PropertyUtil propertyUtil;
    /**
     * Static, so the first successful load from any instance is reused by all instances, even ones
     * built with a different Context.
     */
    private static Map<String, String> configEntity = null;

    public ConfigPropertyUtil(Context context) {
        this.propertyUtil = new PropertyUtil(context);
    }

    public Map<String, String> get() {
        if (configEntity == null) {
            try {
                propertyUtil.load(CONFIG_FILE_NAME);
                configEntity = new HashMap<String, String>();
                if (KEYS != null) {
                    for (String key : KEYS) {
                        if (!TextUtils.isEmpty(key)) {
                            String value = propertyUtil.get(key);
                            // Each listed key is stored even when the file lacks it, with whatever
                            // value PropertyUtil.get returns for it.
                            configEntity.put(key, value);
                        }
                    }
                }
            } catch (IOException e) {
                LogUtil.getUtils().e(e.getMessage());
                // Reset so the failure is not cached; this call returns null and the next call
                // makes a fresh load attempt.
                configEntity = null;
            }
        }
        return configEntity;
    }
}
