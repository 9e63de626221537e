/*
 * Loads a properties file from the app's assets through the injected application Context and
 * answers key lookups from it. load must run before get returns anything but null.
 */
package com.ralvalor.scs_data.persistent;

import android.content.Context;
import android.text.TextUtils;

import com.ralvalor.scs_data.di.annotation.Scoped2;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.inject.Inject;

/**
 * 属性工具类
 */
public class PropertyUtil2 {

    /**
     * Stays null until load succeeds in creating it; each later load replaces it.
     */
    private Properties properties;

    private Context context;

    @Inject
    public PropertyUtil2(@Scoped2("application") Context context) {
        this.context = context;
    }

    /**
     * 加载property文件
     */
    public void load(String filePath) throws IOException {
        // An empty path keeps whatever was loaded before.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        // A missing asset throws here, before properties is touched.
        InputStream is = context.getAssets().open(filePath);
        try {
            // Created before parsing, so a parse failure still leaves an empty set.
            properties = new Properties();
            properties.load(is);
        } finally {
            is.close();
        }
    }


    /**
     * 获取属性
     *
     * @param key 属性名
     * @return 属性值
     */
    public String get(String key) {
        // Null when nothing is loaded or the key is empty.
        if (properties != null && !TextUtils.isEmpty(key)) {
            return properties.getProperty(key);
        }

        return null;
    }


    /**
     * 获取属性
     *
     * @param key          属性名
     * @param defaultValue 默认值
     * @return 属性值
     */
    public String get(String key, String defaultValue) {
        if (properties != null && !TextUtils.isEmpty(key)) {
            return properties.getProperty(key, defaultValue);
        }

        // The default applies only after a load; otherwise this returns null.
        return null;
    }



}
