/*
 * Acts on SIM state broadcasts, but only in a process where the "coveredcard" chip is allowed and
 * the current process may use it. An absent SIM makes CCJniApiBinder close the SE service and end
 * the process. A ready SIM, or state value 6, when CCPermission allows it, reports card type 8
 * with an empty id and status -1, then schedules one delayed scan through CCJniApiHandle.
 */
package com.ralvalor.multichip.process.coveredcard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.ralvalor.multichip.MultiJniApiConfig;
import com.ralvalor.multichip.jniapi.JarMultiChipStatusManager;
import com.ralvalor.multichip.process.SuperThreadRun;

/**
 * Des: 监听sim卡状态广播通知
 */
public class CCEventReceiver extends BroadcastReceiver {

	private static final String ACTION_SIM_STATE_CHANGED = "android.intent.action.SIM_STATE_CHANGED";

	private static final String TAG = CCEventReceiver.class.getSimpleName();

	@Override
	public void onReceive(final Context context, Intent intent) {
		// A null intent is logged and ignored before any config lookup is made.
		if (intent == null) {
			Log.v("CC", "CCEventReceiver intent null");
			return;
		}

		// 该进程是否可以使用(匹配当前主进程，如不匹配，不做任何处理)
		if (!MultiJniApiConfig.getInstance(context).judgeChipCanUse("coveredcard")) {
			return;
		}
		if(!MultiJniApiConfig.getInstance(context).isCurrentProcessCanUse()){
			Log.w(TAG, "Sim state：current process not use");
			return;
		}

		// Broadcasts with any other action pass the checks above and then do nothing.
		if (ACTION_SIM_STATE_CHANGED.equals(intent.getAction())) {

			TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			int simState = telManager.getSimState();
			Log.w(TAG, "Sim state :" + simState);
			if (simState == TelephonyManager.SIM_STATE_ABSENT) {
				CCJniApiBinder.getInstance(context.getApplicationContext()).handleSimAbsent();
			} else if (simState == TelephonyManager.SIM_STATE_READY || simState == 6) {
				if (CCPermission.hasPermission(context.getApplicationContext())) {
					JarMultiChipStatusManager.getInstance().sendCardStatus(context, "", 8, -1);
					scanCC(context.getApplicationContext());
				}
			}
		}
	}

	/**
	 * Set to 1 while a scan is queued or running, so further SIM-ready broadcasts in that window
	 * schedule nothing; the task sets it back to 0 when the scan ends.
	 */
	private static int flag = 0;

	private static void scanCC(final Context context) {
		if (flag == 1) {
			return;
		}
		flag = 1;
		SuperThreadRun.service.submit(new Runnable() {
			@Override
			public void run() {
				// Waits 7 s after the broadcast before reading the card.
				SystemClock.sleep(7000);
				CCJniApiHandle.getInstance().getCurrentCoveredCardInfo(context);
				flag = 0;
			}
		});
	}

}
