/*
 * Reacts to insertion and removal of the card whose strings are the notification_sim_card_*
 * resources. It updates in-app fragments through local broadcasts, and it either opens an
 * on-screen alert or posts a status-bar notification. Removal normally broadcasts
 * delete_overcard_fragment and calls NotificationUtil.clearNotification. It then opens
 * TfCardHandlePresener when the app is in the foreground, or posts notification 65557 and calls
 * ActivityController exit when it is not. Insertion broadcasts add_overcard_fragment and hands the
 * card and update notification ids to NotificationUtil before posting the insertion notice under
 * 65557. The shared instance from getInstance holds the Context used for every broadcast,
 * notification and activity start.
 */
package com.ralvalor.scservice.sim;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralvalor.ckms.common.ActivityController;
import com.ralvalor.ckms.common.util.LogUtil;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.activity.TfCardHandlePresener;
import com.ralvalor.scservice.utils.NotificationUtil;
import com.ralvalor.scservice.utils.Utils;
import com.ralvalor.scservice.view.ToastCommon;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 传统卡处理类   如果APP在前台 则弹出界面 否则通知栏提醒
 */
public class OverCardHandleImp implements IOverCardHandleImp {
    /**
     * Kept for the object's life; getApplicationContext() is taken from it for foreground checks
     * and for starting the alert activity.
     */
    private Context context;

    /**
     * Shared instance, created by the first getInstance call.
     */
    private static OverCardHandleImp overCardHandleImp;

    /**
     * The context argument matters only on the first call; later calls return the existing
     * instance and ignore their context.
     */
    public static OverCardHandleImp getInstance(Context context) {
        if (overCardHandleImp == null) {
            overCardHandleImp = new OverCardHandleImp(context);
        }
        return overCardHandleImp;
    }

    /**
     * Public, so a caller can bypass getInstance and get a separate object holding its own
     * context.
     */
    public OverCardHandleImp(Context context) {
        this.context = context;
    }

    /**
     * 发送 广播
     *
     * @param action
     */
    private void sendLocalBroadcastReceiver(String action) {
        Intent i = new Intent();
        i.setAction(action);
        // LocalBroadcastManager delivers only to receivers registered with it in this process, so
        // the action never leaves the app.
        LocalBroadcastManager.getInstance(context).sendBroadcast(i);
    }

    @Override
    public void overCardOut() {
        LogUtil.getUtils().d("overCardOut");
        // The shortcut path needs both the Utils.isDevKillAppWhenTFRemove() setting and the app
        // being in the foreground. It sends no fragment broadcast, shows a notification and a
        // toast, and ends in exit(); in every other case the else branch runs.
        if (Utils.isDevKillAppWhenTFRemove() && Utils.isAppOnForeground(context.getApplicationContext())) {
            NotificationUtil.clearNotification(context);
            NotificationUtil.showCardOutOrInNotification(context,
                    65557, R.string.notification_sim_card_out,
                    R.string.notification_sim_card_out_title, R.string.notification_sim_card_out_content);
            ToastCommon.makeText(context, R.string.notification_sim_card_out_title);
            ActivityController.getInstance().exit();
        } else {
            // Sent before either branch below, so receivers of delete_overcard_fragment hear of
            // the removal in both the foreground and the background case.
            sendLocalBroadcastReceiver("delete_overcard_fragment");
            NotificationUtil.clearNotification(context);
            if (Utils.isAppOnForeground(context.getApplicationContext())) {
                // Foreground only, and sent before the alert starts; receivers must register this
                // exact action string, spelling included.
                sendLocalBroadcastReceiver("local_brrocastreceiver_sim_out_action");
                //如果app在前台,则取消通知并且弹出alert
                NotificationUtil.dismissNotification(context);
                // The action over_card_out separates this launch from TfCardHandleImp's, which
                // starts the same class with tf_card_out_action.
                Intent intent = new Intent(context, TfCardHandlePresener.class);
                intent.setAction("over_card_out");
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // application context rather than from an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.getApplicationContext().startActivity(intent);
            } else {
                // In the background the removal is reported only through notification id 65557,
                // the same id overCardIn uses for insertion.
                NotificationUtil.showCardOutOrInNotification(context,
                        65557, R.string.notification_sim_card_out,
                        R.string.notification_sim_card_out_title, R.string.notification_sim_card_out_content);
                // Called after the notification is posted, so the notice is already in place when
                // ActivityController exit() runs.
                ActivityController.getInstance().exit();
            }
        }
    }

    @Override
    public void overCardIn() {
        LogUtil.getUtils().d("simCardIn");
        //显示 插入fragment
        sendLocalBroadcastReceiver("add_overcard_fragment");
        // The ids are 65555 (used by TfCardHandleImp), 65557 (this class) and 65556
        // (CosUpdateNotificationUtil.NOTIFICATION_COS_UPDATE_ID), passed to
        // NotificationUtil.clearNotification as one list.
        List<Integer> especialCardIds = new ArrayList<Integer>();
        especialCardIds.add(65555);
        especialCardIds.add(65557);
        especialCardIds.add(65556);
        NotificationUtil.clearNotification(context, especialCardIds);
        // Both branches post the same insertion notification; only the background branch then also
        // calls ActivityController exit().
        if (Utils.isAppOnForeground(context.getApplicationContext())) {
            NotificationUtil.showCardOutOrInNotification(context,
                    65557, R.string.notification_sim_card_in,
                    R.string.notification_sim_card_in_title, R.string.notification_sim_card_in_content);
        } else {
            NotificationUtil.showCardOutOrInNotification(context, 65557,
                    R.string.notification_sim_card_in, R.string.notification_sim_card_in_title,
                    R.string.notification_sim_card_in_content);
            ActivityController.getInstance().exit();
        }
    }
}
