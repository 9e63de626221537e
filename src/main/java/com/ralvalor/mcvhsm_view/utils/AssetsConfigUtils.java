/*
 * Reads server and support endpoints and two boolean flags from a properties file in the app's
 * assets. The file is loaded once, on first use, into a Properties object held by a lazily created
 * singleton. Every getter goes through getProperties, so the first getter call triggers the asset
 * read through ContextCache's context.
 */
package com.ralvalor.mcvhsm_view.utils;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 默认配置文件
 */
public class AssetsConfigUtils {

    /**
     * The two flag keys are public; the endpoint keys are read only through their getters.
     */
    public static final String KEY_DEFAULT_CONFIG_SERVER_FLAG = "defaultConfigServerFlag";
    public static final String KEY_DEFAULT_SIGN_CERT_FLAG = "defaultSignCertFlag";

    private static final String KEY_SERVER_IP = "serverIp";
    private static final String KEY_SERVER_IP_PORT = "serverIpPort";
    private static final String KEY_SERVER_ADDRESS = "serverAddress";
    private static final String KEY_SERVER_ADDRESS_PORT = "serverAddressPort";
    private static final String KEY_SUPPORT_IP = "supportIp";
    private static final String KEY_SUPPORT_IP_PORT = "supportIpPort";

    private static final String ASSET_FILE_NAME = "vhsm_config.properties";

    private static AssetsConfigUtils instance;

    private volatile Properties properties;

    private AssetsConfigUtils() {

    }

    public static AssetsConfigUtils getInstance() {
        if (instance == null) {
            synchronized (AssetsConfigUtils.class) {
                if (instance == null) {
                    instance = new AssetsConfigUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when the key is absent.
     */
    public String getServerIp() {
        return getProperties().getProperty(KEY_SERVER_IP);
    }


    /**
     * A missing or empty entry gives 0; a non-numeric entry makes Integer.valueOf throw
     * NumberFormatException.
     */
    public int getServerIpPort() {
        int port = 0;
        String portStr = getProperties().getProperty(KEY_SERVER_IP_PORT);
        if (!TextUtils.isEmpty(portStr)) {
            port = Integer.valueOf(portStr);
        }
        return port;
    }

    public String getSupportIp() {
        return getProperties().getProperty(KEY_SUPPORT_IP);
    }


    /**
     * Same rule as getServerIpPort: 0 when absent or empty.
     */
    public int getSupportIpPort() {
        int port = 0;
        String portStr = getProperties().getProperty(KEY_SUPPORT_IP_PORT);
        if (!TextUtils.isEmpty(portStr)) {
            port = Integer.valueOf(portStr);
        }
        return port;
    }


    public String getServerAddress() {
        return getProperties().getProperty(KEY_SERVER_ADDRESS);
    }

    /**
     * Same rule again: 0 when absent or empty.
     */
    public int getServerAddressPort() {
        int port = 0;
        String portStr = getProperties().getProperty(KEY_SERVER_ADDRESS_PORT);
        if (!TextUtils.isEmpty(portStr)) {
            port = Integer.valueOf(portStr);
        }
        return port;
    }

    /**
     * Only the exact lowercase text true enables the flag; TRUE, yes or a missing key all give
     * false.
     */
    public boolean getDefaultSignCertFlag() {
        return "true".equals(getProperties().getProperty(KEY_DEFAULT_SIGN_CERT_FLAG, "false"));
    }

    public boolean getDefaultConfigServerFlag() {
        return "true".equals(getProperties().getProperty(KEY_DEFAULT_CONFIG_SERVER_FLAG, "false"));
    }

    /**
     * Double-checked load under the class lock, so concurrent first callers read the asset only
     * once.
     */
    private Properties getProperties() {
        if (this.properties == null) {
            synchronized (AssetsConfigUtils.class) {
                if (this.properties == null) {
                    Properties loaded = new Properties();
                    try {
                        InputStream inputStream = ContextCache.getContext().getAssets().open(ASSET_FILE_NAME);
                        loaded.load(inputStream);
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // Assigned in finally, so after a read failure the empty or partly filled
                        // set is kept for good and the asset is not read again.
                        properties = loaded;
                    }
                }
            }
        }
        return properties;
    }

}
