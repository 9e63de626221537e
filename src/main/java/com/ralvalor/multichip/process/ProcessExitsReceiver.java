/*
 * Lets a broadcast of KEY_ACTION end the current process. register installs the receiver,
 * onReceive hands the work to a new thread, and processExits stops each listed running service
 * whose pid matches this process before exiting the VM.
 */
package com.ralvalor.multichip.process;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import java.util.List;

public class ProcessExitsReceiver extends BroadcastReceiver {
    public static final String KEY_ACTION = "com.ralvalor.multichip.process.exits";

    public static void register(final Context context){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(KEY_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 a dynamic receiver takes an export flag; RECEIVER_NOT_EXPORTED keeps
            // broadcasts from other apps from reaching it.
            context.registerReceiver(new ProcessExitsReceiver(), intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(new ProcessExitsReceiver(), intentFilter);
        }
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.getAction().equals(KEY_ACTION)) {
            // Stopping services and sleeping run on a separate thread so onReceive returns at
            // once.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    processExits(context);
                }
            }).start();
        }
    }

    public static void processExits(Context context) {
        Log.e("ProcessExitsReceiver", "process exits");

        int pid;
        pid = android.os.Process.myPid();
        ActivityManager myManage = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningServices returns at most 20 entries, so a matching service beyond that limit
        // is not stopped.
        List<ActivityManager.RunningServiceInfo> runningServices = myManage.getRunningServices(20);
        for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServices) {
            if (runningServiceInfo.pid == pid) {
                ComponentName service = runningServiceInfo.service;
                Intent intent = new Intent();
                intent.setClassName(context, service.getClassName());
                context.stopService(intent);
            }
        }

        // A short pause after the stop requests, then System.exit(0) ends the process whether or
        // not the services have finished stopping.
        SystemClock.sleep(100);
        System.exit(0);
    }
}
