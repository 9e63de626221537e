/*
 * Reacts to any broadcast it receives by starting OnboardProcessService through
 * CardProcessService.startService, without inspecting the incoming intent.
 * OnboardProcessService.onCreate registers it through receiverStartUpCardProcessReceiver.
 */
package com.ralvalor.multichip.process.board;

import android.content.Context;
import android.content.Intent;

import com.ralvalor.multichip.process.CardProcessService;
import com.ralvalor.multichip.process.MainProcessStartUpReceiver;

public class OnboardProcessReceiver extends MainProcessStartUpReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent cardProcessIntent = new Intent(context, OnboardProcessService.class);
        CardProcessService.startService(context, cardProcessIntent);
    }
}
