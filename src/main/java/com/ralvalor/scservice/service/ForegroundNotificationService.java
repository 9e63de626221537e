/*
 * Keeps the service in the foreground with a custom notification that shows icons of the apps in
 * AndroidApplicationDelegate's list, leaving out the package "com.ralvalor.safekeyservice".
 * onCreate registers a local receiver and builds the notification once; the receiver rebuilds it
 * whenever the add-icon action arrives, so the icons follow the current list. buildNotification
 * calls initIcon, which filters the list into callAppInfos and fills up to four icon slots plus an
 * ellipsis, and the service enters the foreground only when the filtered list is non-empty. A
 * delete button in the notification opens CloseNotificationPresenter.
 */
package com.ralvalor.scservice.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralvalor.scservice.AndroidApplicationDelegate;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.activity.CloseNotificationPresenter;

import java.util.ArrayList;
import java.util.List;

public class ForegroundNotificationService extends Service {
    /**
     * Scratch value set per entry in filtrationList; after a call it holds the last non-null
     * package name examined.
     */
    private String packageName;

    /**
     * Reused buffer for filtrationList; cleared on each call and returned directly, so
     * callAppInfos ends up referring to this same list.
     */
    private List<PackageInfo> appInfos = new ArrayList<>();

    /**
     * Holds the delegate's full list while filtrationList runs, then the filtered list it returns;
     * buildNotification reads its size after initIcon.
     */
    private List<PackageInfo> callAppInfos;

    private PackageInfo packageInfo;

    /**
     * Fetched in filtrationList, so it is set only once initIcon has run.
     */
    private PackageManager packageManager;

    BroadcastReceiver broadcastReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        registerBroadCastReceiver();
        buildNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void buildNotification() {

        Intent intent = new Intent(getApplicationContext(), CloseNotificationPresenter.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code is the current time cast to int, so rebuilds usually get a new code;
        // FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take the new intent's
        // extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews mRemoteViews = new RemoteViews(getPackageName(), R.layout.feroground_notification_remoteview_text_black);
        mRemoteViews.setTextViewText(R.id.notification_title, getResources().getString(R.string.foreground_notification_title));
        mRemoteViews.setTextViewText(R.id.notification_content, getResources().getString(R.string.foreground_notification_content));
        //关闭安全插件通知
        mRemoteViews.setOnClickPendingIntent(R.id.feroground_notification_delete, pendingIntent);
        // An exception from icon loading, such as createBitmap on a drawable with no intrinsic
        // size, is caught here so the notification still builds with the slots filled so far.
        try {
            initIcon(mRemoteViews);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No foreground notification is posted when filtering left no apps.
        if (callAppInfos.size() > 0) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
            builder.setAutoCancel(true)
                    .setTicker(getApplicationContext().getResources().getString(R.string.card_id))
                    .setSmallIcon(R.drawable.ic_notify_logo)
                    .setWhen(System.currentTimeMillis())//显示的时间
                    .setCustomBigContentView(mRemoteViews)
                    .setVisibility(NotificationCompat.VISIBILITY_SECRET)
                    .build();
            // Fixed id 110, so a rebuild from the receiver replaces the existing foreground
            // notification instead of adding another.
            startForeground(110, builder.build());
        }
    }

    /**
     * Example: with six filtered apps, the first four icons fill img1 to img4 and the ellipsis
     * view is shown for the rest; with two, only img1 and img2 are set.
     */
    private void initIcon(RemoteViews mRemoteViews) {
        callAppInfos = filtrationList();

        if (callAppInfos != null && callAppInfos.size() > 0) {
            if (callAppInfos.get(0) != null) {
                mRemoteViews.setViewVisibility(R.id.img1, 1);
                mRemoteViews.setImageViewBitmap(R.id.img1, getBitmapFromDrawable(packageManager.getApplicationIcon(callAppInfos.get(0).applicationInfo)));
            }
            if (callAppInfos.size() > 1) {
                if (callAppInfos.get(1) != null) {
                    mRemoteViews.setViewVisibility(R.id.img2, 1);
                    mRemoteViews.setImageViewBitmap(R.id.img2, getBitmapFromDrawable(packageManager.getApplicationIcon(callAppInfos.get(1).applicationInfo)));
                }
            }
            if (callAppInfos.size() > 2) {
                if (callAppInfos.get(2) != null) {
                    mRemoteViews.setViewVisibility(R.id.img3, 1);
                    mRemoteViews.setImageViewBitmap(R.id.img3, getBitmapFromDrawable(packageManager.getApplicationIcon(callAppInfos.get(2).applicationInfo)));
                }
            }
            if (callAppInfos.size() > 3) {
                if (callAppInfos.get(3) != null) {
                    mRemoteViews.setViewVisibility(R.id.img4, 1);
                    mRemoteViews.setImageViewBitmap(R.id.img4, getBitmapFromDrawable(packageManager.getApplicationIcon(callAppInfos.get(3).applicationInfo)));
                }
            }
            if (callAppInfos.size() > 4) {
                if (callAppInfos.get(4) != null) {
                    mRemoteViews.setViewVisibility(R.id.ellipsis, 1);
                }
            }
        }
    }

    /**
     * A BitmapDrawable returns its own bitmap; any other drawable is rendered into a new ARGB_4444
     * bitmap of its intrinsic width and height.
     */
    private Bitmap getBitmapFromDrawable(Drawable drawable) {

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        final Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must match the canvas, otherwise the drawable would draw at whatever bounds it
        // had before.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        Log.d("notify", "getBitmapFromDrawable");
        return bitmap;
    }

    private void registerBroadCastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ralvalor.safekeyservice.add_icon_action");
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app's process
        // reach it; unregistered in onDestroy.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.ralvalor.safekeyservice.add_icon_action".equals(intent.getAction())) {
                    // Each add-icon broadcast rebuilds the whole notification, re-reading the
                    // delegate's list.
                    buildNotification();
                }
            }
        };
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * 过滤列表
     */
    private List<PackageInfo> filtrationList() {
        // Builds the filtered list in place, skipping null entries and the package
        // "com.ralvalor.safekeyservice" while keeping the delegate's order.
        appInfos.clear();
        packageManager = getPackageManager();
        callAppInfos = AndroidApplicationDelegate.getInstance().getCallAppInfos();
        if (callAppInfos != null && callAppInfos.size() > 0) {
            for (int i = 0; i < this.callAppInfos.size(); ++i) {
                packageInfo = this.callAppInfos.get(i);
                if (null != packageInfo) {
                    packageName = packageInfo.packageName;
                    if (!packageName.equals("com.ralvalor.safekeyservice")) {
                        appInfos.add(callAppInfos.get(i));
                    }
                }
            }
        }
        return appInfos;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

}
