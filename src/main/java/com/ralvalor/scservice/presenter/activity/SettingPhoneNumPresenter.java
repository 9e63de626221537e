/*
 * Shows the phone number bound to a chip and lets the user change or unbind it, each only after
 * PIN verification. On bind, the chip parameters are read from the launching intent, and the
 * screen closes if they are absent. The number is looked up in a per-chip SharedPreferences cache.
 * The sentinel "not_find" triggers a delayed network request, and a successful reply fills that
 * cache. Change and unbind both hand a Messenger to VerifyPinManager and continue only when the
 * reply's what is 0. A confirmed unbind sends a delete request; on success the cache is reset to
 * "not_find" and the activities registered with ActivityController are closed once the loading
 * dialog is dismissed.
 */
package com.ralvalor.scservice.presenter.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.ckms.common.ActivityController;
import com.ralvalor.ckms.common.chip.ChipOperate;
import com.ralvalor.ckms.common.dilaog.LoadingDialog;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.ckms.common.util.LogUtil;
import com.ralvalor.ckms.common.util.SharedPreferencesUtil;
import com.ralvalor.scs_domain.error.OkException2;
import com.ralvalor.scs_domain.interactor.def.IDeletePhoneNumRequest;
import com.ralvalor.scs_domain.interactor.def.IGetIdentifyDataRequest;
import com.ralvalor.scs_domain.module.GetIdentifyDataResponse;
import com.ralvalor.scservice.AndroidApplication;
import com.ralvalor.scservice.R;
import com.ralvalor.ckms.common.dilaog.BindIdentifyDialog;
import com.ralvalor.scservice.presenter.command.ISettingPhoneNumCommand;
import com.ralvalor.scservice.presenter.ui.ISettingPhoneNumVu;
import com.ralvalor.scservice.presenter.view.SettingPhoneNumView;
import com.ralvalor.scservice.utils.Utils;
import com.ralvalor.scservice.utils.VerifyPinManager;
import com.ralvalor.scservice.view.ToastCommon;

import java.lang.ref.WeakReference;

import javax.inject.Inject;
import javax.inject.Provider;

import rx.Subscriber;

public class SettingPhoneNumPresenter extends ActivityPresenter<ISettingPhoneNumCommand, ISettingPhoneNumVu> implements ISettingPhoneNumCommand {

    /**
     * Set either from the cache or from the server reply; stays null until one of those paths
     * runs, and is the number sent in the delete request.
     */
    private String phonenum;
    /**
     * Null when the intent carried no chip parameters; every entry point checks it before use.
     */
    SafeChipDetail chipParam;
    @Inject Provider<IGetIdentifyDataRequest> getIdentifyDataRequestProvider;
    @Inject Provider<IDeletePhoneNumRequest> deletePhoneNumRequestProvider;
    /**
     * Bound to the looper of the thread that creates the presenter, so the delayed delete request
     * runs on that thread.
     */
    Handler handler = new Handler();
    private LoadingDialog loadingDialog;
    private BindIdentifyDialog bindIdentifyDialog;
    @Override
    protected void preBindView(Bundle savedInstanceState) {
        super.preBindView(savedInstanceState);
        AndroidApplication application = (AndroidApplication) getApplication();
        // Injection happens here, before onBindView, because getIdentifyData can use the injected
        // providers during binding.
        application.getiApplication2Component().inject(this);
        // Registration lets finishActivity close this screen together with the others in the same
        // change-phone group.
        ActivityController.getInstance().addChangePhoneNumActivity(this);
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        // Order matters: initData sets chipParam, and initDialog must create loadingDialog before
        // getIdentifyData can call showLoading on it.
        initData();
        initDialog();
        getIdentifyData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        chipParam = ChipOperate.getAppParamChip(getIntent());
        if (chipParam == null) {
            // 不显示解绑按钮
            getVu().setUnBindViewVisible(View.INVISIBLE);
            ToastCommon.makeText(this, R.string.chip_para_null_msg);
            // finish() does not stop onBindView, so initDialog and getIdentifyData still run;
            // getIdentifyData's null check covers that case.
            finish();
        } else {
            // 显示解绑按钮
            getVu().setUnBindViewVisible(View.VISIBLE);
        }
    }

    /**
     * 获取身份信息
     */
    private void getIdentifyData() {
        if (chipParam == null) {
            return;
        }
        String phoneNum = SharedPreferencesUtil.getBindingPhoneNum(this, chipParam.chipCardId);
        // "not_find" marks a chip with no cached number; requestDelPhone writes the same value
        // after an unbind so the next visit asks the server again.
        if (phoneNum.equals("not_find")) {
            sendGetIdentifyDataRequest();
        } else {
            phonenum = phoneNum;
            getVu().setPhoneNum(phonenum);
        }
    }

