/*
 * Client-side wrapper over ForLogProvider. A single shared instance turns each operation into a
 * ContentResolver.call on a URI built from the caller's package name. It then converts the
 * returned Bundle into an int, a String or a Pair. A null bundle or a missing key becomes -1 or an
 * empty path. The start, stop and cleanup calls ignore the reply and always return 0.
 */
package com.ralvalor.safekeyservice.forlog.jar;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import com.ralvalor.safekeyservice.forlog.ForLogProvider;

/**
 * 通用jar包文件
 */
public class JarForLog {

    private static JarForLog instance;

    private JarForLog(){}

    public static JarForLog getInstance(){
        // Lazy singleton with double-checked locking; the class holds no fields, so callers only
        // share the instance.
        if(instance == null){
            synchronized (JarForLog.class){
                if(instance == null){
                    instance = new JarForLog();
                }
            }
        }
        return instance;
    }

    /**
     * 获取启动标识
     * @return 标识flag
     *          1--true, -1--false或error
     */
    public int getIsOnceLogging(Context context){
        int flag = 0;

        ContentResolver resolver = context.getContentResolver();
        Bundle bundle = resolver.call(getUri(context), ForLogProvider.KEY_isOnceLogging, "", null);

        if(bundle != null) {
            boolean flagRet = bundle.getBoolean(ForLogProvider.KEY_flagOnceLog);
            Log.d("forLog", "bundle-flag: " + flagRet);
            // The result is 1 when the provider reports the flag set and -1 otherwise. A null
            // bundle also gives -1, so the initial 0 is never returned.
            flag = flagRet ? 1 : -1;
        }
        else{
            flag = -1;
        }
        return flag;
    }

    /**
     * 开启log
     * @param context 上下文
     * @return 固定返回0
     */
    public int startOnceLog(Context context){
        int flag = 0;
        ContentResolver resolver = context.getContentResolver();
        // The provider's ret, which is 1 when logging is already running, is discarded here.
        resolver.call(getUri(context), ForLogProvider.KEY_startOnceLog, "", null);
        return flag;
    }

    /**
     * 关闭log打印
     * @param context 上下文
     * @return 固定返回0
     */
    public int stopOnceLog(Context context){
        int flag = 0;
        ContentResolver resolver = context.getContentResolver();
        // The provider kills its own process shortly after stopping, so a later call starts it
        // again with the flag false.
        resolver.call(getUri(context),  ForLogProvider.KEY_stopOnceLog, "", null);
        return flag;
    }

    /**
     * 获取log日志下载目录
     * @param context 上下文
     * @return 日志目录,失败时为空字符串
     */
    public String getLogFilePath(Context context){
        String dir = "";
        ContentResolver resolver = context.getContentResolver();
        Bundle bundle = resolver.call(getUri(context),  ForLogProvider.KEY_getLogFilePath, "", null);
        if(bundle == null){
            // A null bundle, such as the base call's reply to an empty method, yields the empty
            // string.
            return dir;
        }
        // Both keys must be present; otherwise the empty default is kept.
        if(bundle.containsKey(ForLogProvider.KEY_ret) &&
                bundle.containsKey(ForLogProvider.KEY_logFilePath)) {
            dir = bundle.getString(ForLogProvider.KEY_logFilePath);
        }
        return dir;
    }

    /**
     * 调用清理log下载路径下的文件方法
     * @param context 上下文
     * @return 固定返回0
     */
    public int autoDelLogFile(Context context){
        int flag = 0;
        ContentResolver resolver = context.getContentResolver();
        // The 0 says nothing about the deletion, which happens later in ForLogJobScheduleService.
        resolver.call(getUri(context),  ForLogProvider.KEY_autoDelLogFile, "", null);
        return flag;
    }


    /**
     * 调用压缩需要上报的日志文件,返回压缩后的压缩文件
     * @param context 上下文
     * @return <flag, 压缩文件路径>
     *          flag为0, 则第二个参数为压缩路径
     */
    public Pair<Integer, String> zipNeedUploadLogFiles(Context context){
        int flag = 0;
        String zipPath = "";
        ContentResolver resolver = context.getContentResolver();
        Bundle bundle = resolver.call(getUri(context), ForLogProvider.KEY_zipNeedUploadLogFiles, "", null);
        if(bundle == null) {
            flag = -1;
        }
        else {
            // A missing ret defaults to -1. Any nonzero code is passed through with an empty path.
            flag = bundle.getInt(ForLogProvider.KEY_ret, -1);
            if(flag == 0){
                zipPath = bundle.getString(ForLogProvider.KEY_zipNeedUploadLogFiles);
            }
        }
        return Pair.create(flag, zipPath);
    }

    private Uri getUri(Context context){
        return Uri.parse("content://" + context.getPackageName() +".forlog.ForLogProvider");
    }
}
