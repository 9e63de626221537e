/*
 * Throttles scheduled tasks by keeping, per tag, the last run time in a private SharedPreferences
 * file and reporting a task as due once a minute has passed. Callers check isNeedExeSchedule and
 * then record the run with saveExeScheduleTime; the check itself writes nothing.
 */
package com.ralvalor.scservie_data.utils.v2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 记录定时任务执行的时间点
 */
public class ScheduleItemConfigUtils {
    //配置文件的文件名
    private final static String exeScheduleConfigFileName = "exeScheduleConfig";

    //定时任务更新key时间点
    public final static long KEY_UPDATE_TIMER = 1000 * 60 * 1;//1分钟

    public static void saveExeScheduleTime(Context context, String tag, long time){
        SharedPreferences sharedPreferences = context.getSharedPreferences(exeScheduleConfigFileName,Context.MODE_PRIVATE);
        // commit writes synchronously, so the time is stored before this returns.
        sharedPreferences.edit().putLong(tag,time).commit();
    }

    /**
     * 是否是符合设置的时间点阈值
     */
    public static boolean isNeedExeSchedule(Context context, String tag){
        long lastExeTime = readLastExeTime(context, tag);
        long currentTimeMillis = System.currentTimeMillis();
        // -1 is the value readLastExeTime returns for a tag that was never saved, so a task's
        // first check is always due.
        if(lastExeTime==-1 || currentTimeMillis-lastExeTime>=KEY_UPDATE_TIMER)
            return true;//时间超过阈值
        else
            return false;
    }

    public static long readLastExeTime(Context context, String tag){
        SharedPreferences sharedPreferences = context.getSharedPreferences(exeScheduleConfigFileName,Context.MODE_PRIVATE);
        return sharedPreferences.getLong(tag,-1);
    }
}
