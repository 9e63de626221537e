/*
 * Lists recovery records passed in by the launching intent and restores single regions from them
 * on request. doRestore first starts the region app's MessengerService and passes it a Messenger
 * whose handler, like the "get_message" receiver, sets the shared result flag to 1. Two seconds
 * later a timer task reads that flag. With no answer it shows a dialog built from the app name;
 * with an answer it resets the flag, stops that service and hands the record to
 * PrivateAndPublicRegionRecoveryManager. refresh reloads the records from
 * BackupRestoreRegionManager and puts a new adapter on the list view.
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
import android.view.KeyEvent;

import com.ralvalor.ckms.common.dilaog.LoadingDialog;
import com.ralvalor.ckms.common.dilaog.RememberPinDialog;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.ckms.common.util.LogUtil;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.adapter.RecoverRecordsAdapter;
import com.ralvalor.scservice.backuprestore.BackupRestoreRegionManager;
import com.ralvalor.scservice.backuprestore.IResultListener;
import com.ralvalor.scservice.backuprestore.bean.ResultBean;
import com.ralvalor.scservice.manager.PrivateAndPublicRegionRecoveryManager;
import com.ralvalor.scservice.presenter.command.IRecoverRecordsCommand;
import com.ralvalor.scservice.presenter.ui.IRecoverRecordsVu;
import com.ralvalor.scservice.presenter.view.RecoverRecordsView;
import com.ralvalor.scservice.utils.Utils;
import com.ralvalor.scservice.view.ToastCommon;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RegionItem;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RegionRecordItem;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RecoverRecordsPresenter extends ActivityPresenter<IRecoverRecordsCommand, IRecoverRecordsVu>
        implements IRecoverRecordsCommand {

    /**
     * Intent extra key under which the launching screen passes the RegionRecordItem list.
     */
    public static final String LISTVIEW_TAG = "RestoreRecord_list";
    private LoadingDialog loadingDialog;
    private RememberPinDialog unRecordDialog;
    private RecoverRecordsAdapter adapter;

    /**
     * Handshake flag, where 0 means no answer yet and 1 means the region app responded. It is
     * volatile because the handler or receiver sets it while the timer thread reads and resets it.
     */
    private volatile int result;
    /**
     * Created by the first doRestore as a daemon timer, reused by later calls, and cancelled in
     * onDestroy.
     */
    private Timer timer;
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("get_message")) {
                result = 1;
            }
        }
    };

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("get_message");
        // Registered through the activity's own registerReceiver rather than
        // LocalBroadcastManager, so it receives broadcasts sent through the system.
        registerReceiver(receiver, filter);

        initDialog();
        // The list is handed to the adapter as received, including null when the extra is absent.
        List<RegionRecordItem> regionRecordItems = getIntent().getParcelableArrayListExtra(LISTVIEW_TAG);
        adapter = new RecoverRecordsAdapter(RecoverRecordsPresenter.this, regionRecordItems);
        getVu().getListView().setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, and the catch lets onDestroy continue to cancel the timer.
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 查询恢复记录接口方法 加载记录并刷新界面
     */
    public void refresh(){
        BackupRestoreRegionManager.getRecoveryRecord(this, true, new IResultListener<List<RegionRecordItem>>() {
            @Override
            public void onResult(ResultBean<List<RegionRecordItem>> result) {
                // A ret of 0 means success, and the returned records back a new adapter set on the
                // list view. Any other ret is logged and shown as a server-busy toast.
                if (result.ret == 0) {
                    RecoverRecordsAdapter adapter2 = new RecoverRecordsAdapter(RecoverRecordsPresenter.this, result.result);
                    getVu().getListView().setAdapter(adapter2);
                    adapter2.notifyDataSetChanged();
                } else {
                    LogUtil.getUtils().e(result.ret);
                    ToastCommon.makeText(RecoverRecordsPresenter.this, R.string.server_busy);
                }
            }
        });
    }

    @Override
    protected Class<? extends IRecoverRecordsVu> getVuClass() {
        return RecoverRecordsView.class;
    }

    @Override
    protected IRecoverRecordsCommand getCommand() {
        return this;
    }

    @Override
    public void doRestore(final RegionRecordItem regionRecordItem, final int index) {
        loadingDialog.showLoading();
        // The region's service is started before the task is scheduled, so it has the 2000 ms
        // delay to answer and set result.
        checkAssociationInitiation(regionRecordItem.getRegions().get(index));
        if (timer == null) {
            timer = new Timer(true);
        }
        // Each call schedules its own task on the shared timer, and every task reads and resets
        // the same result field.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // If the service never answers within 2000 ms, result is still 0. Loading is then
                // dismissed and the app-name dialog is shown on the UI thread.
                if (RecoverRecordsPresenter.this.result == 0) {
                    RecoverRecordsPresenter.this.loadingDialog.dismissLoading();
                    RecoverRecordsPresenter.this.runOnUiThread(new Runnable() {
                        public void run() {
                            String appName = regionRecordItem.getRegions().get(index).getAppName();
                            showUnknownUriDialog(appName);
                        }
                    });
                } else {
                    // The flag is reset before restoring so the next doRestore starts from no
                    // answer. The handshake service is stopped before the actual restore begins.
                    result = 0;
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(regionRecordItem.getRegions().get(index).getPkName(),
                            "com.ralvalor.safekeyservice.syh.service.MessengerService"));
                    stopService(intent);

                    IResultListener<String> listener = new IResultListener<String>() {
                        @Override
                        public void onResult(ResultBean<String> resultBean) {
                            loadingDialog.dismissLoading();
                            // A ret of 0 refreshes the adapter and shows a success toast, and -4
                            // shows the app-name dialog. Any other code shows a generic failure
                            // toast on the UI thread.
                            if (resultBean.ret == 0) {
                                //刷新该条列表
                                adapter.update();
                                ToastCommon.makeText(RecoverRecordsPresenter.this, R.string.recovery_result_success);
                            } else if (resultBean.ret == -4) {
                                //恢复失败，弹出提示框
                                final String appName = regionRecordItem.getRegions().get(index).getAppName();
                                RecoverRecordsPresenter.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        showUnknownUriDialog(appName);
                                    }
                                });
                            } else {
                                //恢复失败
                                RecoverRecordsPresenter.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        ToastCommon.makeText(RecoverRecordsPresenter.this, R.string.recovery_result_failed);
                                    }
                                });
                            }
                        }
                    };
                    PrivateAndPublicRegionRecoveryManager.restoreKeyFromRecords(RecoverRecordsPresenter.this,  regionRecordItem, index, listener);
                }
            }
        }, 2000);
    }

    private void initDialog() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int i, KeyEvent keyEvent) {
                // Only the first back press (repeat count 0) closes the loading dialog and
                // consumes the key. Other keys keep their default handling.
                if (i == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                    loadingDialog.dismissLoading();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 弹出以应用名构建标题的提示框
     */
    private void showUnknownUriDialog(String appName) {
        // The title comes from Utils.buildContent applied to the app name. Touching outside does
        // not close the dialog, but cancelability is left at the dialog default.
        unRecordDialog = new RememberPinDialog.Builder(this)
                .setTitle(Utils.buildContent(appName))
                .setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        unRecordDialog.dismiss();
                    }
                }).create();
        unRecordDialog.setCanceledOnTouchOutside(false);
        unRecordDialog.show();
    }

    private void checkAssociationInitiation(RegionItem regionItem) {
        startServiceInvoked(regionItem);
    }


    private void startServiceInvoked(RegionItem regionItem) {
        // A reply with what == 0 counts as the answer and sets result to 1. Any other message code
        // leaves the flag unchanged.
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
        // The Messenger's binder is sent under the "bundle" extra so the remote service can reply
        // to this handler.
        bundle.putBinder("bundle", messenger.getBinder());
        // The intent names an explicit component inside the region app's package, plus an action
        // built from that package name.
        intent.setComponent(new ComponentName(regionItem.getPkName(), "com.ralvalor.safekeyservice.syh.service.MessengerService"));
        intent.setAction(regionItem.getPkName() + ".MessengerService");
        intent.putExtras(bundle);
        startService(intent);
    }
}