    private void initDialog() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first back press (repeat count 0) is consumed: it dismisses the loading
                // dialog and, through dismissDialog, closes the activity group. Repeats and other
                // keys return false.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dismissDialog();
                    return true;
                }else
                    return false ;
            }
        });
    }

    private void dismissDialog() {
        // The listener is attached just before dismissing, so finishActivity runs after the dialog
        // is gone. Both the back key and a successful unbind take this path.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finishActivity();
            }
        });
        loadingDialog.dismiss();
    }


    public void finishActivity() {
        ActivityController.getInstance().finishChangePhoneNumActivity();
    }

    private void sendGetIdentifyDataRequest() {
        // Offline, the field shows the "getting" text and a toast is shown; no request is sent and
        // no loading dialog appears.
        if (!Utils.isNetworkConnected(this)) {
            getVu().setPhoneNum(getString(R.string.getting));
            ToastCommon.makeText(this, R.string.net_disconnected_text);
            return;
        }
        loadingDialog.showLoading();

        final Subscriber<GetIdentifyDataResponse> subscriber = new Subscriber<GetIdentifyDataResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismissLoading();
                // Only OkException2 is examined. Other errors just close the loading dialog, and
                // the field keeps its previous text.
                if (e != null && e instanceof OkException2) {
                    OkException2 okException2 = (OkException2) e;
                    String okMessage = okException2.getOkMessage();
                    // The server message "identify_not_exist" means nothing is bound, so the field
                    // shows the not-bound text instead of a toast.
                    if ("identify_not_exist".equals(okMessage)) {
                        getVu().setPhoneNum(getString(R.string.not_bound));
                    } else {
                        ToastCommon.makeText(SettingPhoneNumPresenter.this, okException2.getOkMsgId());
                    }
                }
            }

            @Override
            public void onNext(GetIdentifyDataResponse identifyDataResponse) {
                LogUtil.getUtils().d("处理获取信息");
                loadingDialog.dismissLoading();
                // A null reply closes the loading dialog but leaves the phone field and cache
                // untouched.
                if (identifyDataResponse == null)
                    return;
                //显示手机号
                phonenum = identifyDataResponse.getMobile();
                // 保存绑定的手机号
                SharedPreferencesUtil.saveBindingPhoneNum(SettingPhoneNumPresenter.this, identifyDataResponse.getMobile(), chipParam.chipCardId);
                getVu().setPhoneNum(phonenum);

            }
        };

        final Pair<String, String> cardIdAndSn = ChipOperate.getCardIdAndSn(getApplicationContext(), chipParam);
        // If the card id and serial cannot be derived, the loading dialog is closed and no request
        // is made.
        if(cardIdAndSn == null) {
            loadingDialog.dismissLoading();
            return;
        }
        LogUtil.getUtils().d("not in handler");
        // The request runs 300 ms later on a new Handler tied to the current thread's looper; the
        // subscriber built above is captured for it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getIdentifyDataRequestProvider.get().getIdentifyDataRequest(cardIdAndSn).execute(subscriber);
                LogUtil.getUtils().d("获取身份信息");
            }
        }, 300);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The request object from the identify-data provider is asked to unsubscribe when the
        // activity is destroyed.
        getIdentifyDataRequestProvider.get().unSubscribe();
    }

    @Override
    protected Class<? extends ISettingPhoneNumVu> getVuClass() {
        return SettingPhoneNumView.class;
    }

    @Override
    public String getPhoneNum() {
        return phonenum;
    }

    @Override
    public void changePhoneNum() {
        if (chipParam == null) {
            ToastCommon.makeText(getApplicationContext(), R.string.nochip_text1);
            return ;
        }

        //校验pin 然后进入修改手机号界面
        Messenger messenger = new Messenger(new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg.what == 0){
                    Intent intent = new Intent(SettingPhoneNumPresenter.this, ChangePhonenumPresenter.class);
                    if (chipParam != null) {
                        intent.putExtra("AppChipParam", chipParam);
                    }
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
            }
        });
        VerifyPinManager.getInstance().startVerifyPin(this,chipParam,"",messenger);
    }

    @Override
    public void jiebangPhoneNum() {
        if (chipParam == null) {
            ToastCommon.makeText(getApplicationContext(), R.string.nochip_text1);
            return ;
        }
        //校验pin 然后，进入解绑dialog（内有解绑接口的）
        Messenger messenger = new Messenger(new PinVerifyForUnbindHandle(this));
        VerifyPinManager.getInstance().startVerifyPin(this,chipParam,"",messenger);
    }

    /**
     * Receives the PIN verification result for unbinding. On what 0, it shows the confirm dialog
     * if the presenter is still reachable.
     */
    static class PinVerifyForUnbindHandle extends Handler{
        WeakReference<SettingPhoneNumPresenter > settingPhoneNumPresenterWeakReference;

        PinVerifyForUnbindHandle(SettingPhoneNumPresenter settingPhoneNumPresenter){
            settingPhoneNumPresenterWeakReference = new WeakReference<>(settingPhoneNumPresenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SettingPhoneNumPresenter presenter = settingPhoneNumPresenterWeakReference.get();
            if(msg.what == 0 && presenter != null){
                presenter.showUnBindNotifyDialog();
            }
        }
    };

    /**
     * 发送删除手机号请求
     */
    private void requestDelPhone() {
        // Offline, only a toast is shown; no dialog appears and no request is sent.
        if (!Utils.isNetworkConnected(this)) {
            ToastCommon.makeText(this, R.string.net_disconnected_text);
            return;
        }
        loadingDialog.showLoading();

        final Subscriber<Object> delePhoneNumSubscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.getUtils().d("删除手机号出错");
                handlUnbindErr(e);
            }

            // Success shows a toast and resets the cache to "not_find". It then goes through
            // dismissDialog so the activity group closes after the loading dialog does.
            @Override
            public void onNext(Object o) {
                LogUtil.getUtils().d("删除手机号成功");
                ToastCommon.makeText(SettingPhoneNumPresenter.this, R.string.unbind_phone_success);
                SharedPreferencesUtil.saveBindingPhoneNum(SettingPhoneNumPresenter.this, "not_find", chipParam.chipCardId);
                dismissDialog();
            }
        };
        // The card id and serial are derived inside the delayed task. phonenum is therefore read
        // 300 ms after the user confirms, not when this method is called.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final Pair<String, String> cardIdAndSn = ChipOperate.getCardIdAndSn(getApplicationContext(), chipParam);
                if (cardIdAndSn == null) {
                    // Plain dismiss attaches no finish listener here, so the screen normally stays
                    // open after this failure toast.
                    loadingDialog.dismiss();
                    ToastCommon.makeText(SettingPhoneNumPresenter.this, R.string.unbind_phone_fail_param_null);
                    return;
                }
                deletePhoneNumRequestProvider.get().delePhoneNumRequest(phonenum, cardIdAndSn).execute(delePhoneNumSubscriber);
                com.ralvalor.scservice_domain.utils.LogUtil.getUtils().d("settingPhoneNumPre 删除手机号");
            }
        }, 300);
    }

    /**
     * 处理解绑错误信息
     */
    private void handlUnbindErr(Throwable throwable) {
        // The loading dialog is dismissed directly rather than through dismissDialog, so no new
        // finish listener is attached on failure.
        loadingDialog.dismiss();
        // A null or non-OkException2 error gets the generic failure toast. Three known server
        // messages map to specific strings, and any other message is shown by its message id.
        if (throwable == null || !(throwable instanceof OkException2)) {
            ToastCommon.makeText(this, R.string.unbind_phone_fail_common);
        } else {
            OkException2 okException2 = (OkException2) throwable;
            String okMessage = okException2.getOkMessage();
            if (okMessage.equals("mobile_not_accordance")) {
                Toast.makeText(this, R.string.mobile_not_accordance, Toast.LENGTH_SHORT).show();
            } else if (okMessage.equals("invalid_code")) {
                Toast.makeText(this, R.string.invalid, Toast.LENGTH_SHORT).show();
            } else if (okMessage.equals("illegal_request_parameter")) {
                ToastCommon.makeText(this, R.string.illegal_request);
            } else {
                // If showing by message id throws, the stack trace is printed and the generic
                // failure toast is shown instead.
                try {
                    ToastCommon.makeText(this, okException2.getOkMsgId());
                } catch (Exception ee) {
                    throwable.printStackTrace();
                    ToastCommon.makeText(this, R.string.unbind_phone_fail_common);
                }
            }
        }
    }

    /**
     * 展示解绑通知的dialog
     */
    private void showUnBindNotifyDialog() {
        // Cancel only closes the dialog; confirm closes it and starts requestDelPhone.
        bindIdentifyDialog =  new BindIdentifyDialog.Builder(this)
                .setTitle(R.string.title_unbind_phone)
                .setMessage(R.string.msg_unbind_phone_notify)
                .setNegativeButton(getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        bindIdentifyDialog.dismiss();
                    }
                }).setPositiveButton(getString(R.string.btn_text_confirm_unbind_phone), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        bindIdentifyDialog.dismiss();
                        LogUtil.getUtils().d("继续解绑");
                        requestDelPhone();
                    }
                }).create();
        bindIdentifyDialog.show();
    }

    @Override
    protected ISettingPhoneNumCommand getCommand() {
        // The presenter itself serves as the command interface the view calls back into.
        return this;
    }
}
