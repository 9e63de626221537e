/*
 * Checks for app updates behind a short loading dialog. Without a network connection it shows a
 * toast, clears the stored update-check flag and finishes. Otherwise it shows a non-cancelable
 * loading dialog and posts message 1 with a one-second delay. The handler for that message
 * dismisses the dialog, replaces the activity's intent and calls Update.checkUpdate.
 */
package com.ralvalor.scservice.presenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralvalor.ckms.common.dilaog.LoadingDialog;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.ckms.common.util.SharedPreferencesUtil;
import com.ralvalor.safekeyservice.update.Update;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.IUpdateCommand;
import com.ralvalor.scservice.presenter.ui.IUpdateVu;
import com.ralvalor.scservice.presenter.view.UpdateView;
import com.ralvalor.scservice.utils.Utils;
import com.ralvalor.scservice.view.ToastCommon;

public class UpdatePresener extends ActivityPresenter<IUpdateCommand, IUpdateVu> implements IUpdateCommand {

    private final String TAG = ActivityPresenter.class.getCanonicalName();

    private LoadingDialog loadingDialog;

    /**
     * Uses the looper of the thread that constructs the activity, so handleMsg runs on that
     * thread; the handler only forwards each message to handleMsg.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleMsg(msg);
        }
    };

    @Override
    protected void breBindView(Bundle savedInstanceState) {
        super.breBindView(savedInstanceState);
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);

        //判断网络是否可用
        if (!Utils.isNetworkConnected(this)) {
            //提示网络不可用
            ToastCommon.makeText(this, R.string.net_disconnected_text);
            myFinish();//直接关闭当前界面

            // Returning here skips creating loadingDialog and posting the delayed message, so
            // handleMsg is never triggered on this path.
            return;
        }

        loadingDialog = new LoadingDialog(this);
        loadingDialog.showLoading();//显示加载提示框

        loadingDialog.setContent(getString(R.string.check_new_verison));
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);

        // The one-second delay keeps the loading dialog up before the check starts; 1 is the only
        // message code handleMsg acts on.
        handler.sendEmptyMessageDelayed(1, 1000);

    }

    /**
     * 直接关闭当前界面
     */
    private void myFinish() {
        //清除后台检查更新的标志
        SharedPreferencesUtil.clearUpdateVersionFlag(UpdatePresener.this);
        finish();
    }

    public void handleMsg(Message msg) {
        switch (msg.what) {
            case 1:
                loadingDialog.dismissLoading();//加载动画消失
                // The new intent replaces the one that started the activity, so later getIntent()
                // calls see only the "isFinishActivity" extra set to true.
                Intent intent = new Intent();
                intent.putExtra("isFinishActivity", true);
                setIntent(intent);
                Update.getInstance().checkUpdate(this, true, null);
                break;
            default:
                break;
        }
    }

    @Override
    protected Class<? extends IUpdateVu> getVuClass() {
        return UpdateView.class;
    }

    @Override
    protected IUpdateCommand getCommand() {
        return this;
    }

}
