/*
 * Application class that, at process start, sets up crash capture and file logging under an
 * app-specific directory. Its getResources also forces resources onto a default configuration.
 */
package com.ralvalor.application;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.ralvalor.log.CrashHandler;
import com.ralvalor.log.LogUtils;

import java.io.File;

public class SafeKeyApp extends Application{
    public static final String TAG = "SafeKeyService";

    /**
     * A process-wide flag and its lock object, kept static so every component in the process
     * shares the same instances.
     */
    public static boolean isActivatingCard = false;
    public static Object activatingCardlock = new Object();

    @Override
    public void onCreate() {
        super.onCreate();

        String path = null;

        File iCacheDir = null;
        // The external app files directory is preferred. It is null when external storage is
        // unavailable, and then the internal files directory is used.
        iCacheDir = getExternalFilesDir(null);

        // 获取用于存储log文件的目录
        if (iCacheDir != null) {
            path = iCacheDir.getAbsolutePath();
        } else {
            iCacheDir = getFilesDir();
            if (iCacheDir != null) {
                path = iCacheDir.getAbsolutePath();
            }
        }

        // With no usable directory, neither the crash handler nor file logging is set up.
        if (path != null){
            CrashHandler.getInstance().init(getApplicationContext(), path + "/crash/");

            LogUtils.setWriteLevel(7);
            LogUtils.openLog(path + "/log");
        }
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config=new Configuration();
        config.setToDefaults();
        // This runs on every call, so each lookup resets the resource configuration to defaults
        // and ignores device settings such as font scale.
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }
}
