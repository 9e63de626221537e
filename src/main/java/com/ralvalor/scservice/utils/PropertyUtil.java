/*
 * Reads one key from a properties file in the app's assets, loading the whole file on each call.
 */
package com.ralvalor.scservice.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class PropertyUtil {

    public static String getProperties(Context context, String name) {
        Properties props = new Properties();
        // This overload reads through a Reader using the platform default charset; the other
        // passes the raw stream, which Properties decodes as ISO-8859-1.
        try (InputStream inputStream = context.getAssets().open("appConfig.properties");
             BufferedReader in = new BufferedReader(new InputStreamReader(inputStream))) {
            props.load(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing asset or a read failure leaves props empty, so the result is then null, the
        // same as for an absent key.
        return props.getProperty(name);
    }

    public static String getProperties(Context context, String fileName, String name) {
        Properties props = new Properties();
        try (InputStream inputStream = context.getAssets().open(fileName)) {
            props.load(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return props.getProperty(name);
    }

}
