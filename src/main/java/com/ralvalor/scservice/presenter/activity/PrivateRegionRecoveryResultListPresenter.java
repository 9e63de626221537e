/*
 * Shows the list of region recovery results and runs recovery for one private region at a time.
 * The list comes from the launching intent, with a public-region row built locally and put first.
 * doPrivateRecovery starts the region app's messenger service, then checks the volatile result
 * flag on a Timer thread 2 seconds later. The flag is set by that service's Messenger reply or by
 * a "get_message" broadcast. With no reply it shows a dialog; with a reply it runs recovery and
 * uploads the result. Each outcome is posted to the main-thread handler, which ends the loading
 * dialog and shows a toast, refreshes the list or opens the dialog.
 */
package com.ralvalor.scservice.presenter.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.view.KeyEvent;

import com.ralvalor.ckms.common.ActivityController;
import com.ralvalor.ckms.common.dilaog.LoadingDialog;
import com.ralvalor.ckms.common.dilaog.RememberPinDialog;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.adapter.RecoveryResultAdapter;
import com.ralvalor.scservice.backuprestore.BackupRestoreRegionManager;
import com.ralvalor.scservice.backuprestore.IResultListener;
import com.ralvalor.scservice.backuprestore.bean.RestoreKeyParam;
import com.ralvalor.scservice.backuprestore.bean.ResultBean;
import com.ralvalor.scservice.manager.PrivateAndPublicRegionRecoveryManager;
import com.ralvalor.scservice.presenter.command.IRecoveryResultListCommand;
import com.ralvalor.scservice.presenter.ui.IRecoveryResultListVu;
import com.ralvalor.scservice.presenter.view.RecoveryResultListView;
import com.ralvalor.scservice.utils.IPrivateRecoveryCallBack;
import com.ralvalor.scservice.utils.Utils;
import com.ralvalor.scservice.view.ToastCommon;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RecoveryResultBean;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RegionItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PrivateRegionRecoveryResultListPresenter extends
        ActivityPresenter<IRecoveryResultListCommand, IRecoveryResultListVu> implements IRecoveryResultListCommand {


    /**
     * Message codes for the handler: NOTIFYDATASETCHANGE after a successful upload, TOAST after a
     * failed recovery or upload, and SHOW_DIALOG when no reply came within the delay.
     */
    private static final int NOTIFYDATASETCHANGE = 19;
    private static final int TOAST               = 20;
    private static final int SHOW_DIALOG         = 21;
    private RecoveryResultAdapter recoveryResultAdapter;
    /**
     * Holds the items from the intent plus the public-region row at index 0, so each received item
     * sits one position later in the adapter.
     */
    private ArrayList<RecoveryResultBean> recoveryResultBeenList = null;
    private RememberPinDialog unRecordDialog;
    private LoadingDialog loadingDialog = null;
    /**
     * 0 means no reply yet. The broadcast receiver and the Messenger reply handler set it to 1,
     * and the Timer task reads it and sets it back to 0. It is volatile because the Timer thread
     * reads what other threads write.
     */
    private volatile int result;
    /**
     * Created on the first recovery as a daemon timer, reused by later calls and cancelled in
     * onDestroy.
     */
    private Timer timer;

    @Override
    protected Class<? extends IRecoveryResultListVu> getVuClass() {
        return RecoveryResultListView.class;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        ActivityController.getInstance().addPrivateRegionsRecoveryListActivity(this);
        registerReceiver();
        loadingDialog = new LoadingDialog(this);
        Intent intent = getIntent();
        // This is null when the extra is absent; the check below replaces it with an empty list.
        recoveryResultBeenList = intent.getParcelableArrayListExtra("recovery_result_list");
        // The public-region row is built here with fixed status and upload values, not taken from
        // the intent.
        RecoveryResultBean recoveryResultBean = new RecoveryResultBean();
        recoveryResultBean.setStatus("2");
        recoveryResultBean.setInstall(true);
        recoveryResultBean.setName(getString(R.string.public_region_name));
        recoveryResultBean.setIsUploadSuccess("2");
        if (null == recoveryResultBeenList) {
            recoveryResultBeenList = new ArrayList<RecoveryResultBean>();
        }
        // Added after the null check, so the adapter always gets at least this one row.
        recoveryResultBeenList.add(0, recoveryResultBean);
        recoveryResultAdapter = new RecoveryResultAdapter(this);
        recoveryResultAdapter.setData(recoveryResultBeenList);
        getVu().setAdapter(recoveryResultAdapter);
        recoveryResultAdapter.notifyDataSetChanged();
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("get_message");
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(receiver, intentFilter);
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the action is matched, so any "get_message" broadcast marks a reply, whatever
            // region sent it.
            if (intent.getAction().equals("get_message")) {
                result = 1;
            }
        }
    };


    /**
     * Shows a cancelable loading dialog, starts the region's messenger service, then schedules one
     * check 2000 ms later. If the flag is still 0, the check shows a dialog for that region.
     * Otherwise it stops the service, runs private-region recovery and, on success, uploads the
     * result.
     */
    public void doPrivateRecovery(final RecoveryResultBean recoveryResultBean) {
        loadingDialog.showLoading();
        loadingDialog.setContent(getString(R.string.validate_loading));
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
        // The service is started before the check is scheduled, so its reply can arrive within the
        // 2-second window.
        checkAssociationInitiation(recoveryResultBean.getRegionItem());
        if (timer == null) {
            timer = new Timer(true);
        }
        // The task runs on the Timer thread, not the main thread. That is why all UI work below
        // goes through the handler.
        timer.schedule(
                new TimerTask() {

                    @Override
                    public void run() {
                        //result为0说明没收到消息
                        if (result == 0) {
                            // No reply arrived, so the item is passed to the handler, which shows
                            // the dialog on the main thread.
                            Message msg = Message.obtain();
                            msg.what = SHOW_DIALOG;
                            msg.obj = recoveryResultBean;
                            handler.sendMessage(msg);
                        } else {
                            // Resetting the flag means the next recovery starts as "no reply".
                            // Without it, a later call would see the old 1 and skip the check.
                            result = 0;
                            Intent intent = new Intent();
                            ComponentName componentName = new ComponentName(
                                    recoveryResultBean.getRegionItem().getPkName(),"com.ralvalor.safekeyservice.syh.service.MessengerService");
                            intent.setComponent(componentName);
                            // Stops the region app's messenger service, named the same way as when
                            // it was started, before recovery runs.
                            stopService(intent);
                            PrivateAndPublicRegionRecoveryManager
                                    privateAndPublicRegionRecoveryManager = new PrivateAndPublicRegionRecoveryManager(PrivateRegionRecoveryResultListPresenter.this);
                            IPrivateRecoveryCallBack callBack = new IPrivateRecoveryCallBack() {
                                @Override
                                public void onOperComplete(int errcode,String mag) {
                                    if (errcode == 0) {
                                        upLoadPrivateRegionsResult(recoveryResultBean);
                                    } else {
                                        Message msg = Message.obtain();
                                        msg.what = TOAST;
                                        handler.sendMessage(msg);
                                    }
                                }

                            };
                            // Recovery uses the key parameters and region carried by this list
                            // item.
                            privateAndPublicRegionRecoveryManager.privateRegionRecoveryForAdapter(
                                    PrivateRegionRecoveryResultListPresenter.this, recoveryResultBean.getRestoreKeyParam(),
                                    recoveryResultBean.getRegionItem(), callBack);
                        }
                    }
                }, 2000);

    }

    /**
     * Sends one region's restore result. The id list holds only this item's region id, and the
     * backup sn and sn both come from the item's BaKek. A ret of 0 posts NOTIFYDATASETCHANGE;
     * anything else posts TOAST.
     */
    private void upLoadPrivateRegionsResult(RecoveryResultBean recoveryResultBean) {
        List<Integer> regiontIds = new ArrayList<>();
        RestoreKeyParam restoreKeyParam = recoveryResultBean.getRestoreKeyParam();
        regiontIds.add(recoveryResultBean.getRegionItem().getId());
        String offlineSn = restoreKeyParam.getCheckCardVerifyCodeResBean().getBaKek().getSn();
        BackupRestoreRegionManager.uploadPrivateAreaRestoreResult(this,
                restoreKeyParam.getCheckCardVerifyCodeResBean().getBaKek().getBackupSn(), offlineSn, regiontIds,
                new IResultListener<String>() {


                    @Override
                    public void onResult(ResultBean<String> stringResultBean) {
                        if (0 != stringResultBean.ret) {
                            Log.v("upLoadPrivateRegions", "上报私有域失败");
                            Message msg = Message.obtain();
                            msg.what = TOAST;
                            handler.sendMessage(msg);
                        } else {
                            Message msg = Message.obtain();
                            msg.what = NOTIFYDATASETCHANGE;
                            handler.sendMessage(msg);
                        }

                    }
                });
    }

    /**
     * Every message first dismisses the loading dialog, so each outcome, success, failure or no
     * reply, ends the spinner.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadingDialog.dismissLoading();
            switch (msg.what) {
                case NOTIFYDATASETCHANGE:
                    ToastCommon.makeText(PrivateRegionRecoveryResultListPresenter.this,R.string.recovery_result_success);
                    // After a successful upload, the success toast is shown and the adapter is
                    // asked to update its rows.
                    recoveryResultAdapter.doUpdate();
                    break;
                case TOAST:
                    ToastCommon.makeText(PrivateRegionRecoveryResultListPresenter.this,R.string.recovery_result_failed);
                    break;
                case SHOW_DIALOG:
                    RecoveryResultBean recoveryResultBean = (RecoveryResultBean) msg.obj;
                    // Guards against a SHOW_DIALOG message sent without an item.
                    if (null != recoveryResultBean) {
                        showDialog(recoveryResultBean.getRegionItem());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds a dialog titled from the region's app name, whose only button dismisses it. Touches
     * outside the dialog do not close it.
     */
    private void showDialog(RegionItem regionItem) {
        unRecordDialog = new RememberPinDialog.Builder(this)
                .setTitle(Utils.buildContent(regionItem.getAppName()))
                .setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        unRecordDialog.dismiss();
                    }
                }).create();
        unRecordDialog.setCanceledOnTouchOutside(false);
        unRecordDialog.show();
        // Returning false leaves every key, back included, to the dialog's default handling.
        unRecordDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return false;
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes only this activity; exitRecovery is the path that goes through
        // ActivityController.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void exitRecovery() {
        ActivityController.getInstance().finishPrivateRegionsRecoveryActivity();
    }


    private void checkAssociationInitiation(RegionItem regionItem) {
        startServiceInvoked(regionItem);
    }

    /**
     * The Messenger wraps a handler that sets the flag to 1 when a reply with what 0 arrives. Its
     * binder is put under the "bundle" key so the started service can reply. The component is
     * MessengerService inside the region's own package, with the action
     * "<package>.MessengerService".
     */
    private void startServiceInvoked(RegionItem regionItem) {
        Messenger messenger = new Messenger(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    result = 1;
                }
            }
        });
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBinder("bundle",messenger.getBinder());
        ComponentName componentName = new ComponentName(
                regionItem.getPkName(),
                "com.ralvalor.safekeyservice.syh.service.MessengerService");
        intent.setComponent(componentName);
        intent.setAction(regionItem.getPkName() + ".MessengerService");
        intent.putExtras(bundle);
        startService(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering balances the registration in onBindView. Cancelling the timer drops any
        // check still pending.
        unregisterReceiver(receiver);
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected IRecoveryResultListCommand getCommand() {
        return this;
    }
}
