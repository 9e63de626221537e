/*
 * Stores the server endpoint chosen at run time in the private SharedPreferences store named
 * data.xml, and decides which endpoint requests use. getIpOrAddressAndPort reads the saved type.
 * An empty type falls back to the bundled VhsmAssetsConfig values, the text initAddress selects
 * the saved address and its port, and any other value selects the saved IP and its port. The file
 * helpers pass through to NetVhsmFileUtil, and isAllInitFileExist combines four of them.
 */
package com.ralvalor.safekeyservice.vhsm.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import com.ralvalor.initvhsm.utils.NetVhsmFileUtil;
import com.ralvalor.safekeyservice.ChipManagerDelegate;

import java.io.File;

public class VhsmFileConfig {

    public static final String NAME_SHARED = "data.xml";
    public static final String KEY_initIp = "initIp";
    public static final String KEY_initPort = "initPort";
    public static final String KEY_initAddress = "initAddress";
    public static final String KEY_initAddressPort = "initAddressPort";
    /**
     * The stored type is compared with the text of KEY_initAddress itself. That exact text selects
     * the address pair, and any other non-empty text selects the IP pair.
     */
    public static final String KEY_initType = "initType";

    public static String getIP(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(NAME_SHARED, Context.MODE_PRIVATE);
        return preferences.getString(KEY_initIp, "");
    }

    public static int getPort(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(NAME_SHARED, Context.MODE_PRIVATE);
        // An unsaved port reads as -1. When a type is saved, getIpOrAddressAndPort returns that -1
        // without falling back to the asset.
        return preferences.getInt(KEY_initPort, -1);
    }

    public static String getAddress(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(NAME_SHARED, Context.MODE_PRIVATE);
        return preferences.getString(KEY_initAddress, "");
    }

    public static int getAddressPort(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(NAME_SHARED, Context.MODE_PRIVATE);
        return preferences.getInt(KEY_initAddressPort, -1);
    }

    public static String getType(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(NAME_SHARED, Context.MODE_PRIVATE);
        return preferences.getString(KEY_initType, "");
    }

    public static void saveIP(Context context, String ip) {
        SharedPreferences preferences = context.getSharedPreferences(NAME_SHARED, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(KEY_initIp, ip);
        // commit writes the change to storage synchronously on the calling thread before
        // returning, so avoid calling it from the main thread in tight loops.
        edit.commit();
    }

    public static void savePort(Context context, int port) {
        SharedPreferences preferences = context.getSharedPreferences(NAME_SHARED, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(KEY_initPort, port);
        edit.commit();
    }

    public static void saveAddress(Context context, String address) {
        SharedPreferences preferences = context.getSharedPreferences(NAME_SHARED, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(KEY_initAddress, address);
        edit.commit();
    }

    public static void saveAddressPort(Context context, int port) {
        SharedPreferences preferences = context.getSharedPreferences(NAME_SHARED, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(KEY_initAddressPort, port);
        edit.commit();
    }

    public static void saveType(Context context, String type) {
        SharedPreferences preferences = context.getSharedPreferences(NAME_SHARED, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(KEY_initType, type);
        edit.commit();
    }

    /**
     * NetRepositoryASync calls this for every request, so a saveType, saveIP or saveAddress call
     * takes effect on the next request without a restart.
     */
    public static Pair<String, Integer> getIpOrAddressAndPort() {
        Context context = ChipManagerDelegate.Companion.getInstance().getContext();
        String type = getType(context);

        String serverIpOrAddress;
        int serverPort;

        // With no saved type, the endpoint comes from the bundled asset only; saved IP and address
        // values are ignored.
        if (TextUtils.isEmpty(type)) {
            serverIpOrAddress = VhsmAssetsConfig.getInstance().getServerIp();
            serverPort = VhsmAssetsConfig.getInstance().getServerIpPort();
            // The asset IP is preferred. getServerIpPort returns 0, not -1, when its key is
            // absent, so this fallback to the asset address runs on an empty IP, an absent port
            // or a literal -1 in the file.
            if (TextUtils.isEmpty(serverIpOrAddress) || serverPort == 0 || serverPort == -1) {
                serverIpOrAddress = VhsmAssetsConfig.getInstance().getServerAddress();
                serverPort = VhsmAssetsConfig.getInstance().getServerAddressPort();
            }
        } else if (type.equals(KEY_initAddress)) {
            serverIpOrAddress = getAddress(context);
            serverPort = getAddressPort(context);
        } else {
            // Any other non-empty type, such as initIp, uses the saved IP and port, and each one
            // defaults when it was never saved.
            serverIpOrAddress = getIP(context);
            serverPort = getPort(context);
        }
        // Pair.create boxes the int port into the Integer second.
        return Pair.create(serverIpOrAddress, serverPort);
    }

    public static File getRandFile(Context context) {
        return NetVhsmFileUtil.getRandFile(context);
    }

    public static File getWboxFile(Context context) {
        return NetVhsmFileUtil.getWboxFile(context);
    }

    public static File getKdatFile(Context context) {
        return NetVhsmFileUtil.getKdatFile(context);
    }

    public static File getInitConfigFile(Context context) {
        return NetVhsmFileUtil.getInitConfigFile(context);
    }

    /**
     * All four files must be non-null and must exist. The && chain does every null check first, so
     * exists is only called once all four are non-null.
     */
    public static boolean isAllInitFileExist(Context context) {
        // Each lookup gets the application context of the context passed in, not the context
        // itself.
        File rand = getRandFile(context.getApplicationContext());
        File wbox = getWboxFile(context.getApplicationContext());
        File kdat = getKdatFile(context.getApplicationContext());
        File initConfig = getInitConfigFile(context.getApplicationContext());
        boolean haveFiles = rand != null
                && wbox != null
                && kdat != null
                && initConfig != null
                && rand.exists()
                && wbox.exists()
                && kdat.exists()
                && initConfig.exists();
        return haveFiles;
    }
}
