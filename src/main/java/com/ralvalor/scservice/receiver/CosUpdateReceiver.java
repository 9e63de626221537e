/*
 * Acts on the cos_need_update broadcast only while AboutCosUpdateManager reports a safe card
 * status of -1. It then maps the stored update status and the chip mode to an activity or a
 * notification. Status 2 opens CosUpdatingPresenter directly. Otherwise, chip mode 1 shows the
 * need-update notification, mode 0 chooses a notification by status, and any other mode shows the
 * no-chip notification and activity.
 */
package com.ralvalor.scservice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ralvalor.ckms.common.util.SharedPreferencesUtil;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.autoupdate.AboutCosUpdateManager;
import com.ralvalor.scservice.presenter.activity.CosNeedUpdatePresenter;
import com.ralvalor.scservice.presenter.activity.CosUpdateCompletePresenter;
import com.ralvalor.scservice.presenter.activity.CosUpdateFailedPresenter;
import com.ralvalor.scservice.presenter.activity.CosUpdatingPresenter;
import com.ralvalor.scservice.utils.CosUpdateNotificationUtil;

public class CosUpdateReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		// Both conditions must hold; any other action or card status produces no output at all.
		if("com.ralvalor.safekeyservice.cos_need_update".equals(intent.getAction()) 
				&& AboutCosUpdateManager.getSafeCardStatus(context) == -1){
			Log.v("CosUpdateReceiver", "card_disabled");

			int cosUpdateStatus = SharedPreferencesUtil.getCosUpdateStatus(context);
			Log.v("--CosUpdateReceiver--", "cosUpdateStatus: " + cosUpdateStatus);
			// 2: 升级中, 3: 升级失败, 1: 升级完成
			if (cosUpdateStatus == 2) {
				Log.v("CosUpdateReceiver", "cos_udpate_ing");
				AboutCosUpdateManager.startCosUpdateActivity(context, CosUpdatingPresenter.class);
				// Returning here means the chip mode is never read while an update is in progress.
				return;	
			}else {
				int chipMode = AboutCosUpdateManager.getChipMode(context);
				// Example: with status 3 and chip mode 1, the need-update notification is shown,
				// not the failure one, because mode 1 ignores the status.
				if(chipMode == 1){
					AboutCosUpdateManager.showCosUpdateBigTextNotification(context
							, CosNeedUpdatePresenter.class
							, R.string.cos_need_update_notification
							, R.string.cos_need_update_notification_line1
							, R.string.cos_need_update_notification_line2);
				}else if(chipMode == 0){
					if(cosUpdateStatus == 2){
						AboutCosUpdateManager.startCosUpdateActivity(context, CosUpdatingPresenter.class);
					}else if(cosUpdateStatus == 3){
						CosUpdateNotificationUtil.showNormalNotificationForCosUpdate(context
								, R.string.cos_update_error, CosUpdateFailedPresenter.class);
					}else if(cosUpdateStatus == 1){
						AboutCosUpdateManager.showCosUpdateBigTextNotification(context
								, CosUpdateCompletePresenter.class
								, R.string.cos_update_complete_notification
								, R.string.cos_update_complete_notification_line1
								, R.string.cos_update_complete_notification_line2);
					}else{
						// Any status other than 1, 2 or 3, including an unset one, gets the same
						// failure notification as status 3.
						CosUpdateNotificationUtil.showNormalNotificationForCosUpdate(context
								, R.string.cos_update_error, CosUpdateFailedPresenter.class);
					}
				}else{
					// Every chip mode other than 0 and 1 ends here, whatever the update status.
					AboutCosUpdateManager.showNoChipNotifiationAndActivity(context);
				}
			}
		}
	}

}
