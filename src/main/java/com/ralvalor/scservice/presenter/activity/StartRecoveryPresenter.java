/*
 * Drives the key-recovery progress screen. On bind it reads the restore parameters from the
 * launching intent, starts RecoveryUpdateService with them and listens for the service's local
 * broadcasts. The receiver moves the progress bar. A success broadcast saves the result, stops the
 * service and opens RecoverySuccessPresenter, while a failure broadcast opens one of two error
 * dialogs chosen by the return code. The isSuccess and isTfOut flags are shared between the
 * receiver and onResume, so a success that arrives while the app is in the background is completed
 * on the next resume, and a "msg_progress_key" broadcast suppresses both the success screen and
 * the failure dialogs.
 */
package com.ralvalor.scservice.presenter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralvalor.ckms.common.ActivityController;
import com.ralvalor.ckms.common.dilaog.BaseErrorDialog;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.ckms.common.util.LogUtil;
import com.ralvalor.ckms.common.util.SharedPreferencesUtil;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.backuprestore.bean.RestoreKeyParam;
import com.ralvalor.ckms.common.dilaog.BindIdentifyDialog;
import com.ralvalor.scservice.error.BussinessMatcher;
import com.ralvalor.scservice.presenter.command.IStartRecoveryCommand;
import com.ralvalor.scservice.presenter.ui.IStartRecoveryVu;
import com.ralvalor.scservice.presenter.view.StartRecoveryView;
import com.ralvalor.scservice.service.RecoveryUpdateService;
import com.ralvalor.scservice.utils.Utils;
import com.ralvalor.scservice.view.ToastCommon;

