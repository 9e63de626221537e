/*
 * Handles a click on the tf_card notification. When the app is in the foreground it only clears
 * the notification. Otherwise it launches SplashScreenPresener in a new task and calls
 * ActivityController.exit.
 */
package com.ralvalor.scservice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvalor.ckms.common.ActivityController;
import com.ralvalor.scservice.presenter.activity.SplashScreenPresener;
import com.ralvalor.scservice.utils.NotificationUtil;
import com.ralvalor.scservice.utils.Utils;

/**
 * @Desc 弹插事件notification的点击事件
 */
public class TfNotificationReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.ralvalor.safekeyservice.tf_card".equals(action)) {
			// The foreground check uses the application context.
			if (Utils.isAppOnForeground(context.getApplicationContext())) {
				NotificationUtil.clearNotification(context);
			}else {
				Intent startIntent = new Intent(context, SplashScreenPresener.class);
				// NEW_TASK is needed to start an activity from a receiver's context.
				startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(startIntent);
				ActivityController.getInstance().exit();
			}
		}
	}

}
