/*
 * Turns host names into IP address strings. url2Ip resolves a name through InetAddress, and
 * isIpAdress tests for a dotted IPv4 form. getIpUrlFromRealmInUrl cuts the host out of an http or
 * https URL with realmEndFrom, resolves it unless it is already an address, and rebuilds the URL
 * around the result.
 */
package com.ralvalor.safekeyjar.util;

import android.util.Log;

import java.net.InetAddress;
import java.util.regex.Pattern;

public class UrlToIpUtils {

    public static String TAG = "UrlToIpUtils";

    /**
     * getByName blocks for a DNS lookup unless the name is an address literal. Any failure is
     * logged and gives null, and an empty or null name gives a loopback address.
     */
    public static String url2Ip(String strDomain) {
        Log.v(TAG, "url2Ip start()!");
        String strIPAddress;
        try {
            Log.v(TAG, "url2Ip before InetAddress.getByName()");
            InetAddress ia = InetAddress.getByName(strDomain);
            Log.v(TAG, "url2Ip before getHostAddress()");
            strIPAddress = ia.getHostAddress();
        } catch (Exception e) {
            Log.v(TAG, "url2Ip error()!");
            e.printStackTrace();
            return null;
        }
        Log.v(TAG, "IPAddress = " + strIPAddress);
        return strIPAddress;
    }

    public static boolean isIpAdress(String str) {
        Pattern pattern = Pattern.compile("^((\\d|[1-9]\\d|1\\d\\d|2[0-4]\\d|25[0-5]|[*])\\.){3}(\\d|[1-9]\\d|1\\d\\d|2[0-4]\\d|25[0-5]|[*])$");
        return pattern.matcher(str).matches();
    }

    /**
     * Swaps the host of an http or https URL for its address and keeps everything from the first
     * ':' or '/' after the scheme, such as the port and path. With neither scheme, realm stays
     * empty and no scheme is prefixed.
     */
    public static String getIpUrlFromRealmInUrl(String uri) {
        Log.v(TAG, "getIpUrlFromRealmInUrl() start! url =[" + uri);
        String realm = "";
        int realmEnd = -1;
        StringBuilder ipurl = new StringBuilder();

        if (uri.startsWith("https://")) {
            realmEnd = realmEndFrom(uri, 8);
            if (realmEnd == -1) {
                realm = uri.substring(8);
            } else {
                realm = uri.substring(8, realmEnd);
            }
            ipurl.append("https://");
            Log.v(TAG, "https realm = [" + realm);
        } else if (uri.startsWith("http://")) {
            realmEnd = realmEndFrom(uri, 7);
            if (realmEnd == -1) {
                realm = uri.substring(7);
            } else {
                realm = uri.substring(7, realmEnd);
            }
            ipurl.append("http://");
            Log.v(TAG, "http realm = [" + realm);
        }


        String ip;
        if (!isIpAdress(realm)) {
            Log.v(TAG, "isIpAdress = [false");
            ip = url2Ip(realm);
        } else {
            Log.v(TAG, "isIpAdress = [true");
            ip = realm;
        }

        Log.v(TAG, "Ip = [" + ip);

        // A failed lookup leaves ip null, which StringBuilder appends as the text "null".
        ipurl.append(ip);
        // without a port or path the realm already runs to the end of the url
        if (realmEnd != -1) {
            ipurl.append(uri.substring(realmEnd));
        }
        Log.v(TAG, "ipUrl = [" + ipurl.toString());

        return ipurl.toString();
    }

    /**
     * Returns whichever of the first ':' and the first '/' from start comes earlier, or -1 when
     * neither occurs; a ':' after the first '/' is ignored.
     */
    private static int realmEndFrom(String uri, int start) {
        int colon = uri.indexOf(":", start);
        int slash = uri.indexOf("/", start);
        if (colon == -1 || (slash != -1 && slash < colon)) {
            return slash;
        }
        return colon;
    }
}
