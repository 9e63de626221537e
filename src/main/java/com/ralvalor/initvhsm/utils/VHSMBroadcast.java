/*
 * Sends one broadcast per call carrying an event type and a timestamp; callers pass FILE_CREATE or
 * FILE_DELETE as the type.
 */
package com.ralvalor.initvhsm.utils;

import android.content.Context;
import android.content.Intent;

/**
 * V-HSM文件创建、删除广播
 */

public class VHSMBroadcast {
    //虚拟加密机广播
    //创建文件广播
    public final static int FILE_CREATE = 0;
    //删除文件广播
    public final static int FILE_DELETE = -1;
    public static String VHSM_ACTION = "com.ralvalor.vhsm.action";

    public static void sendVHSMBrocast(Context context, int type) {
        Intent intent = new Intent(VHSM_ACTION);
        // Receivers read the event type from the "Result" extra and the send time, in
        // milliseconds, from "Time".
        intent.putExtra("Result", type);
        intent.putExtra("Time", System.currentTimeMillis());
        context.sendBroadcast(intent);
    }

}
