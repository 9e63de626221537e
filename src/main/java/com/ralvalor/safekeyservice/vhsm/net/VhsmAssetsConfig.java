/*
 * Reads server and flag settings from the vhsm_config.properties asset. The file is loaded on
 * first use, and every later lookup is served from the cached Properties. A lazily created
 * singleton holds that cache, and both the instance and the Properties are created under a lock on
 * the class, with a second null check inside the lock.
 */
package com.ralvalor.safekeyservice.vhsm.net;

import android.text.TextUtils;

import com.ralvalor.safekeyservice.ChipManagerDelegate;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class VhsmAssetsConfig {
    public static final String KEY_DEFAULT_SIGN_CERT_FLAG = "defaultSignCertFlag";
    public static final String KEY_DEFAULT_CONFIG_SERVER_FLAG = "defaultConfigServerFlag";

    private static final String KEY_SERVER_ADDRESS = "serverAddress";
    private static final String KEY_SERVER_ADDRESS_PORT = "serverAddressPort";
    private static final String KEY_SERVER_IP = "serverIp";
    private static final String KEY_SERVER_IP_PORT = "serverIpPort";
    private static final String ASSET_FILE_NAME = "vhsm_config.properties";

    private static VhsmAssetsConfig instance;

    private volatile Properties properties;

    private VhsmAssetsConfig() {
    }

    public static VhsmAssetsConfig getInstance() {
        if (instance == null) {
            synchronized (VhsmAssetsConfig.class) {
                if (instance == null) {
                    instance = new VhsmAssetsConfig();
                }
            }
        }
        return instance;
    }

    public String getServerIp() {
        return getProperties().getProperty(KEY_SERVER_IP);
    }

    public int getServerIpPort() {
        String serverPort = getProperties().getProperty(KEY_SERVER_IP_PORT);
        // An absent or empty value gives 0. Text that is not an integer makes Integer.valueOf
        // throw NumberFormatException to the caller. For example, a value of 8443 gives 8443.
        return TextUtils.isEmpty(serverPort) ? 0 : Integer.valueOf(serverPort);
    }

    public String getServerAddress() {
        return getProperties().getProperty(KEY_SERVER_ADDRESS);
    }

    public int getServerAddressPort() {
        String serverPort = getProperties().getProperty(KEY_SERVER_ADDRESS_PORT);
        return TextUtils.isEmpty(serverPort) ? 0 : Integer.valueOf(serverPort);
    }

    public boolean getDefaultSignCertFlag() {
        // Only the exact lowercase text true gives true. An absent key reads as false, and values
        // such as TRUE or yes also give false.
        return "true".equals(getProperties().getProperty(KEY_DEFAULT_SIGN_CERT_FLAG, "false"));
    }

    public boolean getDefaultConfigServerFlag() {
        return "true".equals(getProperties().getProperty(KEY_DEFAULT_CONFIG_SERVER_FLAG, "false"));
    }

    /**
     * The volatile field lets a thread that skips the lock see a fully filled Properties, because
     * the local copy is filled first and assigned only at the end.
     */
    private Properties getProperties() {
        if (properties == null) {
            synchronized (VhsmAssetsConfig.class) {
                if (properties == null) {
                    Properties loaded = new Properties();
                    try {
                        // The field is assigned once loading ends and is never cleared. If opening
                        // or reading the asset fails, the empty or partly filled Properties stays
                        // cached and is never retried.
                        InputStream in = ChipManagerDelegate.Companion.getInstance().getContext().getAssets().open(ASSET_FILE_NAME);
                        loaded.load(in);
                        in.close();
                    } catch (IOException e) {
                        // A missing or unreadable asset is only logged. Callers then get null from
                        // the string getters, 0 from the port getters and false from both flags.
                        e.printStackTrace();
                    } finally {
                        properties = loaded;
                    }
                }
            }
        }
        return properties;
    }
}
