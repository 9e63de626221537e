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

    private static final String FILE_DIR = "xdja/vhsm/net/";

    public static File getRandFile(Context context) {
        if (!checkFileDir(context)) return null;
        File externalFilesDir = Environment.getExternalStorageDirectory();

        File file = new File(externalFilesDir, randFilePath);

        return file;
    }

    public static File getWboxFile(Context context) {
        if (!checkFileDir(context)) return null;
        File externalFilesDir = Environment.getExternalStorageDirectory();
        File file = new File(externalFilesDir, wboxFilePath);
        return file;
    }

    public static File getKdatFile(Context context) {
        if (!checkFileDir(context)) return null;
        File externalFilesDir = Environment.getExternalStorageDirectory();
        File file = new File(externalFilesDir, kdatFilePath);
        return file;

    }

    public static File getInitConfigFile(Context context) {
        if (!checkFileDir(context)) return null;
        File externalFilesDir = Environment.getExternalStorageDirectory();
        File file = new File(externalFilesDir, initFilePath);
        return file;
    }

    public static File getIMEICfgFile(Context context) {
        if (!checkFileDir(context)) return null;
        File externalFilesDir = Environment.getExternalStorageDirectory();
        File file = new File(externalFilesDir, imeiCfgFilePath);
        return file;
    }

    private static boolean checkFileDir(Context context) {
        File externalFilesDir = Environment.getExternalStorageDirectory();
        File dir = new File(externalFilesDir, FILE_DIR);
        if (!dir.exists()) {
            boolean ret = dir.mkdirs();
            return ret;
        }
        return true;
    }
}
