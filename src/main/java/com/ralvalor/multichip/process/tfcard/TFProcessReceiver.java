/*
 * Starts TFProcessService through CardProcessService for any broadcast it receives, whatever its
 * action, without the "tfkey" check that TFProcessProvider and TfCardEventReceiver make.
 */
package com.ralvalor.multichip.process.tfcard;

import android.content.Context;
import android.content.Intent;

import com.ralvalor.multichip.process.CardProcessService;
import com.ralvalor.multichip.process.MainProcessStartUpReceiver;

public class TFProcessReceiver extends MainProcessStartUpReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 启动TF卡进程服务
        CardProcessService.startService(context, new Intent(context, TFProcessService.class));
    }
}
