/*
 * Builds File handles for fixed files under one directory on the device's shared external storage,
 * and creates that directory on demand. Each getter first calls checkFileDir and returns null if
 * the directory is missing and cannot be created. Otherwise it returns the path without creating
 * or checking the file itself.
 */
package com.ralvalor.mcinitvhsm.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 关于文件读取，创建的工具类
 *
 */

public class NetVhsmFileUtil {

    private static final String initFilePath = "xdja/vhsm/net/vhsm.lib";
    private static final String imeiCfgFilePath = "xdja/vhsm/net/vhsm.cfg";
    private static final String wboxFilePath = "xdja/vhsm/net/wbox.lib";
    //kdat文件
    private static final String kdatFilePath = "xdja/vhsm/net/vhsm.dat";
    //rand文件
    private static final String randFilePath = "xdja/vhsm/net/rand.bin";

    /**
     * This must stay the parent of every path above, because checkFileDir creates only this
     * directory.
     */
    private static final String FILE_DIR = "xdja/vhsm/net/";

    public static File getRandFile(Context context) {
        if (!checkFileDir(context)) return null;
        // This is the shared external storage root, not an app-private files directory; the
        // Context argument is not used.
        File externalFilesDir = Environment.getExternalStorageDirectory();

        return new File(externalFilesDir, randFilePath);
    }

    public static File getWboxFile(Context context) {
        if (!checkFileDir(context)) return null;
        File externalFilesDir = Environment.getExternalStorageDirectory();
        return new File(externalFilesDir, wboxFilePath);
    }

    public static File getKdatFile(Context context) {
        if (!checkFileDir(context)) return null;
        File externalFilesDir = Environment.getExternalStorageDirectory();
        return new File(externalFilesDir, kdatFilePath);

    }

    public static File getInitConfigFile(Context context) {
        if (!checkFileDir(context)) return null;
        File externalFilesDir = Environment.getExternalStorageDirectory();
        return new File(externalFilesDir, initFilePath);
    }

    public static File getIMEICfgFile(Context context) {
        if (!checkFileDir(context)) return null;
        File externalFilesDir = Environment.getExternalStorageDirectory();
        return new File(externalFilesDir, imeiCfgFilePath);
    }

    /**
     * mkdirs also creates any missing parents; a false result here makes every getter return null.
     */
    private static boolean checkFileDir(Context context) {
        File externalFilesDir = Environment.getExternalStorageDirectory();
        File dir = new File(externalFilesDir, FILE_DIR);
        if (!dir.exists()) {
            return dir.mkdirs();
        }
        return true;
    }
}
