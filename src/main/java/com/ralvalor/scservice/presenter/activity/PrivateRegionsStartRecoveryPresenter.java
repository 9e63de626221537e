/*
 * Shows the progress of a private-region recovery and decides which screen comes next. On binding,
 * it reads the restore parameter and region ids from the launching intent and starts
 * PrivateRegionsRecoveryUpdateService with them. It then listens on the local broadcast bus for
 * the service's start, progress, success and failure actions, plus "msg_progress_key". Progress
 * values go straight to the view, and failures lead to an update prompt, an error dialog or the
 * result list screen. On success it stores the flag in shared preferences and routes through
 * judgeToStartActivity, either at once when the app is in the foreground or later in onResume
 * using isSuccess and the saved result list. Once isTfOut is set, none of these paths opens a
 * screen or dialog for the rest of the activity's life.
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
import com.ralvalor.scservice.service.PrivateRegionsRecoveryUpdateService;
import com.ralvalor.scservice.utils.Utils;
import com.ralvalor.scservice.view.ToastCommon;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RecoveryResultBean;

import java.util.ArrayList;

/**
 * 私有域恢复中界面
 */
public class PrivateRegionsStartRecoveryPresenter extends ActivityPresenter<IStartRecoveryCommand,
        IStartRecoveryVu> implements IStartRecoveryCommand {

    /**
     * Result list taken from the success broadcast. It is kept here so onResume can still route to
     * the right screen when success arrived while the app was in the background.
     */
    private ArrayList<RecoveryResultBean> recoveryResultBeanList = null;
    private int result;
    private BindIdentifyDialog customDialog;
    private RestoreKeyParam restoreKeyParam;
    private ArrayList<Integer> regionIds;
    /**
     * Set to true by a "msg_progress_key" broadcast and never reset in this class. While true,
     * neither the success nor the failure path navigates anywhere.
     */
    private boolean isTfOut;
    private BaseErrorDialog baseErrorDialog;
    /**
     * Marks a success that arrived while the app was not in the foreground, and onResume consumes
     * and clears it. The foreground branch clears it right away so onResume does not navigate a
     * second time.
     */
    private boolean isSuccess;
    /**
     * 接受各种消息的广播接受者
     */
    private BroadcastReceiver broadcastReceiver;
    /**
     * Stamped with the current time when the service broadcasts "start_progress_action".
     */
    private long startTime;
    private long endTime;

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        // Adds this activity to the shared ActivityController list of private-region recovery
        // screens.
        ActivityController.getInstance().addPrivateRegionsRecoveryListActivity(this);
        this.restoreKeyParam = getIntent().getParcelableExtra("restore_key_param");
        this.regionIds = getIntent().getIntegerArrayListExtra("regionIds");
        // Both fields must be read first, because startService() copies restoreKeyParam and
        // regionIds into the service intent.
        startService();
        LogUtil.getUtils().e("-----------------startService------------------");
        registBraodcastReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isSuccess = false;
        // Unregisters from the same application-context LocalBroadcastManager instance that
        // registBraodcastReceiver registered with.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(broadcastReceiver);
    }

    /**
     * 注册恢复进度广播监听
     */
    private void registBraodcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("start_progress_action");
        intentFilter.addAction("update_progress_action");
        intentFilter.addAction("success_progress_action");
        intentFilter.addAction("failed_progress_action");
        // The same string serves both as an action here and as the extra key for the failure
        // message text.
        intentFilter.addAction("msg_progress_key");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // Each intent matches at most one branch by its action string. A missing progress
                // extra is read as 0.
                if (intent.getAction().equals("update_progress_action")) {
                    int progress = intent.getIntExtra("current_progress_key", 0);
                    getVu().setProgress(progress);

                } else if (intent.getAction().equals("start_progress_action")) {
                    startTime = System.currentTimeMillis();
                } else if (intent.getAction().equals("success_progress_action")) {
                    isSuccess = true;
                    //保存恢复结果
                    SharedPreferencesUtil.saveRecoveryResult(PrivateRegionsStartRecoveryPresenter.this,true);
                    //恢复成功，存储最终的恢复结果
                    recoveryResultBeanList = intent.getExtras().getParcelableArrayList("recovery_result_list");
                    // In the foreground, the service is stopped and the next screen is chosen
                    // immediately. Otherwise isSuccess stays true and onResume does the same work
                    // once the user returns.
                    if(Utils.isAppOnForeground(PrivateRegionsStartRecoveryPresenter.this)){
                        stopService(new Intent(PrivateRegionsStartRecoveryPresenter.this, PrivateRegionsRecoveryUpdateService.class));
                        isSuccess = false;
                        if (!isTfOut) {
                            //如果未拔卡
                            if (judgeToStartActivity(recoveryResultBeanList)) {//如果恢复成功
                                startActivity(new Intent(PrivateRegionsStartRecoveryPresenter.this, RecoverySuccessPresenter.class));
                            } else {//如果部分恢复成功，存在失败的结果
                                Bundle bundle = new Bundle();
                                bundle.putParcelableArrayList("recovery_result_list", recoveryResultBeanList);
                                Intent resultListIntent = new Intent(PrivateRegionsStartRecoveryPresenter.this, PrivateRegionRecoveryResultListPresenter.class);
                                resultListIntent.putExtras(bundle);
                                startActivity(resultListIntent);
                            }
                        }
                    }
                } else if (intent.getAction().equals("failed_progress_action")) {
                    isSuccess = false;
                    LogUtil.getUtils().d("执行恢复失败");
                    // A missing ret extra reads as 0, which falls through to the generic error
                    // dialog branch.
                    int ret = intent.getIntExtra("ret_progress_key", 0);
                    String message = intent.getStringExtra("msg_progress_key");
                    if (isTfOut) {
                        LogUtil.getUtils().d("执行恢复失败: isTfOut =" + isTfOut);
                        return;
                    }
                    // Code 50594 shows the update prompt. Code 70001 shows the error dialog only
                    // when the message is "public_recover", otherwise it opens the result list
                    // screen with no list extra. Every other code shows the error dialog with the
                    // text BussinessMatcher maps it to.
                    if (ret == 50594) {
                        showRecoveryFaileBecauseSuit();
                    } else if (ret == 70001) {
                        if (message.equals("public_recover")) {
                            showRecoveryFailedialog(BussinessMatcher.getErrorMessage(PrivateRegionsStartRecoveryPresenter.this, ret));
                        } else {
                            startActivity(new Intent(PrivateRegionsStartRecoveryPresenter.this, PrivateRegionRecoveryResultListPresenter.class));
                        }
                    } else {
                        showRecoveryFailedialog(BussinessMatcher.getErrorMessage(PrivateRegionsStartRecoveryPresenter.this, ret));
                    }
                } else if (intent.getAction().equals("msg_progress_key")) {
                    isTfOut = true;
                }
            }
        };
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(broadcastReceiver, intentFilter);
    }


    /**
     * 判断是否跳转到成功页面
     * <p/>
     * 若存在一个状态为"1"的恢复结果,或者存在一个安装标志为未安装的结果，则不跳转到成功页面
     */
    private boolean judgeToStartActivity(ArrayList<RecoveryResultBean> recoveryResultList) {
        // The result starts as true, so a null or empty list counts as full success. The loop
        // stops at the first failing entry: statuses ["0","1"] with install [true,true] return
        // false at index 1.
        boolean isJudgeSuccess = true;
        if (recoveryResultList != null && recoveryResultList.size() > 0) {
            for (int i = 0; i < recoveryResultList.size(); i++) {
                String status = recoveryResultList.get(i).getStatus();
                boolean install = recoveryResultList.get(i).isInstall();
                if (!status.equals("1") && install) {//恢复成功
                    continue;
                } else {
                    isJudgeSuccess = false;
                    break;
                }
            }
        }
        return isJudgeSuccess;
    }


    /**
     * 恢复密钥失败--提示立即更新
     */
    private void showRecoveryFaileBecauseSuit() {
        // Both buttons call ActivityController.finishRecoveryActivity, and the positive one also
        // opens UpdatePresener. Cancel-on-touch and back are both disabled, so the user must pick
        // a button.
        customDialog = new BindIdentifyDialog.Builder(this).setTitle(getString(R.string.update_point))
                .setMessage(getString(R.string.recovery_failed_beacause_suit))
                .setPositiveButton(getString(R.string.update_immediately), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        customDialog.dismiss();
                        ActivityController.getInstance().finishRecoveryActivity();
                        startActivity(new Intent(PrivateRegionsStartRecoveryPresenter.this, UpdatePresener.class));
                    }
                }).setNegativeButton(getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityController.getInstance().finishRecoveryActivity();
                    }
                }).create();
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);
        customDialog.show();
    }


    /**
     * 恢复失败对话框
     */
    private void showRecoveryFailedialog(String message) {
        // The dialog text is the mapped error message, then a full-width comma, then the
        // recovery_failed_dialog_content string.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(message).append("，").append(getString(R.string.recovery_failed_dialog_content));
        baseErrorDialog = new BaseErrorDialog.BaseErrorBuilder(this).setTitle(R.string.recovery_failed_dialog_title)
                .setContent(stringBuffer.toString()).setPositiveButton(R.string.text_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming is the only button: it stops the recovery service and then
                        // finishes this activity.
                        baseErrorDialog.dismiss();
                        stopService(new Intent(PrivateRegionsStartRecoveryPresenter.this, PrivateRegionsRecoveryUpdateService.class));
                        finish();
                    }
                }).create();
        baseErrorDialog.show();
        baseErrorDialog.setCanceledOnTouchOutside(false);
        baseErrorDialog.setCancelable(false);
        // Returning false leaves keys to the dialog's own handling, and with setCancelable(false)
        // back does not close it.
        baseErrorDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return false;
            }
        });
    }

    /**
     * 启动恢复更新服务
     */
    public void startService() {
        // The restore parameter goes under "key". The region id list goes under "regionIds" only
        // when non-empty, so a null or empty list leaves that extra out.
        Intent service = new Intent(this, PrivateRegionsRecoveryUpdateService.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("key", restoreKeyParam);

        if (regionIds != null && regionIds.size() > 0) {
            bundle.putIntegerArrayList("regionIds", regionIds);
        }
        service.putExtras(bundle);
        startService(service);
    }

    @Override
    protected Class<? extends IStartRecoveryVu> getVuClass() {
        return StartRecoveryView.class;
    }

    @Override
    protected IStartRecoveryCommand getCommand() {
        return this;
    }


    /**
     * Sends the user to the home launcher through gotoDesk.
     */
    @Override
    public void startSuccessActivity() {
        gotoDesk();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Finishes a success that was broadcast while the app was in the background. The flag is
        // cleared first so later resumes do not repeat the navigation.
        if (isSuccess) {
            isSuccess = false;
            stopService(new Intent(PrivateRegionsStartRecoveryPresenter.this, PrivateRegionsRecoveryUpdateService.class));
            //如果未拔卡
            if (!isTfOut) {
                //如果后台恢复成功，判断恢复结果，选取跳转到哪个界面
                getRecoveryResultBundle();
            }
        }
    }


    /**
     * 获取跳转页面及数据
     */
    private void getRecoveryResultBundle() {

        // Routes on the list saved by the success broadcast, in the same way as the receiver's
        // foreground branch.
        if (judgeToStartActivity(recoveryResultBeanList)) {                 //如果恢复成功
            startActivity(new Intent(this, RecoverySuccessPresenter.class));
        } else {                  //如果部分恢复成功，存在失败的结果
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("recovery_result_list", recoveryResultBeanList);
            Intent intent = new Intent(this, PrivateRegionRecoveryResultListPresenter.class);
            intent.putExtras(bundle);
            startActivity(intent);//跳转到恢复结果页
        }

    }

    /**
     * 回到桌面
     */
    public void gotoDesk() {
        // ACTION_MAIN with CATEGORY_HOME opens the launcher, and FLAG_ACTIVITY_NEW_TASK starts it
        // in its own task, leaving this activity in the background.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(home);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back only shows a hint toast. super.onKeyDown is never called, for back or for any other
        // key.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            ToastCommon.makeText(this, R.string.start_recovery_back_tip);
        }
        return false;
    }
}
