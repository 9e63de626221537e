package com.ralvalor.safekeyservice.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取 assets 下 properties 文件中的值
 */
public class GetValueFromProperties {

    /**
     * @param fileName assets 下的文件名
     * @param key      键
     * @return 值；文件或键不存在时为 null
     */
    public static String getValue(Context context, String fileName, String key) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(fileName)) {
            properties.load(in);
        } catch (IOException e) {
            return null;
        }
        return properties.getProperty(key);
    }
}
