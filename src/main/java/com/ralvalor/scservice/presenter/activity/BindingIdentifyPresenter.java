/*
 * Drives the screen where a user binds a phone number to a secure chip: it first requests an SMS
 * code, then submits the phone number together with that code. The chip detail is read from the
 * launching Intent in onBindView and kept in chipParam. Both requests derive a card id and serial
 * pair from it and run through injected interactors with Subscriber callbacks. A 120-second
 * countdown disables the code button after each code request and is reset when that request fails.
 * On a successful bind it stores the number, ends the activation flow, broadcasts a chip-type
 * action and opens BindingSuccessPresenter.
 */
package com.ralvalor.scservice.presenter.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.ckms.common.ActivityController;
import com.ralvalor.ckms.common.chip.ChipOperate;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.ckms.common.util.LogUtil;
import com.ralvalor.ckms.common.util.SharedPreferencesUtil;
import com.ralvalor.scs_domain.error.OkException2;
import com.ralvalor.scs_domain.interactor.def.IMultiBinDingPhoneNumRequest;
import com.ralvalor.scs_domain.interactor.def.IMultiSendYanZhengMaRequest;
import com.ralvalor.scs_domain.module.PhoneResponse;
import com.ralvalor.scservice.AndroidApplication;
import com.ralvalor.scservice.R;
import com.ralvalor.ckms.common.dilaog.BindIdentifyDialog;
import com.ralvalor.scservice.presenter.command.IBindingIdentifyCommand;
import com.ralvalor.scservice.presenter.ui.IBindingIdentifyVu;
import com.ralvalor.scservice.presenter.view.BindingIdentifyView;
import com.ralvalor.scservice.utils.Utils;
import com.ralvalor.scservice.view.ToastCommon;

import javax.inject.Inject;
import javax.inject.Provider;

import rx.Subscriber;

public class BindingIdentifyPresenter extends ActivityPresenter<IBindingIdentifyCommand, IBindingIdentifyVu> implements IBindingIdentifyCommand {

    /**
     * Extra keys shared with BindingSuccessPresenter, which reads the same "phonenum" and "type"
     * strings.
     */
    private static final String KEY_PHONENUM = "phonenum";
    private static final String KEY_TYPE = "type";

    /**
     * Running countdown for the code button; null when none runs, which stopTimeAccount uses to
     * skip its work.
     */
    private TimeAccountDown timeAccountDown;
    private BindIdentifyDialog bindIdentifyDialog;
    /**
     * Null means the launching Intent carried no chip detail; initData then finishes the screen.
     */
    private SafeChipDetail chipParam; // 芯卡参数
    /**
     * Passed unchanged to the success screen, where null and "ResetSecurityChipFragment" pick the
     * next screen.
     */
    private String type;  // 判断MainActivity是否需要检测升级
    /**
     * Counts code requests that passed the network check and is never reset in this class, so the
     * tenth such request and every later one is refused.
     */
    private int account; // 计数器

    /**
     * Filled by the Dagger members injector during onBindView; each use calls get() on the
     * provider.
     */
    @Inject
    Provider<IMultiSendYanZhengMaRequest> sendYanZhengMa_bind_multiProvider;
    @Inject
    Provider<IMultiBinDingPhoneNumRequest> binDingPhoneNumMultiProvider;


    /**
     * Cancels any running countdown so onTick and onFinish no longer reach the view, then calls
     * unSubscribe on both interactors.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timeAccountDown != null) {
            timeAccountDown.cancel();
            timeAccountDown = null;
        }
        sendYanZhengMa_bind_multiProvider.get().unSubscribe();
        binDingPhoneNumMultiProvider.get().unSubscribe();
    }

    /**
     * Registers this screen in the controller's activation list, injects the two providers, reads
     * the type extra and loads the chip detail; injection must happen here because every request
     * and onDestroy use the providers.
     */
    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        ActivityController.getInstance().addJihuoListActivity(this);
        ((AndroidApplication)getApplication()).getiApplication2Component().inject(this);

        type = getIntent().getStringExtra(KEY_TYPE);

