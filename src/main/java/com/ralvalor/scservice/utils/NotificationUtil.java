/*
 * Posts, updates and cancels the app's status-bar notifications through NotificationManager, each
 * under a fixed integer ID. A notification posted under an ID that is already showing replaces it.
 * Because of this, the chip-manager update, TF card and recovery flows each keep at most one
 * entry. The recovery flow shares one caller-owned NotificationCompat.Builder and is meant to run
 * in order: buildNotification, then setNotificationProgress, then notificationComplete or
 * notificationFailed. Several methods post only while the safe card is detected. Clearing uses
 * cancelAll and, if that throws, cancels the known IDs one by one.
 */
package com.ralvalor.scservice.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.ralvalor.ckms.chip.CKMSChip;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.activity.BackupRecoveryPresenter;
import com.ralvalor.scservice.presenter.activity.PrivateRegionsStartRecoveryPresenter;
import com.ralvalor.scservice.presenter.activity.UpdatePresener;
import com.ralvalor.scservice.receiver.IBkeyDisconnectedReceiver;
import com.ralvalor.scservice.receiver.TfNotificationReceiver;
import com.ralvalor.scservice.service.ForegroundNotificationService;

import java.util.ArrayList;
import java.util.List;

public class NotificationUtil {
    /**
     * IDs must stay distinct. Two notifications sharing an ID replace each other rather than
     * appearing side by side.
     */
    private static final int NOTIFICATION_BACKUP_ID = 0x10011;
    private static final int NOTIFICATION_RECOVERY_ID = 0x10012;
    /**
     * In this class the COS update, SIM card and PIN-verify IDs are used only in the fallback
     * clear list. Callers pass them in or post under them directly.
     */
    public static final int NOTIFICATION_CHIP_MANAGER_UPDATE_ID = 0x10010;
    public static final int NOTIFICATION_COS_UPDATE_ID = 0x10014;
    public static final int NOTIFICATION_SIM_CARD_ID = 0x10015;
    public static final int NOTIFICATION_VERIFY_PIN_ID = 0x10017;
    /**
     * Shared by showTfNotifiation and showBigTextNotification, so each replaces the other, and
     * dismissNotification removes either one.
     */
    public static final int NOTIFICATION_TF_CARD_ID = 0x10013;
    public static final String NOTIFICATION_TF_ACTION = "com.ralvalor.safekeyservice.tf_card";
    private static final int NOTIFICATION_IBKEY_DISCONNECTED_ID = 0x10016;

    /**
     * A return of 0 from detectSafeCard counts as the card being present. Any other code counts as
     * absent, and the guarded notifications are then skipped.
     */
    private static boolean isChipIn() {
        int ret = CKMSChip.getInstance().detectSafeCard();
        if (0 == ret) {
            return true;
        }
        return false;
    }

    /**
     * 芯片管家升级通知
     */
    public static void showChipManagerUpdateNotification(Context context, int content) {
        NotificationManager mNotification = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context.getApplicationContext(), UpdatePresener.class);
        intent.setAction(NOTIFICATION_TF_ACTION);
        // The request code comes from the current time, so each call gets its own PendingIntent
        // rather than updating an earlier one through FLAG_UPDATE_CURRENT. The cast keeps only the
        // low 32 bits of the milliseconds.
        PendingIntent pi = PendingIntent.getActivity(context.getApplicationContext(), (int) System.currentTimeMillis(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The content argument is a string resource ID, used for both the text and the ticker.
        Notification notification = new Notification.Builder(context.getApplicationContext())
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.drawable.icon_logo_top)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(
                        context.getApplicationContext().getResources().getString(R.string.update_notification_title))
                .setContentText(context.getApplicationContext().getResources().getString(content))
                .setContentIntent(pi)
                .setTicker(context.getApplicationContext().getResources().getString(content)).build();

        // This assignment replaces any flags the builder set and leaves only auto-cancel, so
        // tapping the notification removes it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        mNotification.notify(NOTIFICATION_CHIP_MANAGER_UPDATE_ID, notification);
    }