public class StartRecoveryPresenter extends ActivityPresenter<IStartRecoveryCommand,
        IStartRecoveryVu> implements IStartRecoveryCommand {
    /**
     * Read from the "restore_key_param" extra in onBindView and passed to the service under "key";
     * startService must run after it is set, otherwise the Bundle carries null.
     */
    private RestoreKeyParam restoreKeyParam;
    private long startTime;
    private long endTime;
    /**
     * Set by the success broadcast and read in onResume, so a success received while the app was
     * not in the foreground still leads to the success screen once the activity resumes.
     */
    private boolean isSuccess;
    private BroadcastReceiver broadcastReceiver;
    private BindIdentifyDialog customDialog;
    private BaseErrorDialog baseErrorDialog;
    /**
     * Once set by a "msg_progress_key" broadcast it is never reset in this class, so later success
     * or failure broadcasts still update state but open no success screen or failure dialog.
     */
    private boolean isTfOut;

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);

        ActivityController.getInstance().addRecoveryListActivity(this);

        restoreKeyParam = getIntent().getParcelableExtra("restore_key_param");

        startService();

        LogUtil.getUtils().e("-----------------startService------------------");
        registBraodcastReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isSuccess = false;
        // Unregistering releases the receiver, an inner class holding a reference to this
        // activity; without it the LocalBroadcastManager singleton would keep the destroyed
        // activity reachable.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(broadcastReceiver);
    }

    private void registBraodcastReceiver() {
        //注册本地监听广播
        IntentFilter filter = new IntentFilter();
        // Each action added here needs a matching branch in onReceive below; an action with no
        // branch would be received and ignored.
        filter.addAction("start_progress_action");
        filter.addAction("update_progress_action");
        filter.addAction("success_progress_action");
        filter.addAction("failed_progress_action");
        filter.addAction("msg_progress_key");

        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("update_progress_action")) {
                    // A missing "current_progress_key" extra falls back to 0, which sets the bar
                    // back to zero.
                    int currentProgress = intent.getIntExtra("current_progress_key", 0);
                    getVu().setProgress(currentProgress);
                } else if (intent.getAction().equals("start_progress_action")) {
                    startTime = System.currentTimeMillis();

                } else if (intent.getAction().equals("success_progress_action")) {
                    isSuccess = true;
                    SharedPreferencesUtil.saveRecoveryResult(StartRecoveryPresenter.this, true);
                    // When the app is not in the foreground, stopping the service and opening the
                    // success screen are left to onResume, which checks isSuccess.
                    if (Utils.isAppOnForeground(StartRecoveryPresenter.this)) {
                        Intent serviceIntent = new Intent(StartRecoveryPresenter.this, RecoveryUpdateService.class);
                        stopService(serviceIntent);

                        if (!isTfOut) {
                            startActivity(new Intent(StartRecoveryPresenter.this, RecoverySuccessPresenter.class));
                        }
                    }
                } else if (intent.getAction().equals("failed_progress_action")) {
                    isSuccess = false;
                    // A missing "ret_progress_key" extra yields 0, which takes the generic branch
                    // and is mapped through BussinessMatcher.
                    int retKey = intent.getIntExtra("ret_progress_key", 0);

                    if (!isTfOut) {
                        // Only return code 50594 gets the dialog offering the update screen; every
                        // other code gets the generic failure dialog with the matched message.
                        if (retKey == 50594) {
                            showRecoveryFaileBecauseSuit();
                        } else {
                            showRecoveryFailedialog(BussinessMatcher.getErrorMessage(StartRecoveryPresenter.this, retKey));
                        }
                    }
                } else if (intent.getAction().equals("msg_progress_key")) {
                    isTfOut = true;
                }
            }
        };

        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(broadcastReceiver, filter);
    }


    private void showRecoveryFaileBecauseSuit() {
        BindIdentifyDialog.Builder mbuilder = new BindIdentifyDialog.Builder(this);

        // The click listeners read the customDialog field rather than a local; create() assigns
        // the field before the dialog is shown, so it is set by the time a button can be pressed.
        customDialog = mbuilder.setTitle(getString(R.string.update_point))
                .setMessage(getString(R.string.recovery_failed_beacause_suit))
                .setPositiveButton(getString(R.string.update_immediately),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                customDialog.dismiss();
                                // Both buttons close the recovery activities through
                                // ActivityController; only the positive one then opens
                                // UpdatePresener.
                                ActivityController.getInstance().finishRecoveryActivity();

                                startActivity(new Intent(StartRecoveryPresenter.this,UpdatePresener.class));
                            }
                        })
                .setNegativeButton(getString(R.string.text_cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityController.getInstance().finishRecoveryActivity();
                            }
                        })
                .create();

        customDialog.setCanceledOnTouchOutside(false);
        // Neither outside touches nor back can close it, so the user must pick one of the two
        // buttons.
        customDialog.setCancelable(false);
        customDialog.show();
    }

    /**
     * 恢复密钥失败提示框
     */
    private void showRecoveryFailedialog(String errorMessage) {

        // For a matched message "X" the content becomes "X" followed by a full-width comma and
        // then the recovery_failed_dialog_content string.
        StringBuffer msg = new StringBuffer();
        msg.append(errorMessage)
                .append("，")
                .append(getString(R.string.recovery_failed_dialog_content));

        baseErrorDialog = new BaseErrorDialog
                .BaseErrorBuilder(this)
                .setTitle(R.string.recovery_failed_dialog_title)
                .setContent(msg.toString())
                .setPositiveButton(R.string.text_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming stops the recovery service and finishes only this activity,
                        // unlike the other failure dialog, which finishes all recovery activities.
                        baseErrorDialog.dismiss();
                        Intent serviceIntent = new Intent(StartRecoveryPresenter.this, RecoveryUpdateService.class);
                        StartRecoveryPresenter.this.stopService(serviceIntent);
                        StartRecoveryPresenter.this.finish();
                    }
                })
                .create();

        baseErrorDialog.show();
        baseErrorDialog.setCanceledOnTouchOutside(false);
        baseErrorDialog.setCancelable(false);
        baseErrorDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning false passes each key on to the dialog's own handling; because the
                // dialog is not cancelable, back does not close it.
                return false;
            }
        });
    }

    /**
     * Packs restoreKeyParam into a Bundle under "key"; the inner call resolves to
     * Context.startService(Intent), not to this no-argument method.
     */
    public void startService() {
        Intent intent = new Intent(this, RecoveryUpdateService.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("key", restoreKeyParam);
        intent.putExtras(bundle);
        startService(intent);
    }

    @Override
    protected Class<? extends IStartRecoveryVu> getVuClass() {
        return StartRecoveryView.class;
    }

    /**
     * Implements the command by sending the user to the home screen through gotoDesk; this
     * activity stays in its task and is not finished.
     */
    @Override
    public void startSuccessActivity() {
        gotoDesk();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Completes a success that was received in the background: it stops the service and,
        // unless isTfOut is set, opens the success screen.
        if (isSuccess) {
            Intent intent = new Intent(this, RecoveryUpdateService.class);
            stopService(intent);
            if (!isTfOut) {
                Intent successIntent = new Intent(this, RecoverySuccessPresenter.class);
                startActivity(successIntent);
            }
        }
    }

    public void gotoDesk() {
        // ACTION_MAIN with CATEGORY_HOME resolves to the launcher, and FLAG_ACTIVITY_NEW_TASK
        // starts it in its own task.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key only shows a tip; the method returns false for every key and does not call
        // the superclass handler.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            ToastCommon.makeText(this, R.string.start_recovery_back_tip);
        }
        return false;
    }

    @Override
    protected IStartRecoveryCommand getCommand() {
        return this;
    }
}
