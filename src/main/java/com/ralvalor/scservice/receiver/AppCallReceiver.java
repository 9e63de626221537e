/*
 * Records each app that announces itself through APP_CALL_ACTION in the shared call-app list held
 * by AndroidApplicationDelegate. The list is kept newest first and has no duplicate package names.
 * For a new caller it makes sure ForegroundNotificationService is running, inserts the package,
 * then sends ADD_ICON_ACTION through LocalBroadcastManager so in-process listeners can refresh
 * their icons. The package name is resolved to a PackageInfo through PackageUtils, and a null
 * result ends the handling.
 */
package com.ralvalor.scservice.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralvalor.scservice.AndroidApplicationDelegate;
import com.ralvalor.scservice.service.ForegroundNotificationService;
import com.ralvalor.scservice.utils.PackageUtils;

import java.util.List;

public class AppCallReceiver extends BroadcastReceiver{

    /**
     * The caller's package name travels in the TAG_PKG_NAME extra of this action.
     */
    public static final String APP_CALL_ACTION = "com.ralvalor.safekeyservice.soc_APP_CALL";
    public static final String TAG_PKG_NAME = "CALL_APP_NAME";

    /**
     * Sent only after a package is newly inserted into the call-app list.
     */
    public static final String ADD_ICON_ACTION = "com.ralvalor.safekeyservice.add_icon_action";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents that are null or have no action are ignored before any lookup happens.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        if (APP_CALL_ACTION.equals(intent.getAction())) {
            String pkgName = intent.getStringExtra(TAG_PKG_NAME);
            if (!TextUtils.isEmpty(pkgName)) {
                // updateCacheApp returns at once when the resolved PackageInfo is null, so an
                // unresolvable name changes nothing.
                updateCacheApp(context, PackageUtils.getPackageInfo(context, pkgName));
            }
        }
    }

    /**
     * 维护已调过用该函数且未杀死的app的列表
     * @param mContext
     * @param pkgInfo
     */
    private void updateCacheApp(Context mContext, PackageInfo pkgInfo) {
        if (pkgInfo == null) {
            return;
        }
        //如果后台服务没有启动，启动该service
        if (!isServiceAlive(mContext)) {
            // The service's own package name never starts the service through this path.
            if (!pkgInfo.packageName.equals("com.ralvalor.safekeyservice")) {
                startService(mContext);
            }
        }
        // The search matches by package name only, so a package that calls again keeps its current
        // position and is not moved to the front.
        boolean hasAdded = false;
        for (PackageInfo item : AndroidApplicationDelegate.getInstance().getCallAppInfos()) {
            if (pkgInfo.packageName.equals(item.packageName)) {
                hasAdded = true;
                break;
            }
        }
        if (!hasAdded) {
            // When the list's single entry is the service's own package, a new outside package
            // also calls startService here, whatever isServiceAlive returned above.
            if (AndroidApplicationDelegate.getInstance().getCallAppInfos().size() == 1) {
                PackageInfo packageInfo = AndroidApplicationDelegate.getInstance().getCallAppInfos().get(0);
                if (packageInfo.packageName.equals("com.ralvalor.safekeyservice")) {
                    startService(mContext);
                }
            }
            // Inserting at index 0 keeps the newest caller first: with the list [A], a call from B
            // gives [B, A].
            AndroidApplicationDelegate.getInstance().getCallAppInfos().add(0,pkgInfo);
            // Listeners are notified only on an actual insertion, never for a repeat caller.
            sendAddIconBroadcast(mContext);
        }
    }

    /**
     * 判断后台服务是否在运行
     * @param context
     * @return
     */
    private boolean isServiceAlive(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // At most five running services are returned, and only those five are compared with the
        // ForegroundNotificationService class name.
        List<ActivityManager.RunningServiceInfo> runningServices = activityManager.getRunningServices(5);
        if (runningServices != null && runningServices.size() > 0) {
            for (int i = 0; i < runningServices.size(); i++) {
                if (runningServices.get(i).service.getClassName().equals(ForegroundNotificationService.class.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void startService(Context mContext) {
        Intent startIntent = new Intent(mContext, ForegroundNotificationService.class);
        // From Android O, startForegroundService is used, which obliges the started service to
        // call startForeground promptly. Older versions use the plain startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mContext.getApplicationContext().startForegroundService(startIntent);
        } else {
            mContext.getApplicationContext().startService(startIntent);
        }
    }

    /**
     * 发送添加icon实时更新的广播
     * @param mContext
     */
    private void sendAddIconBroadcast(Context mContext){
        Intent addIconIntent = new Intent();
        addIconIntent.setAction(ADD_ICON_ACTION);
        // The broadcast goes through the application context and stays inside this process.
        LocalBroadcastManager.getInstance(mContext.getApplicationContext()).sendBroadcast(addIconIntent);
    }
}