        initData();
    }

    /**
     * With no chip detail the screen hides the keyboard and finishes, but execution continues, so
     * later code still checks chipParam for null.
     */
    private void initData() {
        // 获取安全芯片信息
        chipParam = ChipOperate.getAppParamChip(getIntent());

        if(chipParam == null) {
            ToastCommon.makeText(this, R.string.chip_para_null_msg);
            getVu().hideSolftInPut();
            finish();
        }
    }

    @Override
    protected Class<? extends IBindingIdentifyVu> getVuClass() {
        return BindingIdentifyView.class;
    }

    /**
     * Entry for the get-code button. Counter trace: calls one to nine raise account to 1..9 and go
     * on; the tenth makes it 10 and only shows the too-many toast. The countdown starts before the
     * request so every failure path can reset it through stopTimeAccount.
     */
    @Override
    public void sendYanzhengmaRequest() {
        if(!Utils.isNetworkConnected(this)) {
            ToastCommon.makeText(this, R.string.net_disconnected_text);
            return;
        }
        account ++;
        if (account >= 10)
        {
            Toast.makeText(this,R.string.send_too_many_times,Toast.LENGTH_SHORT).show();
            return ;
        }

        startTimeAccount();
        sendBindPhoneCodeByParam();
    }

    /**
     * 根据传递过来的参数绑定手机号
     */
    private void sendBindPhoneCodeByParam() {
        // A null chip detail stops the countdown that sendYanzhengmaRequest has just started,
        // restoring the button.
        if(chipParam != null) {
            sendBinDingPhoneNumCodeRequest_multi();
        } else {
            stopTimeAccount();
            ToastCommon.makeText(this, R.string.bind_failed_chipParam_null);
        }
    }

    /**
     * 弹出该手机号码已经绑定、需要强制修改的提示
     */
    private void showPhoneAlreadyExist() {
        // Called from an async error callback that can arrive late, so the dialog is skipped once
        // the activity is finishing or destroyed.
        if(isFinishing() || isDestroyed()) {
            return;
        }
        // Kept in a field so both button listeners and sendChangePhoneNumForced can dismiss it.
        bindIdentifyDialog = new BindIdentifyDialog.Builder(this).setTitle(R.string.bind_confirm)
                .setMessage(R.string.already_bind)
                .setNegativeButton(getString(R.string.text_cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                bindIdentifyDialog.dismiss();
                            }
                        })
                .setPositiveButton(getString(R.string.text_confirm),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                sendChangePhoneNumForced();
                            }
                        }).create();
        bindIdentifyDialog.show();
    }

    /**
     * Positive-button handler: with no network it dismisses and toasts; with an empty phone number
     * or code it leaves the dialog open after checkKeyData's toasts; otherwise it only dismisses
     * the dialog.
     */
    private void sendChangePhoneNumForced() {
        if(!Utils.isNetworkConnected(this)) {
            bindIdentifyDialog.dismiss();
            ToastCommon.makeText(this, R.string.net_disconnected_text);
            return;
        }

        if(!checkKeyData()) {
            return;
        }

        bindIdentifyDialog.dismiss();
    }

    /**
     * Maps the server's message key from a code request to a toast; unknown keys fall back to the
     * exception's own message resource id.
     */
    private void handleSendCodErr(final OkException2 e) {
        // 判断错误信息进行处理
        String okMessage = e.getOkMessage();
        if("chip_not_bind_mobile".equals(okMessage)) {
            ToastCommon.makeText(this, R.string.not_bind_phonenum);
        } else if ("transcend_sms_send_times".equals(okMessage)) {
            ToastCommon.makeText(this, R.string.send_too_many_times);
        } else if ("fail_send_message".equals(okMessage)) {
            ToastCommon.makeText(this, R.string.code_send_failed);
        } else if ("mobile_already_bind".equals(okMessage)) {
            Toast.makeText(this, R.string.phone_number_already_exist, Toast.LENGTH_SHORT).show();
        } else if("chip_not_exist".equals(okMessage)) {
            ToastCommon.makeText(this, R.string.chip_not_exist);
        } else if("illegal_request_parameter".equals(okMessage)) {
            ToastCommon.makeText(this, R.string.send_failed_show_code);
        } else if("chip_already_bind_mobile".equals(okMessage)) {
            ToastCommon.makeText(this, R.string.chip_already_bind_mobile);
        } else {
            ToastCommon.makeText(this, e.getOkMsgId());
        }
    }

    /**
     * The int parameter type hides the String field type and tells which request produced the
     * response: 1 and 3 code requests, 2 bind, 4 change; this class passes only 1 and 2. Result 0
     * is success, 1 means the number's bind limit is reached, and anything else shows the common
     * failure text with the code, e.g. result 5 ends in "[5]".
     */
    private void handleBindResponse(PhoneResponse response, int type) {
        int result = response.getResult();
        LogUtil.getUtils().d("绑定业务请求response： " + result);
        if(result == 0) {
            if(type == 1 || type == 3) {
                // 如果是获取验证码，则获取焦点
                getVu().changeFocus2SmsCodeEditext();
            } else if(type == 2) {
                // 绑定手机操作
                handleBindPhoneSuccess(R.string.binding_success_tip);
            } else if(type == 4){
                // 变更手机操作
                handleBindPhoneSuccess(R.string.change_phonenum_success);
            }
        } else if(result == 1) {
            // 代表超过手机绑定次数
            if(response.getInfo() != null) {
                LogUtil.getUtils().d("手机号允许绑定数量： " + response.getInfo().getCount());
            }
            getVu().showNoAllowBindDialog();
        } else {
            // Only code requests start a countdown, so only they reset the button on failure.
            if(type == 1 || type == 3) {
                stopTimeAccount();
            }
            // 其他未处理情况直接返回信息不成功
            ToastCommon.makeText(this, getString(R.string.bind_failed_common) + "[" + result + "]");
        }
    }

    /**
     * 绑定完成后进行跳转
     */
    private void handleBindPhoneSuccess(int messageId) {
        // Saves the number keyed with the chip card id; chipParam is non-null here because the
        // request that led here required it.
        SharedPreferencesUtil.saveBindingPhoneNum(this, getVu().getPhoneNum(), chipParam.chipCardId);

        // Ends the activation flow first, then builds the Intent for the success screen and starts
        // it last.
        finishThis();
        Intent intent = new Intent(this, BindingSuccessPresenter.class);
        intent.putExtra(KEY_PHONENUM, getVu().getPhoneNum());
        intent.putExtra(KEY_TYPE, type);
        // The chip detail is read again from the Intent and forwarded under "AppChipParam", where
        // the success screen reads it back for ChipPresenter.
        SafeChipDetail detail = ChipOperate.getAppParamChip(getIntent());
        Bundle bundle = new Bundle();
        bundle.putParcelable("AppChipParam", detail);
        intent.putExtras(bundle);

        // 发送广播告知界面激活状态
        Intent broadcast = new Intent();
        broadcast.setAction(getAction(detail));
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(broadcast);

        startActivity(intent);
    }

    /**
     * 根据chipType获取broadcast的action
     */
    private String getAction(SafeChipDetail chip) {
        // Maps chipType values 1, 2, 4 and 8 to an action; any other value keeps the initial
        // value, which is then sent as the action.
        String action = "";
        switch (chip.chipType) {
            case 1:
                action = "chip_onboard_has_binding";
                break;
            case 2:
                action = "chip_tf_has_binding";
                break;
            case 4:
                action = "chip_bluetooth_has_binding";
                break;
            case 8:
                action = "chip_overcard_has_binding";
                break;
        }
        return action;
    }

    /**
     * Requests the SMS code. The Subscriber is built first, then the card id and serial pair is
     * derived from chipParam; if that yields null the countdown is stopped and no request is sent.
     */
    private void sendBinDingPhoneNumCodeRequest_multi() {
        Subscriber<PhoneResponse> bindCallback = new Subscriber<PhoneResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any error resets the button; only OkException2 also gets a message, other
                // throwables show nothing.
                stopTimeAccount();
                // 获取短信请求处理结果
                if (e != null && e instanceof OkException2) {
                    handleSendCodErr((OkException2) e);
                }
            }

            @Override
            public void onNext(PhoneResponse phoneResponse) {
                // A null response shows the illegal-response toast and skips handleBindResponse,
                // which reads fields from the response.
                if (phoneResponse == null) {
                    LogUtil.getUtils().d("验证码请求已经发送 response null");
                    ToastCommon.makeText(BindingIdentifyPresenter.this, R.string.illegal_response);
                    return;
                }

                // 获取短信请求处理结果
                handleBindResponse(phoneResponse, 1);
            }
        };

        LogUtil.getUtils().d("before getCardIdAndSn");
        Pair<String, String> caridandsn = ChipOperate.getCardIdAndSn(this.getApplicationContext(), chipParam);
        if(caridandsn == null) {
            LogUtil.getUtils().d("验证码请求 caridandsn null");
            ToastCommon.makeText(this, R.string.send_failed_show_code);
            stopTimeAccount();
            return ;
        }
        sendYanZhengMa_bind_multiProvider.get().sendYanZhengMaRequest(getVu().getPhoneNum(), caridandsn).execute(bindCallback);
        LogUtil.getUtils().d("before getCardIdAndSn");
    }

    /**
     * Submits phone number and SMS code for binding; no countdown is involved, so a null card id
     * and serial pair only shows a toast.
     */
    private void sendBinDingPhoneNumRequest_multi() {
        Subscriber<PhoneResponse> bindCallback = new Subscriber<PhoneResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // mobile_already_register opens the confirmation dialog; the other keys map to
                // toasts.
                if(e != null && e instanceof OkException2) {
                    String message = ((OkException2) e).getOkMessage();
                    if("mobile_already_register".equals(message)) {
                        showPhoneAlreadyExist();
                    } else if("mobile_not_accordance".equals(message)) {
                        Toast.makeText(BindingIdentifyPresenter.this, R.string.mobile_not_accordance, Toast.LENGTH_SHORT).show();
                    } else if("invalid_code".equals(message)) {
                        Toast.makeText(BindingIdentifyPresenter.this, R.string.invalid, Toast.LENGTH_SHORT).show();
                    } else if ("illegal_request_parameter".equals(message)) {
                        ToastCommon.makeText(BindingIdentifyPresenter.this, R.string.illegal_request);
                    } else {
                        // If showing the exception's own message id throws, the common
                        // bind-failure text is shown instead.
                        try {
                            ToastCommon.makeText(BindingIdentifyPresenter.this, ((OkException2) e).getOkMsgId());
                        } catch (Exception e1) {
                            e.printStackTrace();
                            ToastCommon.makeText(BindingIdentifyPresenter.this,R.string.bind_failed_common);
                        }
                    }
                } else {
                    ToastCommon.makeText(BindingIdentifyPresenter.this,R.string.bind_failed_common);
                }
            }

            @Override
            public void onNext(PhoneResponse phoneResponse) {
                // 绑定手机请求返回
                handleBindResponse(phoneResponse, 2);
            }
        };

        Pair<String, String> caridandsn = ChipOperate.getCardIdAndSn(this.getApplicationContext(), chipParam);
        if(caridandsn == null) {
            ToastCommon.makeText(this, R.string.send_failed_show_code);
            return ;
        }
        binDingPhoneNumMultiProvider.get().binDingPhoneNumRequest(getVu().getPhoneNum(), getVu().getSmsCode(), caridandsn).execute(bindCallback);
    }

    /**
     * Countdown for the code button: each tick disables it and shows whole seconds left, e.g.
     * 119500 ms gives "(119s)"; on finish it is enabled again with the retry text.
     */
    class TimeAccountDown extends CountDownTimer {

        public TimeAccountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getVu().setYanzhengmaBtnState(false, "(" + millisUntilFinished / 1000 + "s)");
        }

        @Override
        public void onFinish() {
            getVu().setYanzhengmaBtnState(true, getString(R.string.get_agin));
        }

    }

    /**
     * Cancels the countdown and restores the button to its initial enabled text; does nothing when
     * no countdown runs.
     */
    private void stopTimeAccount() {
        if (timeAccountDown == null) {
            return;
        }
        timeAccountDown.cancel();
        timeAccountDown = null;
        getVu().setYanzhengmaBtnState(true, getString(R.string.binding_identify_get_yanzhengma));
    }

    /**
     * Starts a 120000 ms countdown ticking every 1000 ms, replacing the field's previous timer
     * reference.
     */
    private void startTimeAccount() {
        if (timeAccountDown != null) {
            timeAccountDown = null;
        }
        timeAccountDown = new TimeAccountDown(120*1000, 1000);
        timeAccountDown.start();
    }

    /**
     * Bind button entry: checks the network, then that both fields are filled, then sends the bind
     * request.
     */
    @Override
    public void binding() {
        if(!Utils.isNetworkConnected(this)) {
            ToastCommon.makeText(this, R.string.net_disconnected_text);
            return ;
        }

        if(!checkKeyData()) {
            return ;
        }

        sendBindPhoneRequestByParam();
    }

    /**
     * 通过chipParam参数信息绑定手机号
     */
    private void sendBindPhoneRequestByParam() {
        if(chipParam != null) {
            sendBinDingPhoneNumRequest_multi();
        } else {
            // Also resets the code button, since a code countdown may still be running when
            // binding fails for a missing chip detail.
            stopTimeAccount();
            ToastCommon.makeText(this, R.string.bind_failed_chipParam_null);
        }
    }

    /**
     * 验证填入的数据是否合法
     */
    private boolean checkKeyData() {
        // Checks both fields without returning early, so both toasts appear when both are empty.
        // Spaces are removed from the code, e.g. "12 34" counts as filled, while the phone number
        // is checked as typed.
        boolean isAllRight = true;
        String phoneNum = getVu().getPhoneNum();
        String smsCode = getVu().getSmsCode().replaceAll(" ", "");
        if(TextUtils.isEmpty(phoneNum)) {
            ToastCommon.makeText(this, R.string.phonenum_can_not_be_empty);
            isAllRight = false;
        }
        if(TextUtils.isEmpty(smsCode)) {
            ToastCommon.makeText(this, R.string.smscode_can_not_be_empty);
            isAllRight = false;
        }
        return isAllRight;
    }

    /**
     * Hides the keyboard before the controller finishes the activities registered for the
     * activation flow.
     */
    @Override
    public void finishThis() {
        getVu().hideSolftInPut();
        ActivityController.getInstance().finishJihuoFlowActivity();
    }

    /**
     * Hides the keyboard whenever the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        getVu().hideSolftInPut();
    }

    /**
     * The presenter serves as its own command object for the view.
     */
    @Override
    protected IBindingIdentifyCommand getCommand() {
        return this;
    }
}
