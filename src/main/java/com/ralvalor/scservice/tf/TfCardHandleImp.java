/*
 * Handles insertion and removal of the card whose strings are the notification_tf_card_*
 * resources. It mirrors OverCardHandleImp but uses its own broadcast actions and notification id
 * 65555. On removal, when Utils.isDevKillAppWhenTFRemove() is true and the app is in the
 * foreground, it notifies, toasts and calls ActivityController exit. Otherwise it broadcasts
 * delete_tf_fragment, then opens TfCardHandlePresener in the foreground, or posts a notification
 * and exits in the background. On insertion it broadcasts add_tf_fragment, passes ids 65555 and
 * 65556 to NotificationUtil.clearNotification, and posts the insertion notice.
 */
package com.ralvalor.scservice.tf;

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
 * @Description: 安全芯片处理类   如果APP在前台 则弹出界面 否则通知栏提醒
 */
public class TfCardHandleImp implements ITfCardHandle {

    /**
     * Captured once; the application context is derived from it for foreground checks and for
     * starting the alert activity.
     */
    private Context context;

    /**
     * The context is used only when the instance is first created; later arguments are ignored.
     */
    public static TfCardHandleImp getInstance(Context context) {
        if (tfCardHandleImp == null) {
            tfCardHandleImp = new TfCardHandleImp(context);
        }
        return tfCardHandleImp;
    }

    public TfCardHandleImp(Context context) {
        this.context = context;
    }

    /**
     * Declared after getInstance, but as a static field it is initialised with the class, so the
     * order has no effect.
     */
    private static TfCardHandleImp tfCardHandleImp;

    /**
     * 发送 广播
     *
     * @param action
     */
    private void sendLocalBroadcastReceiver(String action) {
        Intent i = new Intent();
        i.setAction(action);
        LocalBroadcastManager.getInstance(context).sendBroadcast(i);
    }

    @Override
    public void tfCardOut() {
        LogUtil.getUtils().d("tfCardOut");
        // The shortcut path needs both conditions; it sends no delete_tf_fragment broadcast and
        // ends in exit() right after the toast.
        if (Utils.isDevKillAppWhenTFRemove() && Utils.isAppOnForeground(context.getApplicationContext())) {
            NotificationUtil.clearNotification(context);
            NotificationUtil.showCardOutOrInNotification(context,
                    65555, R.string.notification_tf_card_out,
                    R.string.notification_tf_card_out_title, R.string.notification_tf_card_out_content);
            ToastCommon.makeText(context, R.string.notification_tf_card_out_title);
            ActivityController.getInstance().exit();
        } else {
            //删除 信息
            sendLocalBroadcastReceiver("delete_tf_fragment");
            // Called before either branch, so it always precedes both the alert and the new
            // notification.
            NotificationUtil.clearNotification(context);
            // 判断 是否在前台
            if (Utils.isAppOnForeground(context.getApplicationContext())) {
                //如果app在前台,则取消通知并且弹出alert
                sendLocalBroadcastReceiver("msg_progress_key");
                NotificationUtil.dismissNotification(context);
                Intent intent = new Intent(context, TfCardHandlePresener.class);
                // The action tf_card_out_action separates this launch from OverCardHandleImp's,
                // which starts the same class with over_card_out.
                intent.setAction("tf_card_out_action");
                // NEW_TASK is required because the start comes from the application context, not
                // from an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.getApplicationContext().startActivity(intent);
            } else {
                // Background removal is reported only by notification 65555, the id also used for
                // insertion in tfCardIn.
                NotificationUtil.showCardOutOrInNotification(context, 65555,
                        R.string.notification_tf_card_out, R.string.notification_tf_card_out_title,
                        R.string.notification_tf_card_out_content);
                ActivityController.getInstance().exit();
            }
        }
    }

    @Override
    public void tfCardIn() {
        LogUtil.getUtils().d("tfCardIn");
        sendLocalBroadcastReceiver("add_tf_fragment");
        // Unlike overCardIn, this list leaves out 65557; only this card's id 65555 and the COS
        // update id 65556 are passed.
        List<Integer> especialCardIds = new ArrayList<Integer>();
        especialCardIds.add(65555);
        especialCardIds.add(65556);
        NotificationUtil.clearNotification(context, especialCardIds);
        // Both branches post the same notification; only the background branch then calls
        // ActivityController exit().
        if (Utils.isAppOnForeground(context.getApplicationContext())) {
            NotificationUtil.showCardOutOrInNotification(context, 65555,
                    R.string.notification_tf_card_in, R.string.notification_tf_card_in_title,
                    R.string.notification_tf_card_in_content);
        } else {
            NotificationUtil.showCardOutOrInNotification(context, 65555,
                    R.string.notification_tf_card_in, R.string.notification_tf_card_in_title,
                    R.string.notification_tf_card_in_content);
            ActivityController.getInstance().exit();
        }
    }
}
