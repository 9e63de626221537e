/*
 * Reads settings from a properties file bundled in the app's assets; here that is the UAC server
 * endpoint. One instance holds a context. The file is loaded on the first property request and
 * kept for later requests.
 */
package com.ralvalor.aarwoyun;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class WoYunConfig {

    private static volatile WoYunConfig instance;

    private WoYunConfig(Context ctx) {

        // Keeping the application context means the singleton does not hold a shorter-lived
        // context. The passed context is used only when the application context is null.
        this.context = ctx.getApplicationContext();
        if (this.context == null) {
            this.context = ctx;
        }
        if (this.context == null) {
            throw new NullPointerException("Context is null.");
        }
    }

    /**
     * Only the context from the first call is used; later arguments are ignored.
     */
    public static WoYunConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (WoYunConfig.class) {
                if (instance == null) {
                    instance = new WoYunConfig(context);
                }
            }
        }
        return instance;
    }

    public static final String ASSET_FILE_NAME = "WoYun.properties";

    public static final String KEY_APP_ENDPOINT_UAC = "serverAppEndPoint";

    private volatile Properties properties;
    private Context context;

    public String getUacServerAddress() {
        Properties pps = getProperties();
        // Null when the key is absent or the file could not be read.
        return pps.getProperty(KEY_APP_ENDPOINT_UAC);
    }

    private Properties getProperties() {
        if (properties == null) {
            synchronized (WoYunConfig.class) {
                if (properties == null) {
                    Properties loaded = new Properties();
                    try {
                        InputStream in = context.getAssets().open(ASSET_FILE_NAME);
                        loaded.load(in);
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    properties = loaded;
                }
            }
        }
        return properties;
    }




}
