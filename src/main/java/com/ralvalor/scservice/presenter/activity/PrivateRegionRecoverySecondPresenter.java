/*
 * Second step of private-region recovery: it verifies a card sn and code, then decides which
 * recovery screen opens next. After verification succeeds, it fetches the private regions. For
 * each one it starts that app's messenger service and waits up to 2 seconds on a CountDownLatch.
 * MyHandler counts the latch down on its own looper thread. Regions with no reply are collected in
 * regionIds. The confirm screen opens if any region's app is not installed; otherwise the
 * start-recovery screen opens. Both receive the RestoreKeyParam and, when there are any, those
 * ids.
 */
package com.ralvalor.scservice.presenter.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralvalor.ckms.common.ActivityController;
import com.ralvalor.ckms.common.dilaog.LoadingDialog;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.ckms.common.util.LogUtil;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.backuprestore.BackupRestoreManager;
import com.ralvalor.scservice.backuprestore.BackupRestoreRegionManager;
import com.ralvalor.scservice.backuprestore.IResultListener;
import com.ralvalor.scservice.backuprestore.bean.RestoreKeyParam;
import com.ralvalor.scservice.backuprestore.bean.ResultBean;
import com.ralvalor.scservice.error.BussinessMatcher;
import com.ralvalor.scservice.presenter.command.INewRecoverySecondCommand;
import com.ralvalor.scservice.presenter.ui.INewRecoverySecondVu;
import com.ralvalor.scservice.presenter.view.NewRecoverySecondView;
import com.ralvalor.scservice.utils.Utils;
import com.ralvalor.scservice.view.ToastCommon;
import com.ralvalor.scservice_domain.modules.v2.bussiness.CheckCardVerifyCodeResBean;
import com.ralvalor.scservice_domain.modules.v2.bussiness.RegionItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class PrivateRegionRecoverySecondPresenter
        extends ActivityPresenter<INewRecoverySecondCommand, INewRecoverySecondVu>
        implements INewRecoverySecondCommand {

    private LoadingDialog loadingDialog;
    private List<RegionItem> regionItemList = null;
    MyHandler myHandler = null;
    /**
     * Started in onBindView. myHandler stays null until this thread has run Looper.prepare, and
     * the Messenger and setCountDownLatch calls need it to exist.
     */
    MyThread myThread = new MyThread();
    /**
     * Ids of regions whose service did not reply within 2 seconds. Cleared at the start of each
     * region fetch, and sent on only when not empty.
     */
    private ArrayList<Integer> regionIds = new ArrayList<>();
    private int result;

    @Override
    protected Class<? extends INewRecoverySecondVu> getVuClass() {
        return NewRecoverySecondView.class;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        ActivityController.getInstance().addPrivateRegionsRecoveryListActivity(this);
        getVu().hideSolftInPut();
        loadingDialog = new LoadingDialog(this);
        myThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myHandler != null) {
            // Quitting the looper ends Looper.loop in MyThread, so the thread can finish.
            myHandler.getLooper().quit();
        }
    }

    /**
     * Gives replies their own looper thread. If replies were handled on the thread that blocks in
     * await, countDown could not run until the wait timed out.
     */
    class MyThread extends Thread {
        @Override
        public void run() {
            super.run();
            Looper.prepare();
            myHandler = new MyHandler(Looper.myLooper());
            Looper.loop();
        }

        /**
         * Points the handler at the latch for the region being checked now. This must be called
         * after run has created myHandler.
         */
        public void setCountDownLatch(CountDownLatch countDownLatch) {
            myHandler.countDownLatch = countDownLatch;
        }
    }

    class MyHandler extends Handler {

        /**
         * Replaced for each region before its service is started.
         */
        private CountDownLatch countDownLatch = null;

        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtil.getUtils().d("get_messenger");
            // Any incoming message counts down the latch, whatever its what value; only what 0
            // also sets the result.
            if (msg.what == 0) {
                result = 1;
            }
            if (countDownLatch != null) {
                countDownLatch.countDown();
            }
        }
    }

    /**
     * Starts MessengerService in the region's package with the action
     * "<package>.MessengerService". The Messenger binder goes under the "bundle" key so the
     * service can reply to MyHandler.
     */
    private void startServiceInvoked(RegionItem regionItem, Messenger messenger) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBinder("bundle", messenger.getBinder());
        ComponentName componentName = new ComponentName(regionItem.getPkName(), "com.ralvalor.safekeyservice" +
                ".syh.service.MessengerService");
        intent.setComponent(componentName);
        intent.setAction(regionItem.getPkName() + ".MessengerService");
        intent.putExtras(bundle);
        startService(intent);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        getVu().hideSolftInPut();
    }

    @Override
    public void startValidate(final String sn,String code) {

        // With no network, only a toast is shown and the loading dialog never appears.
        if (!Utils.isNetworkConnected(this)) {
            Toast.makeText(PrivateRegionRecoverySecondPresenter.this, R.string.net_disconnected_text,Toast.LENGTH_SHORT).show();
            return;
        }

        loadingDialog.showLoading();
        loadingDialog.setContent(getString(R.string.validate_loading));
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
        // A non-zero return is handled below. The listener covers the server's answer: a non-zero
        // ret shows the mapped error at the top of the screen, and zero moves on to fetching
        // regions.
        int res = BackupRestoreManager.checkCodeAndSn(this, code, sn, new IResultListener<CheckCardVerifyCodeResBean>() {
            @Override
            public void onResult(final ResultBean<CheckCardVerifyCodeResBean> checkCardVerifyCodeResBeanResultBean) {
                loadingDialog.dismissLoading();
                if (checkCardVerifyCodeResBeanResultBean.ret != 0) {
                    ToastCommon.makeTextInTop(PrivateRegionRecoverySecondPresenter.this,BussinessMatcher.getErrorMessage(PrivateRegionRecoverySecondPresenter.this, checkCardVerifyCodeResBeanResultBean.ret));
                } else {
                    getPrivateRegions(sn,checkCardVerifyCodeResBeanResultBean.result);
                }
            }
        });
        if(res != 0){
            loadingDialog.dismissLoading();
            ToastCommon.makeText(PrivateRegionRecoverySecondPresenter.this, BussinessMatcher.getErrorMessage(PrivateRegionRecoverySecondPresenter.this, res));
        }

    }


    /**
     * Fetches private regions using the BaKek sn from the verification result and the sn the user
     * entered.
     */
    private void getPrivateRegions(final String sn,final CheckCardVerifyCodeResBean checkCardVerifyCodeResBean) {
        BackupRestoreRegionManager.getPrivateRegionItems(PrivateRegionRecoverySecondPresenter.this,checkCardVerifyCodeResBean.getBaKek().getSn(), sn, new IResultListener<List<RegionItem>>() {

            @Override
            public void onResult(ResultBean<List<RegionItem>> checkCardVerifyCodeResBeanResultBean) {
                regionIds.clear();
                if (checkCardVerifyCodeResBeanResultBean.ret == 0) {
                    // A failed fetch is treated like having no private regions and goes straight
                    // to the start-recovery screen.
                    regionItemList = checkCardVerifyCodeResBeanResultBean.result;
                } else {
                    regionItemList = null;
                }
                RestoreKeyParam restoreKeyParam = new RestoreKeyParam();
                // The key parameters combine the secret key from the view with the verification
                // result.
                restoreKeyParam.setBackupProtectKey(getVu().getSecretKey());
                restoreKeyParam.setCheckCardVerifyCodeResBean(checkCardVerifyCodeResBean);
                //没有私有域的情况
                if (regionItemList == null) {
                    startRecoveryPresenter(restoreKeyParam,checkCardVerifyCodeResBean);
                } else {
                    // Checks regions one after another, each with a fresh latch and a new
                    // Messenger over the shared myHandler. For example, with three regions where
                    // only the second gives no reply, regionIds ends as [id of second], after
                    // waiting up to 2 seconds for each region.
                    for (int i = 0; i < regionItemList.size(); i++) {
                        CountDownLatch countDownLatch = new CountDownLatch(1);
                        Messenger messenger = new Messenger(myHandler);
                        myThread.setCountDownLatch(countDownLatch);
                        startServiceInvoked(regionItemList.get(i), messenger);
                        try {
                            // await returns false when 2 seconds pass without a countDown; that
                            // region's id is then recorded.
                            boolean awaitRes = countDownLatch.await(2, TimeUnit.SECONDS);
                            LogUtil.getUtils().d("awaitRes : " + awaitRes);
                            if (!awaitRes) {
                                regionIds.add(regionItemList.get(i).getId());
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // The confirm screen is chosen when at least one region's app is not
                    // installed.
                    if (judgePrivateRegions(regionItemList)) {
                        startRecoveryConfirmPresenter(restoreKeyParam,checkCardVerifyCodeResBean);
                    } else {
                        startRecoveryPresenter(restoreKeyParam,checkCardVerifyCodeResBean);
                    }
                }

            }
        });
    }

    /**
     * Sets the key parameters again and adds regionIds only when it is not empty, so the next
     * screen may receive no "regionIds" extra at all.
     */
    private void startRecoveryPresenter(
            RestoreKeyParam restoreKeyParam, CheckCardVerifyCodeResBean checkCardVerifyCodeResBean) {
        restoreKeyParam.setCheckCardVerifyCodeResBean(checkCardVerifyCodeResBean);
        restoreKeyParam.setBackupProtectKey(getVu().getSecretKey());
        Intent intent = new Intent(PrivateRegionRecoverySecondPresenter.this, PrivateRegionsStartRecoveryPresenter.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("restore_key_param", restoreKeyParam);
        if (regionIds.size() > 0) {
            bundle.putIntegerArrayList("regionIds", regionIds);
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Same bundle layout as startRecoveryPresenter, but opens the confirm screen.
     */
    private void startRecoveryConfirmPresenter(
            RestoreKeyParam restoreKeyParam, CheckCardVerifyCodeResBean checkCardVerifyCodeResBean) {
        Intent intent = new Intent(PrivateRegionRecoverySecondPresenter.this, PrivateRegionRecoveryConfirmPresenter.class);
        restoreKeyParam.setCheckCardVerifyCodeResBean(checkCardVerifyCodeResBean);
        restoreKeyParam.setBackupProtectKey(getVu().getSecretKey());
        Bundle bundle = new Bundle();
        bundle.putParcelable("restore_key_param", restoreKeyParam);
        if (regionIds.size() > 0) {
            bundle.putIntegerArrayList("regionIds", regionIds);
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * An empty list gives false. Otherwise it returns true at the first region whose package is
     * not installed. For example, packages [installed, missing] give true on the second item.
     */
    private boolean judgePrivateRegions(List<RegionItem> regionItemList) {
        if (regionItemList.size() <= 0) {
            return false;
        } else {
            for (int i = 0; i < regionItemList.size(); i++) {
                if (!isAppExists(regionItemList.get(i).getPkName())) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * An empty name gives false. NameNotFoundException leaves packageInfo null, which also gives
     * false.
     */
    private boolean isAppExists(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }


    @Override
    protected INewRecoverySecondCommand getCommand() {
        return this;
    }
}
