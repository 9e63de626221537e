/*
 * Appends timestamped lines to a named log file in a fixed directory on external storage, rotating
 * the file once it passes 1 MiB. The method is synchronized on the class, so concurrent callers do
 * not interleave the size check, rename and append. Any exception is caught and ignored, so a
 * failed write loses that line silently.
 */
package com.ralvalor.nfcoperate.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 文件日志
 */
public class FileLogger {
    private static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    private static final String PACKAGE_NAME = "com.ralvalor.nfcoperate";

    /**
     * 文件日志程序入口
     * @param content
     * @param fileName
     */
    public static synchronized void saveLog(String content, String fileName){

        //生成文件日志格式
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        StringBuffer sb = new StringBuffer();


        try {
            // Each entry becomes one line: local time, two spaces, a colon, two spaces, then the
            // content.
            sb.append(format.format(new Date()) + "  :  " + content + "\n");

            //生成目录
            String logPath = SDCARD_PATH + "/" + PACKAGE_NAME + "/files/log";
            File logDestPath = new File(logPath);
            if (!logDestPath.exists()){
                // The result of mkdirs is not checked, so a failure shows up only when the file is
                // created or opened below.
                logDestPath.mkdirs();
            }

            //检查日志文件
            File f = new File(logPath + "/" + fileName);
            if (!f.exists()){
                f.createNewFile();
            }else{
                //文件大于1M(1024x1024)时
                if (f.length() > 1048576){
                    // One earlier generation is kept: the old backup is deleted first so renameTo
                    // can succeed, then the current file moves to fileName plus "_old.log".
                    File old = new File(logPath + "/" + fileName + "_old.log");
                    if (old.exists()){
                        old.delete();
                    }
                    f.renameTo(old);
                    // After a successful rename f no longer exists and this does nothing; if the
                    // rename failed, the oversized file is removed, so logging restarts in an
                    // empty file either way.
                    f.delete();
                    f.createNewFile();
                }
            }

            //设置追加模式为true
            FileOutputStream fos = new FileOutputStream(f,true);
            try {
                //以字节数组的形式b写入
                byte[] b = sb.toString().getBytes();
                //写入
                fos.write(b);
            } finally {
                //关闭操作
                fos.close();
            }
        }catch (Exception e){ }
    }
}