    /**
     * 显示TF通知用户提示窗
     */
    public static void showTfNotifiation(Context context, int content) {
        NotificationManager mNotification = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context.getApplicationContext(), TfNotificationReceiver.class);
        intent.setAction(NOTIFICATION_TF_ACTION);
        // Tapping sends a broadcast to TfNotificationReceiver instead of opening an activity.
        PendingIntent pi = PendingIntent.getBroadcast(context.getApplicationContext(), (int) System.currentTimeMillis(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(context.getApplicationContext())
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.drawable.icon_logo_top)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(context.getApplicationContext().getResources().getString(R.string.app_name))
                .setContentText(context.getApplicationContext().getResources().getString(content))
                .setContentIntent(pi)
                .setTicker(context.getApplicationContext().getResources().getString(content)).build();

        notification.flags = Notification.FLAG_AUTO_CANCEL;
        mNotification.notify(NOTIFICATION_TF_CARD_ID, notification);
    }

    /**
     * TF拔出通知用户
     *
     * @param context
     * @param notiofyId
     * @param ticker
     * @param title
     * @param content
     */
    public static void showCardOutOrInNotification(Context context, int notiofyId, int ticker, int title, int content) {
        NotificationManager mNotification = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context.getApplicationContext(), TfNotificationReceiver.class);
        intent.setAction(NOTIFICATION_TF_ACTION);
        PendingIntent pi = PendingIntent.getBroadcast(context.getApplicationContext(), (int) System.currentTimeMillis(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(context.getApplicationContext())
                .setTicker(context.getApplicationContext().getResources().getString(ticker)).setAutoCancel(true)
                .setContentTitle(context.getApplicationContext().getResources().getString(title))
                .setContentText(context.getApplicationContext().getResources().getString(content))
                .setSmallIcon(R.drawable.ic_notify_logo).setWhen(System.currentTimeMillis()).setContentIntent(pi)
                .build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // The caller chooses the ID, so this notification replaces whatever is already showing
        // under it. All three int arguments are string resource IDs.
        mNotification.notify(notiofyId, notification);
    }

    /**
     * TF拔出通知用户
     *
     * @param context
     * @param ticker
     * @param title
     * @param content
     */
    public static void showBigTextNotification(Context context, int ticker, int title, int content) {
        NotificationManager mNotification = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context.getApplicationContext(), TfNotificationReceiver.class);
        intent.setAction(NOTIFICATION_TF_ACTION);
        PendingIntent pi = PendingIntent.getBroadcast(context.getApplicationContext(), (int) System.currentTimeMillis(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews views = null;
        boolean isDarkNotificationBar = new NotificationColorUtils().isDarkNotificationBar(context);
        // The dark-bar layout is used when the notification bar is dark, and the black-text
        // variant otherwise, so the text in the custom view stays readable.
        if (isDarkNotificationBar) {
            views = new RemoteViews(context.getPackageName(), R.layout.notification_remoteview);
        } else {
            views = new RemoteViews(context.getPackageName(), R.layout.notification_remoteview_text_black);
        }
        // The title line always shows the app name; the title and content arguments fill the two
        // lines below it.
        views.setTextViewText(R.id.notification_title, context.getApplicationContext().getResources().getString(R.string.app_name));
        views.setTextViewText(R.id.notification_content, context.getApplicationContext().getResources().getString(title));
        views.setTextViewText(R.id.notification_sub_content, context.getApplicationContext().getResources().getString(content));
        Notification notification = new Notification.Builder(context.getApplicationContext())
                .setTicker(context.getApplicationContext().getResources().getString(ticker)).setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher).setWhen(System.currentTimeMillis()).setContentIntent(pi)
                .setContent(views)
                .build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // Posted under the TF card ID, so it replaces a notification from showTfNotifiation and is
        // removed by dismissNotification.
        mNotification.notify(NOTIFICATION_TF_CARD_ID, notification);
    }

    public static void dismissNotification(Context context) {
        NotificationManager mNotification = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        mNotification.cancel(NOTIFICATION_TF_CARD_ID);
    }

    /**
     * TF拔出通知用户
     *
     * @param context
     * @param id
     * @param cls
     */
    public static void showCardOutOrInNotification(Context context, int id, Class<?> cls) {
        NotificationManager mNotification = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Tapping opens the given activity class. The id argument is a string resource used for
        // both the ticker and the text.
        Intent intent = new Intent(context.getApplicationContext(), cls);
        PendingIntent pi = PendingIntent.getActivity(context.getApplicationContext(), (int) System.currentTimeMillis(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(context.getApplicationContext()).setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_notify_logo).setWhen(System.currentTimeMillis())
                .setTicker(context.getApplicationContext().getResources().getString(id))
                .setContentTitle(context.getApplicationContext().getResources().getString(R.string.app_name))
                .setContentText(context.getApplicationContext().getResources().getString(id))
                .setContentIntent(pi).build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // Posted under the backup ID only while the card is detected; otherwise nothing is shown.
        if (isChipIn()) {
            mNotification.notify(NOTIFICATION_BACKUP_ID, notification);
        }
    }

    /**
     * 后台恢复完成通知以及备份完成通知
     */
    public static void notificationComplete(Context context, NotificationCompat.Builder mBuilder,
            NotificationManager mNotifyManager) {
        // 恢复完成通知
        Intent completeNotificationIntent = new Intent(
                context,
                BackupRecoveryPresenter.class);
        PendingIntent completeNotificationPendingIntent = PendingIntent
                .getActivity(
                        context,
                        (int) System.currentTimeMillis(),
                        completeNotificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
        // A max and progress of 0 remove the progress bar that setNotificationProgress drew.
        mBuilder.setProgress(0, 0, false);
        mBuilder.setContentText(null);
        mBuilder.setContentTitle(context.getString(R.string.app_name));
        mBuilder.setContentText(context.getString(R.string.notification_recovery_success));
        // 完成后通知栏信息自动删除
        mBuilder.setAutoCancel(true);
        // Setting ongoing to false undoes setNotificationProgress, so the user can dismiss the
        // result.
        mBuilder.setOngoing(false);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(
                context.getResources(), R.mipmap.ic_launcher));
        mBuilder.setSmallIcon(R.drawable.icon_logo_top);
        mBuilder.setContentIntent(completeNotificationPendingIntent);
        if (isChipIn()) {
            // Uses the same ID as the progress notification, so the success message replaces it in
            // place.
            mNotifyManager.notify(NOTIFICATION_RECOVERY_ID, mBuilder.build());
        }
    }

    /**
     * 恢复失败通知
     *
     * @param context
     * @param mBuilder
     * @param mNotifyManager
     */
    public static void notificationFailed(Context context, NotificationCompat.Builder mBuilder,
            NotificationManager mNotifyManager) {
        // 恢复失败通知
        Intent completeNotificationIntent = new Intent(context,
                BackupRecoveryPresenter.class);
        PendingIntent completeNotificationPendingIntent = PendingIntent
                .getActivity(
                        context,
                        (int) System.currentTimeMillis(),
                        completeNotificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setProgress(0, 0, false);
        mBuilder.setContentTitle(context.getString(R.string.app_name));
        // Same shape as notificationComplete with the failure text. It too replaces the progress
        // notification under the recovery ID.
        mBuilder.setContentText(context.getString(R.string.notification_recovery_failed));
        // 完成后通知栏信息自动删除
        mBuilder.setAutoCancel(true);
        mBuilder.setOngoing(false);
        mBuilder.setSmallIcon(R.drawable.icon_logo_top);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(
                context.getResources(), R.mipmap.ic_launcher));

        mBuilder.setContentIntent(completeNotificationPendingIntent);
        if (isChipIn()) {
            mNotifyManager.notify(NOTIFICATION_RECOVERY_ID, mBuilder.build());
        }
    }

    /**
     * 隐私恢复通知
     */
    public static void buildNotification(Context context, NotificationCompat.Builder mBuilder,
            NotificationManager mNotifyManager) {
        Intent resultIntent = new Intent(context,
                PrivateRegionsStartRecoveryPresenter.class);
        // SINGLE_TOP reuses the recovery activity when it is already on top rather than stacking a
        // new copy.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                context,
                (int) System.currentTimeMillis(),
                resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentTitle(context
                .getString(R.string.notification_recovery_ing));
        mBuilder.setSmallIcon(R.drawable.icon_logo_top);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(
                context.getResources(), R.mipmap.ic_launcher));
        // Starts a determinate bar at 0 out of 100, which setNotificationProgress then advances.
        mBuilder.setProgress(100, 0, false);
        // The in-progress notification must not disappear when tapped; only the completion and
        // failure variants turn auto-cancel on.
        mBuilder.setAutoCancel(false);
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setContentIntent(resultPendingIntent);
        if (isChipIn()) {
            mNotifyManager.notify(NOTIFICATION_RECOVERY_ID, mBuilder.build());
        }
    }

    /**
     * 设置通知显示的进度
     * @param context
     * @param progress
     * @param mBuilder
     * @param mNotifyManager
     */
    public static void setNotificationProgress(Context context, int progress, NotificationCompat.Builder mBuilder,
            NotificationManager mNotifyManager) {
        // progress is read against a max of 100. For example, 45 draws the bar at 45% and the text
        // becomes the "notification_jindu" string followed by "45%".
        mBuilder.setProgress(100, progress, false);
        mBuilder.setContentText(context.getString(R.string.notification_jindu)
                + progress + "%");
        // Ongoing stops the user from swiping the notification away until notificationComplete or
        // notificationFailed clears the flag.
        mBuilder.setOngoing(true);
        // If the card is gone, the builder is still updated but nothing is posted, so a later post
        // shows the latest state.
        if (isChipIn()) {
            mNotifyManager.notify(NOTIFICATION_RECOVERY_ID, mBuilder.build());
        }
    }

    /**
     * 清空通知栏
     *
     * @param context
     */
    public static void clearNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            // Removes every notification this app has posted, including ones whose IDs are not
            // listed in this class.
            notificationManager.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
            // This goes to the list overload, not back to this method, so the fallback cannot
            // loop.
            selfClearNotifcation(context);
        }
    }

    public static void selfClearNotifcation(Context context) {
        // Lists all eight IDs declared here. Notifications posted under other caller-chosen IDs
        // are left alone.
        List<Integer> list = new ArrayList<>();
        list.add(NOTIFICATION_BACKUP_ID);
        list.add(NOTIFICATION_RECOVERY_ID);
        list.add(NOTIFICATION_TF_CARD_ID);
        list.add(NOTIFICATION_COS_UPDATE_ID);
        list.add(NOTIFICATION_CHIP_MANAGER_UPDATE_ID);
        list.add(NOTIFICATION_IBKEY_DISCONNECTED_ID);
        list.add(NOTIFICATION_SIM_CARD_ID);
        list.add(NOTIFICATION_VERIFY_PIN_ID);
        clearNotification(context, list);
    }

    /**
     * 根据集合删除通知
     *
     * @param context  上下文
     * @param notificationIds 通知 ID集合
     */
    public static void clearNotification(Context context, List<Integer> notificationIds) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // A null or empty list does nothing.
        if (notificationIds != null && notificationIds.size() > 0) {
            int size = notificationIds.size();
            for (int i = 0; i < size; i++) {
                notificationManager.cancel(notificationIds.get(i));
            }
        }
    }

    /**
     * 显示IBkey失去连接提示窗
     */
    public static void showIBkeyDisconnectedNotifiation(Context context, int content) {
        NotificationManager mNotification = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context.getApplicationContext(), IBkeyDisconnectedReceiver.class);
        // Tapping sends this action as a broadcast to IBkeyDisconnectedReceiver.
        intent.setAction("com.ralvalor.safekeyservice.restart");
        PendingIntent pi = PendingIntent.getBroadcast(context.getApplicationContext(), (int) System.currentTimeMillis(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(context.getApplicationContext())
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.drawable.icon_logo_top)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(context.getApplicationContext().getResources().getString(R.string.app_name))
                .setContentText(context.getApplicationContext().getResources().getString(content))
                .setContentIntent(pi)
                .setTicker(context.getApplicationContext().getResources().getString(content)).build();

        notification.flags = Notification.FLAG_AUTO_CANCEL;
        mNotification.notify(NOTIFICATION_IBKEY_DISCONNECTED_ID, notification);
    }

    /**
     * 显示告知用户需要输入PIN码
     *
     * @param context
     * @param intent
     * @param notificationId
     * @param ticker
     * @param title
     * @param content
     */
    public static void showPinNeedVerifyNotification(Context context, Intent intent,
            int notificationId, int ticker, int title, int content) {
        NotificationManager mNotification = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // If the notification service is unavailable, nothing is stopped or cleared.
        if (mNotification == null) return;

        //停止“保持通知栏存活”的后台服务
        context.stopService(new Intent(context, ForegroundNotificationService.class));
        //清空通知栏
        NotificationUtil.clearNotification(context);

        // The foreground service is stopped and every notification cleared first. Only after that
        // is this one posted, so cancelAll cannot remove it and it ends up as the only entry.
        // Tapping opens the caller's intent.
        PendingIntent pi = PendingIntent.getActivity(context.getApplicationContext(), (int) System.currentTimeMillis(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(context.getApplicationContext())
                .setTicker(context.getApplicationContext().getResources().getString(ticker)).setAutoCancel(true)
                .setContentTitle(context.getApplicationContext().getResources().getString(title))
                .setContentText(context.getApplicationContext().getResources().getString(content))
                .setSmallIcon(R.drawable.ic_notify_logo).setWhen(System.currentTimeMillis()).setContentIntent(pi)
                .build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        mNotification.notify(notificationId, notification);
    }
}
