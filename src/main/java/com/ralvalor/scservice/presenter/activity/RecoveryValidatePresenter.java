/*
 * Handles the recovery step where the user enters a verification code for a chip. When the view
 * calls startValidate, it checks for a network and sends the code and chip ID through
 * BackupRestoreManager.checkCodeAndSn behind a loading dialog. On success it opens
 * ChooseToRecaoveryPresenter with the returned bean stored under BEAN_KEY. The presenter is its
 * own command object, and the loading dialog is built in onBindView, so startValidate needs
 * binding to have run first.
 */
package com.ralvalor.scservice.presenter.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.ralvalor.ckms.common.ActivityController;
import com.ralvalor.ckms.common.dilaog.LoadingDialog;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.backuprestore.BackupRestoreManager;
import com.ralvalor.scservice.backuprestore.IResultListener;
import com.ralvalor.scservice.backuprestore.bean.ResultBean;
import com.ralvalor.scservice.dialog.BackupCardLostDialog;
import com.ralvalor.scservice.error.BussinessMatcher;
import com.ralvalor.scservice.presenter.command.IRecoveryValidateCommand;
import com.ralvalor.scservice.presenter.ui.IRecoveryValidateVu;
import com.ralvalor.scservice.presenter.view.RecoveryValidateView;
import com.ralvalor.scservice.utils.Utils;
import com.ralvalor.scservice.view.ToastCommon;
import com.ralvalor.scservice_domain.modules.v2.bussiness.CheckCardVerifyCodeResBean;

public class RecoveryValidatePresenter extends ActivityPresenter<IRecoveryValidateCommand, IRecoveryValidateVu> implements IRecoveryValidateCommand {
    /**
     * Extras key for the verified card bean; RecoveryWithSecretKeyPresenter reads its bean with
     * this same key.
     */
    public static final String BEAN_KEY = "bean";
    /**
     * Set to true once showDialog has shown the lost-card dialog.
     */
    private boolean card_dialog_lost = false;
    private BackupCardLostDialog backupCardLostDialog;
    private LoadingDialog loadingDialog;

    @Override
    protected void preBindView(Bundle savedInstanceState) {
        super.preBindView(savedInstanceState);
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        // Registers this activity in the controller's recovery list, the same list
        // RecoveryWithSecretKeyPresenter joins.
        ActivityController.getInstance().addRecoveryListActivity(this);
        getVu().hideSolftInPut();
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected Class<? extends IRecoveryValidateVu> getVuClass() {
        return RecoveryValidateView.class;
    }

    @Override
    protected void onPause() {
        super.onPause();
        getVu().hideSolftInPut();
    }

    @Override
    protected IRecoveryValidateCommand getCommand() {
        return this;
    }

    @Override
    public void startValidate(String validateCode, String chipId) {
        // Without a network the request is never sent and no loading dialog appears; only a short
        // toast is shown.
        if (!Utils.isNetworkConnected(this)){//网络是否打开
            Toast.makeText(this, R.string.net_disconnected_text, Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.showLoading();
        loadingDialog.setContent(getString(R.string.validate_loading));
        // The loading dialog can be closed with back but not by touching outside it.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
        // Errors arrive two ways: the value returned here (ret) and resultBean.ret inside the
        // callback. Both are mapped through BussinessMatcher.
        int ret = BackupRestoreManager.checkCodeAndSn(this,chipId,validateCode,
               new IResultListener<CheckCardVerifyCodeResBean>() {
                    @Override
                    public void onResult(ResultBean<CheckCardVerifyCodeResBean> resultBean) {
                        loadingDialog.dismissLoading();
                        // Any nonzero ret is a failure; the dialog is already dismissed above, so
                        // only the mapped message is shown and the user stays on this screen.
                        if (resultBean.ret!=0){
                            ToastCommon.makeText(RecoveryValidatePresenter.this, BussinessMatcher.getErrorMessage(RecoveryValidatePresenter.this,resultBean.ret));
                        }else{
                            Intent intent = new Intent(RecoveryValidatePresenter.this, ChooseToRecaoveryPresenter.class);
                            Bundle bundle = new Bundle();
                            // The bean travels as a Parcelable, so the receiving screen must read
                            // it back with getParcelableExtra(BEAN_KEY).
                            bundle.putParcelable(BEAN_KEY, resultBean.result);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                });

        if (ret != 0) {
            // Without this dismiss, the loading dialog opened above would stay on screen when the
            // immediate result is an error.
            loadingDialog.dismissLoading();
            //服务端业务错误码映射为客户端错误码
            ToastCommon.makeText(this,BussinessMatcher.getErrorMessage(RecoveryValidatePresenter.this, ret));
        }
    }

    @Override
    public void showDialog() {
        card_dialog_lost =true;
        // A new dialog is built on each call; because it is neither cancelable nor cancelable by
        // an outside touch, back and taps outside do not close it.
        backupCardLostDialog = new BackupCardLostDialog(this);
        backupCardLostDialog.setCancelable(false);
        backupCardLostDialog.setCanceledOnTouchOutside(false);
        backupCardLostDialog.show();
        // The listener returns false for every key, so it consumes nothing and key handling is
        // left to the dialog.
        backupCardLostDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode==KeyEvent.KEYCODE_BACK){
                    return false;
                }
                return false;
            }
        });


    }

}
