/*
 * Runs log-file cleanup off the caller's thread. As an IntentService it handles queued intents one
 * at a time on its worker thread. onHandleIntent reads the "method" string extra and, when it
 * equals "autoDelLogFile", calls LogcatUtils.autoDelOlderLogFile. Any exception from the cleanup
 * is printed and swallowed.
 */
package com.ralvalor.safekeyservice.forlog;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.ralvalor.safekeyservice.forlog.utils.LogcatUtils;

public class ForLogJobScheduleService extends IntentService {
    //方法标识
    public static final String KEY_method = "method";//-----------用于在intent之间传递，不用于返回值
    public static final String KEY_autoDelLogFile = "autoDelLogFile";


    public ForLogJobScheduleService() {
        super("ForLogJobScheduleService");
    }

    //启动自动清理log日志


    private void autoDelLogFile(){
        Log.w("","LogService autoDelLogFile");
        try {
            LogcatUtils.autoDelOlderLogFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onHandleIntent(Intent intent) {

        if(intent == null){
            return ;
        }
        String method = intent.getStringExtra(KEY_method);
        if(method.equals(KEY_autoDelLogFile)){
            autoDelLogFile();
        }
    }
}
