/*
 * Exposes the log controls to other components through ContentProvider.call. call picks a private
 * handler by the method string, and each handler returns a Bundle with an int under "ret".
 * Starting a capture launches ForLogService, cleanup is handed to ForLogJobScheduleService, and
 * the path and zip requests go straight to LogcatUtils. The started flag lives only in this
 * instance's memory. Stopping clears it and then kills the process, so the next call finds it
 * false. onCreate also keeps a static Context for classes that have none. The table methods do
 * nothing.
 */
package com.ralvalor.safekeyservice.forlog;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.ralvalor.safekeyservice.forlog.utils.LogcatUtils;

/**
 * 透传log接口类
 */

public class ForLogProvider extends ContentProvider {

    /**
     * 该静态变量方便其他类获取Context
     */
    private static Context context;

    /**
     * Returns the context captured in onCreate; it is null until this provider has been created in
     * the process.
     */
    public static Context getStaticContext(){
        return context;
    }

    @Override
    public boolean onCreate() {
        // Stored statically so that classes without their own Context can reach one through
        // getStaticContext.
        context = getContext();
        return false;
    }
    //flag
    private boolean flagOnceLog = false;

    //方法标识
    public static final String KEY_isOnceLogging = "isOnceLogging";
    /**
     * These are the method names callers pass to call; JarForLog sends the same constants.
     */
    public static final String KEY_startOnceLog = "startOnceLog";
    public static final String KEY_stopOnceLog = "stopOnceLog";
    public static final String KEY_getLogFilePath = "getLogFilePath";
    public static final String KEY_autoDelLogFile = "autoDelLogFile";
    public static final String KEY_zipNeedUploadLogFiles = "zipNeedUploadLogFiles";

    //返回值标识
    public static final String KEY_flagOnceLog = "flagOnceLog";
    /**
     * Values under ret are 0 for success, 1 for a repeated start, -1 for an unknown method, or the
     * code from the zip step.
     */
    public static final String KEY_ret = "ret";
    public static final String KEY_logFilePath = "logFilePath";


    /**
     * 透传接口类
     * @param method 方法标识
     * @param arg 暂时预留的参数
     * @param extras 其他额外的参数
     * @return 执行结果
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {

        //若method为空，则交由父类处理
        if(TextUtils.isEmpty(method)){
            // The base ContentProvider.call returns null, which JarForLog treats as a failure.
            return super.call(method, arg, extras);
        }

        //若method不为空，则根据method查看执行对应的方法
        if(method.equals(KEY_isOnceLogging)){//获取标志
            return getIsOnceLogging();
        }
        else if(method.equals(KEY_startOnceLog)){//开始logcat
            return startOnceLog();
        }
        else if(method.equals(KEY_stopOnceLog)){//停止logcat
            return stopOnceLog();
        }
        else if(method.equals(KEY_getLogFilePath)){//返回日志文件路径
            return getLogFilePath();
        }
        else if(method.equals(KEY_autoDelLogFile)){//调用自动删除日志方法
            return autoDelLogFile();
        }
        else if(method.equals(KEY_zipNeedUploadLogFiles)){//调用压缩日志文件方法
            return zipNeedUploadLogFiles();
        }
        else{//返回无此方法
            // An unknown name gets ret -1 and no other keys.
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_ret, -1);
            return bundle;
        }
    }

    //获取标志
    private Bundle getIsOnceLogging(){
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ret, 0);
        // The flag starts false in each new process, so after stopOnceLog kills the process it
        // reads false again.
        bundle.putBoolean(KEY_flagOnceLog, this.flagOnceLog);
        return bundle;
    }

    //开始logcat
    private Bundle startOnceLog(){
        Bundle bundle = new Bundle();
        // A second start while the flag is set returns 1 and does not start the service again.
        if(this.flagOnceLog){//重复点击返回1
            bundle.putInt(KEY_ret, 1);
        }
        else{//初次点击返回0,标志改为true,并启动服务
            this.flagOnceLog = true;
            bundle.putInt(KEY_ret, 0);

            Intent intent = new Intent();
            intent.setClass(this.getContext(), ForLogService.class);
            // The extra uses ForLogJobScheduleService.KEY_method ("method") as its key, with
            // "startOnceLog" as the value.
            intent.putExtra(ForLogJobScheduleService.KEY_method, "startOnceLog");
            this.getContext().startService(intent);
        }
        Log.d("forLog", "startOnceLog: " + this.flagOnceLog);
        return bundle;
    }

    //停止logcat
    private Bundle stopOnceLog(){
        //停止服务
        Bundle bundle = new Bundle();
        // ret is 0 even if the service was not running.
        bundle.putInt(KEY_ret, 0);

        Intent intent = new Intent();
        intent.setClass(this.getContext(), ForLogService.class);
        this.getContext().stopService(intent);

        //标志flag
        this.flagOnceLog = false;

        //停止服务的同时杀死进程
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // The 200 ms pause gives call time to return this bundle before killProcess ends
                // this provider's own process.
                SystemClock.sleep(200);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        t.start();

        return bundle;
    }

    //返回日志文件路径
    private Bundle getLogFilePath(){
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ret, 0);
        // The directory comes straight from LogcatUtils, and ret is 0 whatever the value is.
        bundle.putString(KEY_logFilePath, LogcatUtils.getLogFileDirectory());
        return bundle;
    }

    //调用日志自动删除方法
    private Bundle autoDelLogFile(){
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ret, 0);

        Intent intent = new Intent();
        intent.setClass(this.getContext(), ForLogJobScheduleService.class);
        intent.putExtra(ForLogJobScheduleService.KEY_method, "autoDelLogFile");
        // The cleanup runs later in the IntentService, so ret 0 only means the intent was sent,
        // not that any files were deleted.
        this.getContext().startService(intent);
        return bundle;
    }
    /**
     * 压缩拷贝文件
     * @return 压缩结果及压缩文件路径
     */
    private Bundle zipNeedUploadLogFiles(){
        Bundle bundle = new Bundle();
        Pair<Integer, String> pair = LogcatUtils.zipNeedUploadLogFiles();
        // ret carries the zip code. The path is stored under the method's own key, and only when
        // the code is 0.
        bundle.putInt(KEY_ret, pair.first);
        if(pair.first == 0){
            bundle.putString(KEY_zipNeedUploadLogFiles, pair.second);
        }
        return bundle;
    }

    @Override
    public String getType(Uri uri) {
        // The provider offers no data table, so these overrides only return null or 0.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }
}
