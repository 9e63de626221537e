/*
 * Runs a private and public region key recovery outside any activity and reports its progress.
 * onCreate builds the timer, the notification objects and one IRecoveryCallBack. Each start
 * command reads the "key" and "regionIds" extras and hands them, with that callback, to
 * PrivateAndPublicRegionRecoveryManager. The callback drives the progress notification and sends
 * local broadcasts whose actions are start, update, success or failed. On success it first uploads
 * the region results and waits for the upload to finish. When recovery reaches 100 within two
 * seconds of starting, the final updates are held back on the timer for two seconds.
 */
package com.ralvalor.scservice.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralvalor.ckms.common.util.LogUtil;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.backuprestore.BackupRestoreRegionManager;
import com.ralvalor.scservice.backuprestore.IResultListener;
import com.ralvalor.scservice.backuprestore.bean.RestoreKeyParam;
import com.ralvalor.scservice.backuprestore.bean.ResultBean;
import com.ralvalor.scservice.manager.PrivateAndPublicRegionRecoveryManager;
import com.ralvalor.scservice.utils.IRecoveryCallBack;
import com.ralvalor.scservice.utils.NotificationUtil;
import com.ralvalor.scservice.view.ToastCommon;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RecoveryResultBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

public class PrivateRegionsRecoveryUpdateService extends Service {
    /**
     * Built once in onCreate and passed on every start command; its methods write startTime and
     * endTime.
     */
    private IRecoveryCallBack callBackListener;
    private NotificationManager manager;
    private NotificationCompat.Builder builder;
    /**
     * Set by onOperStart and compared with endTime to apply the two second minimum.
     */
    private long startTime;
    /**
     * Set only when progress reaches 100, so it stays 0 until then.
     */
    private long endTime;
    /**
     * A single background thread; the deferred final updates run on it, not on the main thread.
     */
    private Timer timer;
    private RestoreKeyParam restoreKeyParam;
    private ArrayList<RecoveryResultBean> recoveryResultBeanList = null;
    private PrivateAndPublicRegionRecoveryManager privateAndPublicRegionRecoveryManager;
    private ArrayList<Integer> regionIds;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // The timer and notification objects must exist before the callback can use them.
        timer = new Timer();
        manager = (NotificationManager) this.getSystemService(this.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(getApplicationContext());
        // Creates callBackListener before onStartCommand passes it to the recovery manager.
        startRecovery();
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.getUtils().e("-----------------onStartCommand------------------");
        // With no intent there are no parameters, so a failure toast is shown and no recovery
        // starts.
        if(intent == null)
        {
            ToastCommon.makeText(this, R.string.notification_recovery_failed);
            return START_NOT_STICKY;
        }
        // Either extra is null if the starter did not supply it; both are passed on unchanged.
        restoreKeyParam = intent.getParcelableExtra("key");
        regionIds = intent.getIntegerArrayListExtra("regionIds");
        // A new manager is created for each start command.
        privateAndPublicRegionRecoveryManager = new PrivateAndPublicRegionRecoveryManager(PrivateRegionsRecoveryUpdateService.this);
        privateAndPublicRegionRecoveryManager.pulicRecovery(restoreKeyParam, callBackListener, regionIds);

        // The service is not recreated with a null intent after the process is killed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer drops any deferred progress or success task that has not run yet.
        timer.cancel();
    }

