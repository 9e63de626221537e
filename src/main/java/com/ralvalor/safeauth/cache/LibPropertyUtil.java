/*
 * Wraps java.util.Properties read from a file in the app's assets. load must succeed before the
 * get methods return anything, and each load replaces the values of the previous one rather than
 * merging with them.
 */
package com.ralvalor.safeauth.cache;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * property的工具类
 */

public class LibPropertyUtil {

    /**
     * 上下文
     */
    private Context context;

    public LibPropertyUtil(Context context) {
        this.context = context;
    }

    private Properties properties;

    /**
     * 加载属性文件
     *
     * @param filename 文件名
     * @throws IOException 打开文件异常
     */
    public void load(String filename) throws IOException {
        // A null or empty name returns without touching properties, so any earlier values stay.
        if (TextUtils.isEmpty(filename)) {
            return;
        }
        InputStream stream = context.getAssets().open(filename);
        try {
            // The new Properties is assigned before parsing, so if parsing throws, get sees this
            // new, possibly partial set.
            properties = new Properties();
            properties.load(stream);
        } finally {
            // The finally block closes the asset stream whether or not parsing succeeds.
            stream.close();
        }
    }

    /**
     * 通过key获取属性值
     *
     * @param key 属性key
     * @return 属性value
     */
    public String get(String key) {
        String value = null;
        if (properties != null && !TextUtils.isEmpty(key)) {
            value = properties.getProperty(key);
        }
        return value;
    }

    /**
     * 通过key获取属性值,key的value没值时返回defaultValue
     *
     * @param key          属性key
     * @param defaultValue 参数默认值
     * @return 属性value
     */
    public String get(String key, String defaultValue) {
        String value = null;
        if (properties != null && !TextUtils.isEmpty(key)) {
            // defaultValue is only applied after a load and for a non-empty key; for example,
            // get("x", "d") before any load returns null, not "d".
            value = properties.getProperty(key, defaultValue);
        }
        return value;
    }
}
