package com.ralvalor.scservie_data.utils;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads one value of a properties file shipped in the assets.
 */
public class GetValueFromProperties {

    /**
     * @return the value, or "" when the file has no such key
     * @throws FileNotFoundException when the assets hold no file of that name
     */
    public static String getValue(Context context, String fileName, String key) throws FileNotFoundException {
        Properties properties = new Properties();
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            properties.load(is);
        } catch (IOException e) {
            throw new FileNotFoundException(fileName + " : " + e.getMessage());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
        return properties.getProperty(key, "");
    }
}
