/*
 * Builds a ServerAddressConfig, then overwrites its IP and port with values read through
 * PropertiesFile from the same properties file.
 */
package com.ralvalor.nfcoperate.util;

import android.content.Context;

/**
 * server address loader
 */
public class ServerAddressLoader {

    public static ServerAddressConfig load(Context context){
        PropertiesFile propertiesFile = new PropertiesFile(context,"nfcseraddress.properties");
        String serverIp=propertiesFile.readProperty("ServerIP");
        String serverPort=propertiesFile.readProperty("ServerPort");
        ServerAddressConfig serverAddressConfig=new ServerAddressConfig(context);
        // Empty values keep what the config constructor set; a non-numeric port makes
        // Integer.valueOf throw NumberFormatException out of load.
        if(StringUtil.isNotEmpty(serverIp)){
            serverAddressConfig.serverIp=serverIp;
        }
        if(StringUtil.isNotEmpty(serverPort)){
            serverAddressConfig.serverPort=Integer.valueOf(serverPort);
        }
        return serverAddressConfig;
    }
}
