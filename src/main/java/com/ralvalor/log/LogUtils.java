/*
 * Static logger that sends messages to logcat and, once openLog has set a file, appends
 * timestamped lines to <dir>/<fileName>.log. File output stays off until openLog succeeds, and
 * closeLog only drops the reference, returning the logger to logcat-only output. When the file
 * grows past fileSize, the current log is renamed to the _old.log name, replacing any earlier one,
 * and an empty file is started at the original path. The public static fields are shared
 * configuration that log reads on every call.
 */
package com.ralvalor.log;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtils {

    /**
     * Levels compare against writeLevel, and a message reaches the file only when its level is at
     * most writeLevel. With the DEBUG default of 7, both levels are written; with ERROR, 3, only
     * errors are written.
     */
    public static final int ERROR = 3;
    public static final int DEBUG = 7;

    public static int writeLevel = DEBUG;//默认写等级

    public static String TAG = "SafeKeyService";//log tag
    public static String fileName = "SafeKeyService";//文件名

    /**
     * Rotation threshold in bytes: 1,048,576.
     */
    public static long fileSize = 1024 * 1024;//文件大小1MB

    public static File logFile;
    public static String dirPath = "";

    public static int getWriteLevel() {
        return writeLevel;
    }

    public static void setWriteLevel(int writeLevel) {
        LogUtils.writeLevel = writeLevel;
    }

    /**
     * @param path dir path
     * @return file
     */
    public static File openLog(String path) {
        // dirPath is updated on every call, before the early return, and rotation builds the
        // _old.log path from it.
        dirPath = path;
        if (null != logFile) {
            return logFile;
        }
        File fileDir = new File(path);
        if (!fileDir.exists()) {
            // If the directory cannot be created, createNewFile throws, null is returned and
            // logFile stays unset.
            fileDir.mkdirs();
        }
        File file = new File(path + "/" + fileName + ".log");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        logFile = file;
        return file;
    }

    public static void closeLog() {
        if (null != logFile) {
            logFile = null;
        }
    }

    /**
     * 写日志
     *
     * @param level 日志级别
     * @param info  写入内容
     */
    public static synchronized void log(int level, String info) {
        // Null or empty messages are dropped before reaching either logcat or the file.
        if (null == info || info.equals("")) {
            return;
        }
        // Levels other than DEBUG and ERROR skip logcat but can still reach the file if they are
        // at most writeLevel.
        if (level == DEBUG) {
            Log.d(TAG, info);
        } else if (level == ERROR) {
            Log.e(TAG, info);
        }
        if (null == logFile) {
            return;
        }
        //当前级别大于写等级，返回
        if (level > writeLevel) {
            return;
        }
        //当文件大于1M， 保留上次日志，新建本次日志
        if (logFile.length() > fileSize) {
            File oldFile = new File(dirPath + "/" + fileName + "_old.log");
            if (oldFile.exists()) {
                //删除已有的上次日志
                oldFile.delete();
            }
            //将之前的重命名
            logFile.renameTo(oldFile);
            //删除之前的
            logFile.delete();
            try {
                // logFile still names the original path after the rename, so this recreates an
                // empty file there for new entries.
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
        // Each entry is local time as yyyy-MM-dd HH:mm:ss, then " : ", the message and a newline,
        // encoded as UTF-8.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = simpleDateFormat.format(new Date());
        StringBuffer s = new StringBuffer();
        s.append(date + " : " + info + "\n");
        try {
            // Opens in append mode and closes after every message; I/O errors are only printed, so
            // logging never throws to the caller.
            FileOutputStream fileOutputStream = new FileOutputStream(logFile, true);
            try {
                fileOutputStream.write(s.toString().getBytes("utf-8"));
            } finally {
                fileOutputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    public static synchronized void d(String info) {
        log(DEBUG, info);
    }

    public static synchronized void e(String info) {
        log(ERROR, info);
    }


    /**
     * byte数组转String
     *
     * @return 转换后的数据
     */
    public static synchronized String byte2string(byte[] data, int size) {

        // Formats the first size bytes as two lowercase hex digits each, so {0x0A, 0xFF} with size
        // 2 gives "0aff"; size must not exceed data.length.
        String result = "";
        for (int i = 0; i < size; i++) {
            result += String.format("%02x", data[i]);
        }

        return result;
    }
}
