/*
 * Loads the log report settings from a properties file in the app's assets and reads typed values
 * from it. The factory returns null when the file is missing or unreadable, so callers must check
 * for null before calling read. An instance never changes after it is built, because the
 * Properties are loaded once and never written again.
 */
package com.ralvalor.safekeyservice.forlog.report.util;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 描述：日志上报的服务器配置，读取 assets 中的 report_config.properties
 * （fastDfsUrl、reportUrl、appId、appKey）。
 */
public class ConfigurationServer {

    public static final String ASSETS_FILE_NAME = "report_config.properties";

    private final Properties properties;

    private ConfigurationServer(Properties properties) {
        this.properties = properties;
    }

    /**
     * @return 配置，文件不存在或读取失败时为 null
     */
    public static ConfigurationServer getAssetsConfig(Context context) {
        // The stream closes via try-with-resources whether or not load succeeds.
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(ASSETS_FILE_NAME)) {
            properties.load(in);
        } catch (IOException e) {
            Log.w("ConfigurationServer", "no " + ASSETS_FILE_NAME + ": " + e.getMessage());
            // Returning null here, rather than an empty config, makes a missing file visible to
            // the caller.
            return null;
        }
        return new ConfigurationServer(properties);
    }

    /**
     * 读取 key 的值并转换为 clazz 类型（String、Integer、Long、Boolean），无此 key 时返回 defaultValue
     */
    @SuppressWarnings("unchecked")
    public <T> T read(String key, T defaultValue, Class<T> clazz) {
        String value = properties.getProperty(key);
        if (value == null) {
            return defaultValue;
        }
        // Whitespace is trimmed before conversion; for example "  30 " read as Integer.class gives
        // 30. A non-numeric value makes valueOf throw NumberFormatException.
        value = value.trim();
        if (clazz == Integer.class) {
            return (T) Integer.valueOf(value);
        } else if (clazz == Long.class) {
            return (T) Long.valueOf(value);
        } else if (clazz == Boolean.class) {
            return (T) Boolean.valueOf(value);
        }
        // A class other than Integer, Long or Boolean falls through here and gets the trimmed
        // string.
        return (T) value;
    }
}
