/*
 * Checks whether the device has a connected active network, and resolves host names to IP address
 * text.
 */
package com.ralvalor.mcvhsm_view.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class NetUtils {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The IP address a server name resolves to, or null.
     */
    public static String getIp(String address) {
        try {
            // getByName may do a DNS lookup, so this call can block; literal IP text is returned
            // in its standard form.
            return InetAddress.getByName(address).getHostAddress();
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