    /**
     * 密钥恢复逻辑
     */
    private void startRecovery() {
        LogUtil.getUtils().e("-----------------startRecovery------------------");
        callBackListener = new IRecoveryCallBack() {

            @Override
            public void onOperStart() {
                LogUtil.getUtils().e("-----------------onOperStart------------------");
                startTime = System.currentTimeMillis(); // 开始恢复时的时间
                // Creates the progress notification that later setNotificationProgress calls
                // update.
                NotificationUtil.buildNotification(getApplicationContext(), builder, manager);

                // 发送对应的广播
                Intent intent = new Intent();
                intent.setAction("start_progress_action");
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
            }

            @Override
            public void onOperProgress(final int current, int total) {
                LogUtil.getUtils().e("----service_progress-----"+current);
                // Example: recovery starts at t=0 and reports 100 at t=1500. The difference 1500
                // is under 2000, so the 100% update is shown at about t=3500.
                if (current == 100) {
                    endTime = System.currentTimeMillis();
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
            public void onOperSuccess(final int ret, final String msg, final ArrayList<RecoveryResultBean> resultBeans, final List<Integer> regionItemIds) {
                LogUtil.getUtils().e("-----------------onOperSuccess------------------");
                // Uses the endTime set at progress 100. If 100 has not been reported yet, endTime
                // is 0, the difference is negative, and this branch is deferred.
                if (endTime - startTime < 2000) {
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Order matters. The upload blocks until its result has set each
                            // bean's upload status, then progress 100 is shown, then the success
                            // broadcast carries the updated beans. Here onOperProgress resets
                            // endTime at least two seconds later, so its update is shown at once.
                            countDown(resultBeans, regionItemIds);
                            onOperProgress(100,100);
                            updateNotification(ret, msg, resultBeans);
                        }
                    }, 2000);
                } else {
                    // The upload wait blocks the thread that delivered onOperSuccess until the
                    // upload listener counts down.
                    countDown(resultBeans, regionItemIds);
                    onOperProgress(100,100);
                    updateNotification(ret, msg, resultBeans);

                }
            }

            @Override
            public void onOperFailed(int ret, String msg) {
                // 发送对应的广播  恢复失败
                Intent intent = new Intent();
                // Failures are reported at once with no delay; receivers read ret and msg from
                // these keys.
                intent.putExtra("ret_progress_key", ret);
                intent.putExtra("msg_progress_key", msg);
                intent.setAction("failed_progress_action");
                NotificationUtil.notificationFailed(getApplicationContext(), builder, manager);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
            }

        };
    }
    /**
     * Waits on a latch of one that upLoadRegionResults counts down on every path. If the wait is
     * interrupted, the stack trace is printed and the success steps go on anyway.
     */
    private void countDown(ArrayList<RecoveryResultBean> resultBeans, List<Integer> regionItemIds) {
        CountDownLatch latch = new CountDownLatch(1);
        try {
            upLoadRegionResults(resultBeans,  regionItemIds, latch);
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    // 上报私有域记录
    private void upLoadRegionResults(final ArrayList<RecoveryResultBean> resultBeans, List<Integer> regionItemIds, final CountDownLatch latch) {
        // With no result beans or no region ids, nothing is uploaded and the latch is released at
        // once.
        if (resultBeans != null && resultBeans.size() > 0) {
            if (regionItemIds != null && regionItemIds.size() > 0) {
                // Both serial numbers come only from the first result bean's restore parameters.
                String sn = resultBeans.get(0).getRestoreKeyParam().getCheckCardVerifyCodeResBean().getBaKek().getSn();
                BackupRestoreRegionManager.uploadPrivateAreaRestoreResult(PrivateRegionsRecoveryUpdateService.this, resultBeans.get(0).getRestoreKeyParam().getCheckCardVerifyCodeResBean().getBaKek().getBackupSn()
                        , sn, regionItemIds, new IResultListener<String>() {
                            @Override
                            public void onResult(ResultBean<String> bean) {

                                // A non-zero ret marks the beans "1" and zero marks them "2". The
                                // latch is released after this, so the waiting thread sees the new
                                // status.
                                if (bean.ret != 0) {
                                    LogUtil.getUtils().d("upLoadPrivateRegions 上报私有域失败");
                                    setUploadStatus(resultBeans, "1");
                                } else {
                                    LogUtil.getUtils().d("upLoadPrivateRegions 上报私有域成功");
                                    setUploadStatus(resultBeans, "2");
                                }
                                latch.countDown();
                            }
                        });
            } else {
                latch.countDown();
            }
        }else {
            latch.countDown();
        }
    }

    /**
     * Only beans whose status is "2" get the upload status; all others keep their current value.
     */
    private void setUploadStatus(ArrayList<RecoveryResultBean> resultBeans, String status) {
        for (int i = 0; i < resultBeans.size(); i++) {
            if (resultBeans.get(i).getStatus().equals("2")) {
                resultBeans.get(i).setIsUploadSuccess(status);
            }
        }
    }

    /**
     * 显示当前进度
     */
    private void showCurrentNotification(int current) {
        // Updates the notification's progress bar and broadcasts the same value under
        // "current_progress_key".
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
    private void updateNotification(int ret, String msg, ArrayList<RecoveryResultBean> resultBeanList) {
        // 发送对应的广播  恢复成功
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The result list travels in a Bundle under "recovery_result_list", next to the ret and
        // msg extras.
        bundle.putParcelableArrayList("recovery_result_list", resultBeanList);
        intent.putExtra("ret_progress_key", ret);
        intent.putExtra("msg_progress_key", msg);
        intent.setAction("success_progress_action");
        intent.putExtras(bundle);
        NotificationUtil.notificationComplete(getApplicationContext(), builder, manager);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }
}
