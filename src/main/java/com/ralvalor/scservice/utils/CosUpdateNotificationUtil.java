/*
 * Builds and posts the COS update notifications, all under the single id
 * NOTIFICATION_COS_UPDATE_ID (65556), so each new post replaces whatever this class showed before
 * under that id. Simple and big-text notices are built from scratch with Notification.Builder.
 * Progress reporting works on a NotificationCompat.Builder and NotificationManager owned by the
 * caller: buildNotification starts it, setNotificationProgress updates it, and
 * notificationComplete or notificationFailed turns it into a finished, dismissable notice. Each
 * tap target is a PendingIntent for an activity class the caller supplies.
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

import com.ralvalor.ckms.common.util.LogUtil;
import com.ralvalor.scservice.R;

public class CosUpdateNotificationUtil {

    /**
     * 在通知栏点击跳转到Activity的Action标示
     */
    public static final String  NOTIFICATION_COS_NEED_UPDATE_ACTION = "com.ralvalor.safekeyservice.cos_need_update";
    /**
     *  通知栏中通知的id
     */
    public static final int NOTIFICATION_COS_UPDATE_ID = 65556;

    /**
     * msg_id is a string resource used as both ticker and body text; the intent carries no extras
     * or flags before it goes to showNormalNotification.
     */
    public static void showNormalNotificationForCosUpdate(Context context,int msg_id, Class<?> cls) {
        NotificationManager manager = (NotificationManager) context.getSystemService
                (Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context.getApplicationContext(),cls);
        showNormalNotification(context, intent,manager, msg_id);
    }

    /**
     * head becomes the ticker, content the main line and updateReason the sub line of the custom
     * layout built in showBigTextNotification.
     */
    public static void showBigTextNotificationForCosUpdate(Context context, int head, int content, int updateReason, Class<?> cls) {
        NotificationManager manager = (NotificationManager) context.getSystemService
                (Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context.getApplicationContext(),cls);
        showBigTextNotification(context, intent,manager,head, content,
                updateReason);
    }

    /**
     * Adds NEW_TASK and the extras type=no_chip and from="", the same intent
     * showResidentNormalNotification builds, but this notice is not marked ongoing.
     */
    public static void showNotificationForCosUpdateNotFoundChip(Context context,int head, Class<?> cls) {
        NotificationManager manager = (NotificationManager) context.getSystemService
                (Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context.getApplicationContext(),cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type","no_chip");
        intent.putExtra("from","");
        showNormalNotification(context, intent,manager, head);
    }

    private static void showNormalNotification(Context context,Intent intent, NotificationManager manager,
                                               int msg) {
        // The request code is the current time cast to int, which keeps only the low 32 bits and
        // may be negative. A fresh code per call keeps FLAG_UPDATE_CURRENT from rewriting the
        // extras of a PendingIntent made by an earlier call.
        PendingIntent pi = PendingIntent.getActivity(context.getApplicationContext(), (int)System
                .currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(context.getApplicationContext())
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.mipmap.ic_launcher))
                .setSmallIcon(R.drawable.icon_logo_top)
                .setWhen(System.currentTimeMillis())
                .setTicker(context.getApplicationContext().getResources().getString(msg))
                .setContentTitle(context.getApplicationContext().getResources().getString(R
                        .string.app_name))
                .setContentText(context.getApplicationContext().getResources().getString(msg))
                .setContentIntent(pi)
                .build();
        // Plain assignment leaves FLAG_AUTO_CANCEL as the only flag bit, overwriting any bits the
        // builder set.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        manager.notify(NOTIFICATION_COS_UPDATE_ID, notification);
    }

    /**
     * Posts a notice marked ongoing, with the same no_chip extras as
     * showNotificationForCosUpdateNotFoundChip. Unlike the other builders here, it uses the given
     * context directly rather than its application context.
     */
    public static void showResidentNormalNotification(Context context,  Class<?> cls, int head) {
        NotificationManager manager = (NotificationManager) context.getSystemService
                (Context.NOTIFICATION_SERVICE);
        LogUtil.getUtils().v("CosUpdateNotification   " + context);
        Intent intent = new Intent(context,cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type","no_chip");
        intent.putExtra("from","");
        PendingIntent pi = PendingIntent.getActivity(context, (int)System
                .currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(context)
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.mipmap.ic_launcher))
                .setSmallIcon(R.drawable.icon_logo_top)
                .setWhen(System.currentTimeMillis())
                .setTicker(context.getResources().getString(head))
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText(context.getResources().getString(head))
                .setContentIntent(pi)
                .setOngoing(true)
                .build();
        // |= keeps the ongoing bit set by setOngoing(true) alongside FLAG_AUTO_CANCEL, unlike the
        // plain assignment in showNormalNotification.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        manager.notify(NOTIFICATION_COS_UPDATE_ID, notification);
    }


    private static void showBigTextNotification(Context context,Intent intent, NotificationManager manager, int head, int content,
                                                int subcontent) {
        PendingIntent pi = PendingIntent.getActivity(context.getApplicationContext(), (int)System
                .currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The layout notification_remoteview supplies the title, content and sub-content views;
        // the head resource appears only as ticker text, never inside the layout.
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout
                .notification_remoteview);
        contentView.setTextViewText(R.id.notification_title, context.getApplicationContext()
                .getResources().getString(R.string.app_name));
        contentView.setTextViewText(R.id.notification_content, context.getApplicationContext()
                .getResources().getString(content));
        contentView.setTextViewText(R.id.notification_sub_content, context
                .getApplicationContext().getResources().getString(subcontent));
        Notification notification = new Notification.Builder(context.getApplicationContext())
                .setTicker(context.getApplicationContext().getResources().getString(head))
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.icon_logo_top)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pi)
                .setContent(contentView)
                .build();
        // Same plain assignment as in showNormalNotification: FLAG_AUTO_CANCEL ends up the only
        // flag bit.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        manager.notify(NOTIFICATION_COS_UPDATE_ID, notification);
    }


    /**
     * Works on the builder already used for progress. setProgress(0, 0, false) removes the bar,
     * then the title, success text, icons and tap target are replaced, and setOngoing(false) makes
     * the notice dismissable again.
     */
    public static void notificationComplete(Context context, Class<?> cls,
                                            NotificationCompat.Builder builder, NotificationManager manager, int successresid) {
        Intent intent = new Intent(context, cls);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setProgress(0, 0, false);
        builder.setContentText(null);
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setContentText(context.getString(successresid));
        builder.setAutoCancel(true);
        builder.setOngoing(false);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.mipmap.ic_launcher))
                .setSmallIcon(R.drawable.icon_logo_top);
        builder.setContentIntent(pendingIntent);
        manager.notify(NOTIFICATION_COS_UPDATE_ID, builder.build());
    }

    /**
     * Same transition as notificationComplete but with the failure string; anything else already
     * on the builder, such as its when time, is kept.
     */
    public static void notificationFailed(Context context, Class<?> cls,
                                          NotificationCompat.Builder builder, NotificationManager manager, int failedresid) {
        Intent intent = new Intent(context, cls);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setProgress(0, 0, false);
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setContentText(context.getApplicationContext().getResources()
                .getString(failedresid));
        builder.setAutoCancel(true);
        builder.setOngoing(false);
        builder.setSmallIcon(R.drawable.icon_logo_top);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.mipmap.ic_launcher));
        builder.setContentIntent(pendingIntent);
        manager.notify(NOTIFICATION_COS_UPDATE_ID, builder.build());
    }

    /**
     * Starts the progress notice with the bar at 100 of 100 and updateresid as title;
     * FLAG_ACTIVITY_SINGLE_TOP reuses the target activity when it is already on top instead of
     * stacking a copy.
     */
    public static void buildNotification(Context context, Class<?> cls,
                                         NotificationCompat.Builder builder, NotificationManager manager, int updateresid) {
        Intent intent = new Intent(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentTitle(context.getApplicationContext().getResources()
                .getString(updateresid));
        builder.setSmallIcon(R.drawable.icon_logo_top);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.mipmap.ic_launcher));
        builder.setProgress(100, 100, false);
        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentIntent(pendingIntent);
        manager.notify(NOTIFICATION_COS_UPDATE_ID, builder.build());
    }

    /**
     * Sets the bar to progress out of 100 and the text to the notification_jindu string followed
     * by the number and "%", so 42 gives that string plus "42%". Values are not clamped to 0..100.
     * It marks the notice ongoing and relies on the title and icons already on the builder, as
     * buildNotification sets them.
     */
    public static void setNotificationProgress(Context context,
                                               int progress, NotificationCompat.Builder builder, NotificationManager manager) {
        builder.setProgress(100, progress, false);
        builder.setContentText(context.getApplicationContext().getResources().getString(R
                .string.notification_jindu)
                + progress + "%");
        builder.setOngoing(true);
        manager.notify(NOTIFICATION_COS_UPDATE_ID, builder.build());
    }

    public static void clearNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService
                (Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app posted, not just the COS update one,
        // including the card notices 65555 and 65557.
        manager.cancelAll();
    }

    /**
     * 隐藏cos更新时的通知
     * @param context
     */
    public static void dismissCosUpdateNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService
                (Context.NOTIFICATION_SERVICE);
        // Cancels only id 65556, leaving the app's other notifications in place.
        manager.cancel(NOTIFICATION_COS_UPDATE_ID);
    }
}
