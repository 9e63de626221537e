/*
 * Worker run by the periodic schedule: it asks Update for a periodic check and posts the
 * chip-manager update notification when the check result is "0".
 */
package com.ralvalor.scservice.autoupdate;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ralvalor.safekeyservice.update.Update;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.utils.NotificationUtil;
import com.ralvalor.update.CheckCallback;
import com.ralvalor.update.bean.CheckResult;

public class PeriodicUpdateWork extends Worker {

    private Context mContext;

    public PeriodicUpdateWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        mContext = context;
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        Log.e("Update", "PeriodicUpdateWork dowork");

        // doWork does not wait for the callback and returns success right after starting the
        // check, so the work is never marked failed or retried.
        Update.getInstance().periodicCheckUpdate(new CheckCallback() {
            @Override
            public void onChecking() {

            }

            @Override
            public void onCheckResult(CheckResult checkResult) {
                // Only the result value "0" leads to a notification; any other value is ignored.
                if (checkResult.getResult().equals("0")) {
                    try {
                        if (mContext != null) {
                            NotificationUtil.showChipManagerUpdateNotification(mContext, R.string.update_notification_msg);
                        }
                    } catch (Exception e) {
                        // Exceptions from showing the notification are caught and dropped, so they
                        // do not leave the callback.
                        e.getMessage();
                    }
                }

            }
        });
        return ListenableWorker.Result.success();
    }
}
