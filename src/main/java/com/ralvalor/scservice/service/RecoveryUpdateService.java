/*
 * Runs a key restore through BackupRestoreManager and reports its progress. onCreate builds the
 * timer, the notification objects and a binder callback stub. Each start command reads the "key"
 * extra and passes it to recoveryKey with that stub. The stub's progress and completion events
 * update the notification and send local broadcasts. A completion arriving within two seconds of
 * the 100% report is delayed two seconds on the timer. The completion's ret decides between the
 * success and failure outcome.
 */
package com.ralvalor.scservice.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralvalor.ckms.common.util.LogUtil;
import com.ralvalor.scservice.backuprestore.BackupRestoreManager;
import com.ralvalor.scservice.backuprestore.IRestoreKeyCallBack;
import com.ralvalor.scservice.backuprestore.bean.RestoreKeyParam;
import com.ralvalor.scservice.error.BussinessMatcher;
import com.ralvalor.scservice.utils.NotificationUtil;
import com.ralvalor.scservice.view.ToastCommon;

import java.util.Timer;
import java.util.TimerTask;

public class RecoveryUpdateService extends Service {
    /**
     * A binder Stub, so recoveryKey can call it through an IBinder; each method declares
     * RemoteException for that reason.
     */
    private IRestoreKeyCallBack.Stub callBackListener;
    private NotificationManager manager;
    private NotificationCompat.Builder builder;
    private long startTime;
    private long endTime;
    private Timer timer;
    private RestoreKeyParam restoreKeyParam;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // The timer and notification objects are created before startRecovery because the callback
        // uses them.
        timer = new Timer();
        manager = (NotificationManager) this.getSystemService(this.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(getApplicationContext());
        startRecovery();
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        restoreKeyParam = intent.getParcelableExtra("key");
        // A non-zero return is shown as a toast with the message BussinessMatcher maps for that
        // code.
        int ret = BackupRestoreManager.recoveryKey(this, restoreKeyParam, callBackListener);
        if (ret != 0) {
            ToastCommon.makeText(getApplicationContext(), BussinessMatcher.getErrorMessage(getApplicationContext(), ret));
        }
        // The service is not recreated with a null intent after the process is killed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer drops any deferred progress or completion task that has not run
        // yet.
        timer.cancel();
    }

    /**
     * 密钥恢复逻辑
     */
    private void startRecovery() {
        LogUtil.getUtils().e("-----------------onStartCommand------------------");
        callBackListener = new IRestoreKeyCallBack.Stub() {

            @Override
            public void onOperStart() throws RemoteException {
                LogUtil.getUtils().e("-----------------onOperStart------------------");
                // startTime is the base for the two second minimum checked at progress 100 and at
                // completion.
                startTime = System.currentTimeMillis(); // 开始恢复时的时间
                NotificationUtil.buildNotification(getApplicationContext(), builder, manager);

                // 发送对应的广播
                Intent intent = new Intent();
                intent.setAction("start_progress_action");
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
            }

            @Override
            public void onOperProgress(final int current, int total) throws RemoteException {
                if (current == 100) {
                    endTime = System.currentTimeMillis();
                    // Example: start at t=0 and 100% at t=800 gives 800, which is under 2000, so
                    // the 100% update appears at about t=2800.
                    if (endTime - startTime < 2000) {
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                showCurrentNotification(current);
                            }
                        }, 2000);
                    } else {
                        showCurrentNotification(current);
                    }
                } else {
                    showCurrentNotification(current);
                }

            }

            @Override
            public void onOperComplete(final int ret, final String msg) throws RemoteException {

                LogUtil.getUtils().e("-----------------onOperSuccess------------------");
                // endTime is set only at progress 100. If completion arrives first, endTime is 0,
                // the difference is negative, and the result is deferred two seconds.
                if (endTime - startTime < 2000) {
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            updateNotification(ret, msg);
                        }
                    }, 2000);
                } else {
                    updateNotification(ret, msg);

                }
            }

        };
    }


    /**
     * 显示当前进度
     */
    private void showCurrentNotification(int current) {
        NotificationUtil.setNotificationProgress(getApplicationContext(), current, builder, manager);

        // 发送对应的广播
        Intent intent = new Intent();
        intent.setAction("update_progress_action");
        intent.putExtra("current_progress_key", current);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * 更新通知信息
     */
    private void updateNotification(int ret, String msg) {
        // 发送对应的广播  恢复结果
        Intent intent = new Intent();
        intent.putExtra("ret_progress_key", ret);
        intent.putExtra("msg_progress_key", msg);
        // Zero means success and anything else failure. Both broadcasts carry ret and msg under
        // the same keys.
        if (ret == 0) {
            intent.setAction("success_progress_action");
            NotificationUtil.notificationComplete(getApplicationContext(), builder, manager);
        } else {
            intent.setAction("failed_progress_action");
            NotificationUtil.notificationFailed(getApplicationContext(), builder, manager);
        }
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }
}
