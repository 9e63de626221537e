package com.ralvalor.safekeyservice.utils;

import android.content.Context;

import java.io.FileNotFoundException;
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
     * @return 值；键不存在时为 null
     * @throws FileNotFoundException 文件不存在或读不出时
     */
    public static String getValue(Context context, String fileName, String key) throws FileNotFoundException {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(fileName)) {
            properties.load(in);
        } catch (IOException e) {
            throw new FileNotFoundException(fileName + " : " + e.getMessage());
        }
        return properties.getProperty(key);
    }
}
