/*
 * Locates the VHSM data files in a fixed folder under external storage. Each getter first makes
 * sure the folder exists, creating it if needed, and returns null if that fails. Otherwise it
 * returns a File for its own name inside the folder, without creating or checking the file itself.
 */
package com.ralvalor.initvhsm.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class NetVhsmFileUtil {
    /**
     * This path is relative to the external storage root, and every file path below is built from
     * this prefix.
     */
    private static final String FILE_DIR = "xdja/vhsm/net/";
    private static final String randFilePath = FILE_DIR + "rand.bin";
    private static final String initFilePath = FILE_DIR + "vhsm.lib";
    private static final String imeiCfgFilePath = FILE_DIR + "vhsm.cfg";
    private static final String wboxFilePath = FILE_DIR + "wbox.lib";
    private static final String kdatFilePath = FILE_DIR + "vhsm.dat";

    public static File getRandFile(Context context) {
        if (!checkFileDir(context)){
            return null;
        }
        File sdpath = Environment.getExternalStorageDirectory();
        return new File(sdpath, randFilePath);
    }

    public static File getWboxFile(Context context){
        if (!checkFileDir(context)){
            return null;
        }
        File sdpath = Environment.getExternalStorageDirectory();
        return new File(sdpath, wboxFilePath);
    }

    public static File getKdatFile(Context context){
        if (!checkFileDir(context)){
            return null;
        }
        File sdpath = Environment.getExternalStorageDirectory();
        return new File(sdpath, kdatFilePath);
    }

    public static File getInitConfigFile(Context context){
        if (!checkFileDir(context)){
            return null;
        }
        File sdpath = Environment.getExternalStorageDirectory();
        return new File(sdpath, initFilePath);
    }

    public static File getIMEICfgFile(Context context){
        if (!checkFileDir(context)){
            return null;
        }
        File sdpath = Environment.getExternalStorageDirectory();
        return new File(sdpath, imeiCfgFilePath);
    }


    private static boolean checkFileDir(Context context){
        File sdpath = Environment.getExternalStorageDirectory();

        File file = new File(sdpath, FILE_DIR);
        // mkdirs also creates missing parent folders; if it fails, it returns false and every
        // getter returns null.
        if(!file.exists()){
            return file.mkdirs();
        }else {
            return true;
        }
    }
}
