/*
 * Tells other components about file events with a broadcast that carries the VHSM action, the
 * given result type and the send time in milliseconds.
 */
package com.ralvalor.mcinitvhsm.utils;

import android.content.Context;
import android.content.Intent;

public class VHSMBroadcast {

    public static String VHSM_ACTION = "com.ralvalor.vhsm.action";

    /**
     * FILE_DELETE and FILE_CREATE are the named values for the Result extra, but sendVHSMBrocast
     * accepts any int.
     */
    public static final int FILE_DELETE = -1;

    public static final int FILE_CREATE = 0;

    /**
     * 发送广播
     * @param context 上下文
     * @param type    放入"Result"的结果值
     */
    public static void sendVHSMBrocast(Context context, int type) {
        Intent intent = new Intent(VHSM_ACTION);
        intent.putExtra("Result", type);
        intent.putExtra("Time", System.currentTimeMillis());
        context.sendBroadcast(intent);
    }
}
