/*
 * Runs startSmailUpdate for a uid and pid either at once or 2000 ms later. Exceptions are caught
 * only when scheduling or during an immediate run.
 */
package com.ralvalor.scservice.utils;

import android.content.Context;
import android.os.Handler;

public class UpdateUtils {
    public static void triggerSmailAppUpdate(final Context context, final int uid, final int pid, final boolean isDelayed) {
        try {
            if (isDelayed) {
                startMailActionDelay(context, uid, pid);
            } else {
                startSmailUpdate(context, uid, pid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static void startMailActionDelay(final Context context, final int uid, final int pid) {
        // new Handler() binds to the calling thread's Looper and throws on a thread without one;
        // the catch in triggerSmailAppUpdate then prints the exception.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startSmailUpdate(context, uid, pid);
            }
        }, 2000);
    }

    private static void startSmailUpdate(Context context, int uid, int pid) {
    }
}
