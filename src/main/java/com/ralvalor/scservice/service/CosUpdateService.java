/*
 * Runs an update as a started service, showing a notification whose progress advances in ten steps
 * of 10 while a second thread performs the download through AboutCosUpdateManager. A progress
 * thread schedules one Timer task per second. Before the tenth step it waits on a latch that the
 * download thread releases when it returns, so 100% is reached only after a successful download.
 * On failure the download thread cancels the shared timer, which ends the progress loop, then
 * records the failed status and opens the failure screen. Each step is also sent as a local
 * broadcast.
 */
package com.ralvalor.scservice.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralvalor.ckms.common.util.SharedPreferencesUtil;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.autoupdate.AboutCosUpdateManager;
import com.ralvalor.scservice.presenter.activity.CosUpdateCompletePresenter;
import com.ralvalor.scservice.presenter.activity.CosUpdateFailedPresenter;
import com.ralvalor.scservice.presenter.activity.CosUpdatingPresenter;
import com.ralvalor.scservice.utils.CosUpdateNotificationUtil;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

public class CosUpdateService extends Service {

    private NotificationManager manager;

    private NotificationCompat.Builder builder;
    /**
     * Progress percentage; it is changed only inside Timer tasks, which all run on the single
     * Timer thread, so steps are applied one at a time.
     */
    private int current = 0;
    /**
     * Shared by the progress thread and stopTimer; null means the update has stopped, and both
     * sides read and clear it under the service's monitor.
     */
    private Timer timer;

    @Override
    public void onCreate() {
        super.onCreate();
        timer = new Timer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Recreated on every start; the same builder is reused for each later progress step so the
        // notification is updated in place.
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(getApplicationContext());
        showCosStartUpdateNotification();
        startCosUpdate();
        // NOT_STICKY: if the process is killed, the system does not restart the service to resume
        // the update.
        return START_NOT_STICKY;
    }

    private void startCosUpdate() {
        // Count of one, released by the download thread on both success and failure, so the
        // progress thread does not wait forever once the download returns.
        final CountDownLatch latch = new CountDownLatch(1);
        // 进度
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Ten iterations of 10 each give 100; the timer check ends the loop early once
                // stopTimer has run.
                for (int i = 0; i < 10 && timer != null; i++) {
                    // Same monitor as stopTimer, so the timer cannot be cancelled between the null
                    // check and schedule, which on a cancelled Timer throws IllegalStateException.
                    synchronized (CosUpdateService.this) {
                        if (timer == null) {
                            break;
                        }
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // Example: the ninth task raises current from 80 to 90; only the
                                // tenth, scheduled after the latch is released, reaches 100 and
                                // triggers completion.
                                current = current + 10;
                                updateCosUpdateNotification(current);
                                if (current == 100) {
                                    cosUpdateCompelete();
                                }
                            }
                        }, 100);
                    }
                    try {
                        // At i == 8 the ninth step is already scheduled, so the thread blocks here
                        // until the download finishes, then sleeps and schedules the tenth.
                        if (i == 8) {
                            latch.await();
                        }
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();

        // cos下载操作
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on its own thread because this call blocks until it returns a success flag.
                boolean success = AboutCosUpdateManager.downCosbybuf(getApplicationContext());
                if (success) {
                    latch.countDown();
                    Log.v("----service----","success");
                }else{
                    Log.v("----service----","fail");
                    // Stopping the timer before releasing the latch makes the progress loop find a
                    // null timer and exit without scheduling the tenth step.
                    stopTimer();
                    cosUpdateFailed();
                    latch.countDown();
                }
            }
        }).start();
    }

    /**
     * A second call does nothing because the timer is nulled after the first cancel.
     */
    private synchronized void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    private void showCosStartUpdateNotification() {
        CosUpdateNotificationUtil.buildNotification(getApplicationContext(), CosUpdatingPresenter.class, builder, manager, R.string.cos_updating_notification);
    }

    private void updateCosUpdateNotification(int current) {
        CosUpdateNotificationUtil.setNotificationProgress(getApplicationContext(), current, builder, manager);
        Log.v("---cosupdateservice---",String.valueOf(current));
        // Sends the value under "current_progress_key" with the same action the completion and
        // failure paths use.
        Intent intent = new Intent();
        intent.setAction("cos_update_current_progress_key");
        intent.putExtra("current_progress_key", current);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    private void cosUpdateCompelete() {
        // Stores status 1 and sends the progress action with no value extra, then opens the
        // completion screen and stops the service, whose onDestroy cancels the timer.
        SharedPreferencesUtil.saveCosUpdateStatus(getApplicationContext(), 1);
        Intent intent = new Intent();
        intent.setAction("cos_update_current_progress_key");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        AboutCosUpdateManager.startCosUpdateActivity(this, CosUpdateCompletePresenter.class);
        stopSelf();
    }

    private void cosUpdateFailed() {
        // Same sequence as completion, but stores status 3 and opens the failure screen.
        SharedPreferencesUtil.saveCosUpdateStatus(getApplicationContext(), 3);
        Intent intent = new Intent();
        intent.setAction("cos_update_current_progress_key");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        AboutCosUpdateManager.startCosUpdateActivity(this, CosUpdateFailedPresenter.class);
        stopSelf();
    }
}
