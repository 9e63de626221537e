package com.ralvalor.initvhsm.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class NetVhsmFileUtil {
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
        File randFile = new File(sdpath, randFilePath);
        return randFile;
    }

    public static File getWboxFile(Context context){
        if (!checkFileDir(context)){
            return null;
        }
        File sdpath = Environment.getExternalStorageDirectory();
        File wboxFile = new File(sdpath, wboxFilePath);
        return wboxFile;
    }

    public static File getKdatFile(Context context){
        if (!checkFileDir(context)){
            return null;
        }
        File sdpath = Environment.getExternalStorageDirectory();
        File kdatFile = new File(sdpath, kdatFilePath);
        return kdatFile;
    }

    public static File getInitConfigFile(Context context){
        if (!checkFileDir(context)){
            return null;
        }
        File sdpath = Environment.getExternalStorageDirectory();
        File initFile = new File(sdpath, initFilePath);
        return initFile;
    }

    public static File getIMEICfgFile(Context context){
        if (!checkFileDir(context)){
            return null;
        }
        File sdpath = Environment.getExternalStorageDirectory();
        File imeiFile = new File(sdpath, imeiCfgFilePath);
        return imeiFile;
    }


    private static boolean checkFileDir(Context context){
        File sdpath = Environment.getExternalStorageDirectory();

        File file = new File(sdpath, FILE_DIR);
        if(!file.exists()){
            return file.mkdirs();
        }else {
            return true;
        }
    }
}
