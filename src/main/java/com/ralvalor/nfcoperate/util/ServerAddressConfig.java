/*
 * Holds the server IP and port under the ServerIP and ServerPort keys of nfcseraddress.properties.
 */
package com.ralvalor.nfcoperate.util;

import android.content.Context;

/**
 * server address config file
 */
public class ServerAddressConfig extends PropertiesConfig {
    @Property2(value = "ServerIP")
    public String serverIp;
    @Property2(value = "ServerPort")
    public int serverPort;

    public ServerAddressConfig(Context context) {
        super(context, "nfcseraddress.properties");
    }
}
