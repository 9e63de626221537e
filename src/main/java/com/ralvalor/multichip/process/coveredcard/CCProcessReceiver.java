/*
 * Broadcast receiver that runs the parent start-up receiver's handling first and then starts
 * CCProcessService through CardProcessService.startService with an explicit intent.
 */
package com.ralvalor.multichip.process.coveredcard;

import android.content.Context;
import android.content.Intent;

import com.ralvalor.multichip.process.CardProcessService;
import com.ralvalor.multichip.process.MainProcessStartUpReceiver;

public class CCProcessReceiver extends MainProcessStartUpReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        super.onReceive(context, intent);

        Intent i = new Intent(context, CCProcessService.class);

        CardProcessService.startService(context, i);

    }
}
