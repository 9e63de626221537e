/*
 * Reacts to the loss of the Bluetooth key in two ways. sendIBkeyDisconnected shows a dialog when
 * the app is in the foreground and a notification otherwise. The receiver restarts the app from
 * the splash screen when the restart action arrives, which per the field comment is the
 * notification's broadcast.
 */
package com.ralvalor.scservice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvalor.ckms.common.ActivityController;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.dialog.HaveNoChipDialog;
import com.ralvalor.scservice.presenter.activity.SplashScreenPresener;
import com.ralvalor.scservice.utils.NotificationUtil;
import com.ralvalor.scservice.utils.Utils;

/**
 * 探查蓝牙key断开的广播
 */
public class IBkeyDisconnectedReceiver extends BroadcastReceiver {

	public static final String NOTIFICATION_RESTART_APP_ACTION = "com.ralvalor.safekeyservice.restart";//蓝牙key断开广播[notification专用]

	@Override
	public void onReceive(Context context, Intent intent) {
		//notification发送的广播action
		if (NOTIFICATION_RESTART_APP_ACTION.equals(intent.getAction())) {
			restartApp(context);
		}
	}

	/**
	 * 蓝牙key断开事件
	 *    前台：HaveNoChipDialog
	 *    后台：notification
	 * @param context
	 */
	public static void sendIBkeyDisconnected(Context context) {
		// A null context is ignored silently, with neither dialog nor notification.
		if (context == null) {
			return;
		}
		// The foreground check alone decides between dialog and notification; the notification
		// uses the bluetooth_key_disconnected string.
		if (Utils.isAppOnForeground(context)) {
			showIBkeyDisconnectedDialog(context);
		}else {
			NotificationUtil.showIBkeyDisconnectedNotifiation(context, R.string.bluetooth_key_disconnected);
		}
	}

	/**
	 * restart SplashScreenPresener
	 */
	private void restartApp(Context context) {
		Intent intent = new Intent(context, SplashScreenPresener.class);
		// NEW_TASK is needed because a receiver's context is not an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		// The splash activity is requested before ActivityController.exit runs.
		ActivityController.getInstance().exit();
	}

	private static void showIBkeyDisconnectedDialog(final Context context) {
		// 3: 蓝牙key断开类型的对话框
		HaveNoChipDialog dialog = new HaveNoChipDialog(context, 3);
		// The dialog is built on the context passed by the caller of sendIBkeyDisconnected.
		dialog.show();
	}
}
