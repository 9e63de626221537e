/*
 * Reads the assets file into a new Properties on every call and returns one key's value. A missing
 * or unreadable file gives null, as does an absent key, and try-with-resources closes the stream.
 */
package com.ralvalor.multichip.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取 assets 下 properties 配置文件的值
 */
public class GetValueFromProperties {

    /**
     * @return 文件或键不存在时为null
     */
    public static String getValue(Context context, String fileName, String key) {
        Properties properties = new Properties();
        try (InputStream inputStream = context.getAssets().open(fileName)) {
            properties.load(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return properties.getProperty(key);
    }
}
