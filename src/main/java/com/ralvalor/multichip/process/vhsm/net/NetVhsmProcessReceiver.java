/*
 * On the main-process start-up broadcast, this receiver restarts NetVhsmService through
 * CardProcessService.startService, which logs instead of throwing if the start is refused.
 */
package com.ralvalor.multichip.process.vhsm.net;

import android.content.Context;
import android.content.Intent;

import com.ralvalor.multichip.process.CardProcessService;
import com.ralvalor.multichip.process.MainProcessStartUpReceiver;

public class NetVhsmProcessReceiver extends MainProcessStartUpReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent cardProcessIntent = new Intent(context, NetVhsmService.class);
        CardProcessService.startService(context, cardProcessIntent);
    }
}
