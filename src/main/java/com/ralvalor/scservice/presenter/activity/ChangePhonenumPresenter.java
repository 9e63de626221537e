/*
 * Drives a screen that binds a phone number to a chip, or replaces the bound number, through SMS
 * verification codes. The intent's "type" extra picks the flow: 1 means binding, and any other
 * value means changing. The chip detail also comes from the intent, and every request is refused
 * with a toast when it is absent. Pressing the code button checks the network, the locally stored
 * number and a send counter, then sends the code request and starts a 120-second countdown on the
 * button; confirming validates the inputs and sends the bind or change request. Both request kinds
 * pass the cardIdAndSn pair from ChipOperate and report back through handleBindResponse, whose
 * flag tells which request answered; success saves the number, broadcasts locally and closes the
 * screen.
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
import com.ralvalor.scs_domain.interactor.def.IMultiChangePhoneNumRequest;
import com.ralvalor.scs_domain.interactor.def.IMultiSendChangePhoneNumCodeRequest;
import com.ralvalor.scs_domain.interactor.def.IMultiSendYanZhengMaRequest;
import com.ralvalor.scs_domain.module.PhoneResponse;
import com.ralvalor.scservice.AndroidApplication;
import com.ralvalor.scservice.R;
import com.ralvalor.ckms.common.dilaog.BindIdentifyDialog;
import com.ralvalor.scservice.presenter.command.IChangePhonenumCommand;
import com.ralvalor.scservice.presenter.ui.IChangePhonenumVu;
import com.ralvalor.scservice.presenter.view.ChangePhonenumView;
import com.ralvalor.scservice.utils.Utils;
import com.ralvalor.scservice.view.ToastCommon;

import javax.inject.Inject;
import javax.inject.Provider;

import rx.Subscriber;

/**
 * Acts as its own command object (getCommand returns this), so the view calls
 * sendYanzhengmaRequest and binding directly on this presenter.
 */
public class ChangePhonenumPresenter extends ActivityPresenter<IChangePhonenumCommand, IChangePhonenumVu> implements
        IChangePhonenumCommand {
    /**
     * Holds the most recently built already-registered confirmation dialog. Its click listeners
     * and the forced-send methods dismiss it through this field, so it is assigned before show is
     * called.
     */
    private BindIdentifyDialog bindIdentifyDialog;
    /**
     * Countdown currently running on the code button, or null when none is running.
     * stopTimeAccount and onDestroy treat null as nothing to cancel.
     */
    private TimeAccountDown timeAccountDown;
    /**
     * Counts code-button presses that passed the network and bound-number checks during this
     * screen's life. It is never reset here, so once it reaches 10 every further press only shows
     * the too-many-times toast.
     */
    private int account;
    /*是否是绑定手机号的业务*/
    private int isBinDing;
    /**
     * Chip the number is bound to, read from the launching intent in initData. Null means no chip
     * was passed, and the ByParam methods then show the no-chip toast instead of sending.
     */
    private SafeChipDetail chipParam;

    /**
     * Each request is injected as a Provider and fetched with get() at each use. Injection happens
     * in onBindView, before any of these fields is read.
     */
    @Inject
    Provider<IMultiBinDingPhoneNumRequest> binDingPhoneNumMultiProvider;
    @Inject
    Provider<IMultiChangePhoneNumRequest> changePhoneNumMultiProvider;
    @Inject
    Provider<IMultiSendChangePhoneNumCodeRequest> sendChangePhoneNumCodeMultiProvider;
    @Inject
    Provider<IMultiSendYanZhengMaRequest> sendYanZhengMa_bind_multiProvider;

    /**
     * 计时器
     */
    class TimeAccountDown extends CountDownTimer {
        /**
         * Takes the total duration and the tick interval in milliseconds; startTimeAccount passes
         * 120000 and 1000.
         */
        TimeAccountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disables the button and shows the whole seconds left, truncated by integer division:
            // at 119500 ms remaining the text is "(119s)".
            getVu().setYanzhengmaBtnState(false, "(" + (millisUntilFinished / 1000) + "s)");
        }

        @Override
        public void onFinish() {
            // When the countdown runs out, the button is enabled again with the retry label.
            getVu().setYanzhengmaBtnState(true, getString(R.string.get_agin));
        }
    }

    @Override
    protected Class<? extends IChangePhonenumVu> getVuClass() {
        return ChangePhonenumView.class;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // The super call runs first, then injection fills the four Providers; both must happen
        // before initData or any request.
        super.onBindView(savedInstanceState);
        ((AndroidApplication) getApplication()).getiApplication2Component().inject(this);

        // Registers this screen so that ActivityController.finishChangePhoneNumActivity can close
        // it after a successful bind or change.
        ActivityController.getInstance().addChangePhoneNumActivity(this);
        // A value of 1 selects the binding flow; the default 0, 2 and every other value select the
        // change flow in sendYanzhengmaRequest and binding.
        isBinDing = getIntent().getIntExtra("type", 0);
        initData();
    }

    private void initData() {
        // ChipOperate extracts the chip detail from the intent; a null result leaves chipParam
        // null, which blocks every request.
        chipParam = ChipOperate.getAppParamChip(getIntent());
    }

    @Override
    protected IChangePhonenumCommand getCommand() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any running countdown so its callbacks stop updating the view, and clears the
        // field.
        if (timeAccountDown != null) {
            timeAccountDown.cancel();
            timeAccountDown = null;
        }
        // Asks each of the four request types obtained from its Provider to unsubscribe, so their
        // subscribers stop receiving results once the screen is destroyed.
        sendYanZhengMa_bind_multiProvider.get().unSubscribe();
        binDingPhoneNumMultiProvider.get().unSubscribe();
        sendChangePhoneNumCodeMultiProvider.get().unSubscribe();
        changePhoneNumMultiProvider.get().unSubscribe();
    }

    @Override
    public void sendYanzhengmaRequest() {
        // The checks run in this order: network, then whether the entered number differs from the
        // stored bound number, then the send counter. Each failing check shows its own toast and
        // sends nothing.
        if (Utils.isNetworkConnected(ChangePhonenumPresenter.this)) {
            if (judgeBinDingPhoneNum()) {
                // The counter rises before the limit test, so presses 1 through 9 send and the
                // tenth and later presses show the too-many-times toast. It also rises when
                // chipParam is null and nothing is sent.
                account++;
                if (account < 10) {
                    // Type 1 asks for a binding code. Type 2 and any other value ask for a change
                    // code, so the last two branches behave the same.
                    if (isBinDing == 1) {
                        sendBindPhoneCodeByParam();
                    } else if (isBinDing == 2) {
                        sendChangePhoneCodeByParam();
                    } else {
                        sendChangePhoneCodeByParam();
                    }
                    // The countdown starts only when a chip is present, which is the only case in
                    // which a request is attempted.
                    if (chipParam != null) {
                        startTimeAccount();
                    }
                } else {
                    ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.send_too_many_times);
                }
            } else {
                ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.already_bind_toast);
            }
        } else {
            // A missing network is reported with the platform Toast rather than ToastCommon.
            Toast.makeText(ChangePhonenumPresenter.this, R.string.net_disconnected_text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Guards the binding code request: without a chip, only the no-chip toast appears.
     */
    private void sendBindPhoneCodeByParam() {
        if (chipParam!=null){
            sendBinDingPhoneNumCodeRequest_multi();
        }else {
            ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.nochip_text1);
        }
    }

    /**
     * Same guard as sendBindPhoneCodeByParam, applied to the change-code request.
     */
    private void sendChangePhoneCodeByParam() {
        if (chipParam!=null){
            sendChangePhoneNumCodeRequest_multi();
        }else {
            ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.nochip_text1);
        }
    }

    /**
     * 获取验证码之前先判断是否是当前绑定的手机号，如果是则提示手机号已经绑定不能再进行操作
     *
     * @return true 不是当前绑定的手机号   false：是当前绑定的手机号
     */
    private boolean judgeBinDingPhoneNum() {
        // Reads the number stored for this chip's card ID and returns true only when the entered
        // number differs from it. Equal numbers give false, and the caller then shows the
        // already-bound toast. The stored value is the receiver of equals.
        return !SharedPreferencesUtil.getBindingPhoneNum(
                ChangePhonenumPresenter.this, chipParam!=null?chipParam.chipCardId:"").
                equals(getVu().getPhoneNum()) ? true : false;
    }

    /**
     * 更换手机，获取短信验证码
     */
    private void sendChangePhoneNumCodeRequest() {
        Subscriber<Object> requestSub = new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopTimeAccount();
                if (e != null && e instanceof OkException2) {
                    String message = ((OkException2) e).getOkMessage();
                    if (message.equals("chip_not_bind_mobile")) {
                        ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.not_bind_phonenum);
                    } else if (message.equals("transcend_sms_send_times")) {
                        ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.send_too_many_times);
                    } else if (message.equals("fail_send_message")) {
                        ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.code_send_failed);
                    } else if (message.equals("mobile_already_bind")) {
                        ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.already_bind_toast);
                    } else if (message.equals("chip_not_exist")) {
                        ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.chip_not_exist);
                    } else if (message.equals("illegal_request_parameter")) {
                        ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.send_failed_show_code);
                    } else {
                        ToastCommon.makeText(ChangePhonenumPresenter.this, ((OkException2) e).getOkMsgId());
                    }
                }
            }

            @Override
            public void onNext(Object object) {
                getVu().changeFocus2SmsCodeEditext();
                LogUtil.getUtils().d("验证码请求已经发送");
            }
        };
    }

    private void sendBinDingChangePhoneNumRequest() {
        Subscriber<Object> subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (e != null && e instanceof OkException2) {
                    String message = ((OkException2) e).getOkMessage();
                    if (message.equals("mobile_already_register")) {
                        showChangePhoneAlreadyExist();
                    } else if (message.equals("mobile_not_accordance")) {
                        ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.mobile_not_accordance);
                    } else if (message.equals("invalid_code")) {
                        ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.invalid);
                    } else if (message.equals("illegal_request_parameter")) {
                        ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.illegal_request);
                    } else {
                        ToastCommon.makeText(ChangePhonenumPresenter.this, ((OkException2) e).getOkMsgId());
                    }
                }
            }

            @Override
            public void onNext(Object response) {
                SharedPreferencesUtil.saveBindingPhoneNum(ChangePhonenumPresenter.this, getVu().getPhoneNum()
                        , chipParam.chipCardId);
                ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.change_phonenum_success);
                ActivityController.getInstance().finishChangePhoneNumActivity();
            }
        };

        getVu().hideSoftInputMode();
    }

    /**
     * Shown when the change request reports mobile_already_register. Cancel only dismisses the
     * dialog; confirm calls sendChangePhoneNumForced, which also dismisses it through
     * bindIdentifyDialog.
     */
    private void showChangePhoneAlreadyExist() {
        bindIdentifyDialog = new BindIdentifyDialog.Builder(this).setTitle(R.string.bind_confirm).setMessage(R
                .string.already_bind).setNegativeButton(getString(R.string.text_cancel), new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                bindIdentifyDialog.dismiss();
            }
        }).setPositiveButton(getString(R.string.text_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendChangePhoneNumForced();
            }
        }).create();
        bindIdentifyDialog.show();
    }

    /**
     * 显示手机号已经绑定的提醒
     */
    private void showBinDinDingPhoneAlreadyExist() {
        // Binding-flow counterpart of showChangePhoneAlreadyExist, shown when the bind request
        // reports mobile_already_register; confirm leads to sendBinDingPhoneNumForced.
        bindIdentifyDialog = new BindIdentifyDialog.Builder(this).setTitle(R.string.bind_confirm).setMessage(R.string
                .already_bind).setNegativeButton(getString(R.string.text_cancel), new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                bindIdentifyDialog.dismiss();
            }
        }).setPositiveButton(getString(R.string.text_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                /*核实身份界面确定处理*/
                sendBinDingPhoneNumForced();
            }
        }).create();
        bindIdentifyDialog.show();
    }

    private void sendChangePhoneNumForced() {
        Subscriber<Object> subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (e != null && e instanceof OkException2) {
                    String message = ((OkException2) e).getOkMessage();
                    if (message.equals("mobile_not_accordance")) {
                        ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.mobile_not_accordance);
                    } else if (message.equals("invalid_code")) {
                        ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.invalid);
                    } else if (message.equals("illegal_request_parameter")) {
                        ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.illegal_request);
                    } else {
                        ToastCommon.makeText(ChangePhonenumPresenter.this, ((OkException2) e).getOkMsgId());

                    }
                }
            }

            @Override
            public void onNext(Object response) {
                SharedPreferencesUtil.saveBindingPhoneNum(ChangePhonenumPresenter.this, getVu().getPhoneNum()
                        , chipParam.chipCardId);
                ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.change_phonenum_success);
                ActivityController.getInstance().finishChangePhoneNumActivity();
            }
        };
        // Runs after the user confirmed in the dialog: closes it and hides the soft keyboard.
        bindIdentifyDialog.dismiss();
        getVu().hideSoftInputMode();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen leaves the foreground.
        getVu().hideSoftInputMode();
    }

    /**
     * 初次操作申请短信验证码的请求
     */
    private void sendBinDingPhoneNumCodeRequest() {
        Subscriber<Object> subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (e != null && e instanceof OkException2) {
                    String message = ((OkException2) e).getOkMessage();
                    if (message.equals("chip_not_bind_mobile")) {
                        ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.not_bind_phonenum);
                    } else if (message.equals("transcend_sms_send_times")) {
                        ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.send_too_many_times);
                    } else if (message.equals("fail_send_message")) {
                        ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.code_send_failed);
                    } else if (message.equals("mobile_already_bind")) {
                        ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.already_bind_toast);
                    } else if (message.equals("chip_not_exist")) {
                        ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.chip_not_exist);
                    } else if (message.equals("illegal_request_parameter")) {
                        ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.send_failed_show_code);
                    } else {
                        ToastCommon.makeText(ChangePhonenumPresenter.this, ((OkException2) e).getOkMsgId());

                    }
                }
            }

            @Override
            public void onNext(Object response) {
                getVu().changeFocus2SmsCodeEditext();
                LogUtil.getUtils().d("验证码请求已经发送");
            }
        };
    }

    /**
     * 绑定手机号处理
     */
    private void sendBinDingPhoneNumRequest() {
        Subscriber<Object> subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (e != null && e instanceof OkException2) {
                    String message = ((OkException2) e).getOkMessage();
                    if (message.equals("mobile_already_register")) {
                        showBinDinDingPhoneAlreadyExist();
                    } else if (message.equals("mobile_not_accordance")) {
                        ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.mobile_not_accordance);
                    } else if (message.equals("invalid_code")) {
                        ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.invalid);
                    } else if (message.equals("illegal_request_parameter")) {
                        ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.illegal_request);
                    } else {
                        ToastCommon.makeText(ChangePhonenumPresenter.this, ((OkException2) e).getOkMsgId());
                    }
                }
            }

            @Override
            public void onNext(Object response) {
                ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.binding_success_tip);
                SharedPreferencesUtil.saveBindingPhoneNum(ChangePhonenumPresenter.this, getVu().getPhoneNum(),
                        chipParam.chipCardId);
                ActivityController.getInstance().finishChangePhoneNumActivity();
            }
        };
        getVu().hideSoftInputMode();
    }

    private void sendBinDingPhoneNumForced() {
        // Without a network, the confirmation dialog is closed, a toast is shown, and the method
        // stops.
        if (!Utils.isNetworkConnected(this)) {
            bindIdentifyDialog.dismiss();
            ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.net_disconnected_text);
            return;
        }
        // If the number or code is blank, checkKeyData has already shown its toasts, and the
        // dialog is left open.
        if (!checkKeyData()) {
            return;
        }

        Subscriber<Object> subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (e != null && e instanceof OkException2) {
                    String message = ((OkException2) e).getOkMessage();
                    if (message.equals("mobile_not_accordance")) {
                        ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.mobile_not_accordance);
                    } else if (message.equals("invalid_code")) {
                        ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.invalid);
                    } else if (message.equals("illegal_request_parameter")) {
                        ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.illegal_request);
                    } else {
                        ToastCommon.makeText(ChangePhonenumPresenter.this, ((OkException2) e).getOkMsgId());

                    }
                }
            }

            @Override
            public void onNext(Object response) {
                ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.binding_success_tip);
                SharedPreferencesUtil.saveBindingPhoneNum(ChangePhonenumPresenter.this, getVu().getPhoneNum(),
                        chipParam.chipCardId);
                ActivityController.getInstance().finishChangePhoneNumActivity();
            }
        };
        // Reached only when both checks passed; closes the dialog and the keyboard.
        bindIdentifyDialog.dismiss();
        getVu().hideSoftInputMode();
    }

    /**
     * 验证码请求错误信息处理
     */
    private void handleSendCodErr(OkException2 ex){
        // Maps the server's error key to a toast. The literal-first equals calls send a null key
        // to the default branch, which shows the exception's own message resource id.
        // chip_already_bind_mobile is handled only in this mapping.
        String message = ex.getOkMessage();
        if ("chip_not_bind_mobile".equals(message)) {
            ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.not_bind_phonenum);
        } else if ("transcend_sms_send_times".equals(message)) {
            ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.send_too_many_times);
        } else if ("fail_send_message".equals(message)) {
            ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.code_send_failed);
        } else if ("mobile_already_bind".equals(message)) {
            ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.already_bind_toast);
        } else if ("chip_not_exist".equals(message)) {
            ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.chip_not_exist);
        } else if ("illegal_request_parameter".equals(message)) {
            ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.send_failed_show_code);
        } else if ("chip_already_bind_mobile".equals(message)) {
            ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.chip_already_bind_mobile);
        } else {
            ToastCommon.makeText(ChangePhonenumPresenter.this, ex.getOkMsgId());
        }
    }

    /**
     * 绑定业务处理
     */
    private void handleBindResponse(PhoneResponse response, int flag) {
        // The flag names the caller: 1 is the binding code request, 2 the bind request, 3 the
        // change code request and 4 the change request. Result 0 is success: code requests move
        // focus to the SMS field, and bind and change requests finish through
        // handleBindPhoneSuccess with their own toast.
        int result = response.getResult();
        LogUtil.getUtils().d("绑定业务请求response： " + result);
        if (result == 0) {
            if (flag == 1 || flag == 3) {
                getVu().changeFocus2SmsCodeEditext();
            } else if (flag == 2) {
                handleBindPhoneSuccess(R.string.binding_success_tip);
            } else if (flag == 4){
                handleBindPhoneSuccess(R.string.change_phonenum_success);
            }
        } else if (result == 1) {
            // Result 1 stops the countdown for every flag and shows the view's not-allowed dialog;
            // the allowed count from the response info is only logged.
            stopTimeAccount();
            if (response.getInfo() != null) {
                LogUtil.getUtils().d("手机号允许绑定数量： " + response.getInfo().getCount());
            }
            getVu().showNoAllowBindDialog();
        } else {
            // Any other result stops the countdown only for the code requests (flags 1 and 3),
            // because only they started one.
            if (flag == 1 || flag == 3) {
                stopTimeAccount();
            }
            // Shows the common failure text with the result code appended: result 7 gives the text
            // followed by "[7]".
            ToastCommon.makeText(ChangePhonenumPresenter.this, getString(R.string.bind_failed_common) +
                    "[" + result + "]");
        }
    }

    /**
     * 绑定成功处理
     */
    private void handleBindPhoneSuccess(int resId) {
        // The number is saved under the chip's card ID before the broadcast and before the screen
        // is finished, so later judgeBinDingPhoneNum checks compare against the new number.
        // chipParam is non-null here because requests are only sent when a chip exists.
        ToastCommon.makeText(ChangePhonenumPresenter.this, resId);
        SharedPreferencesUtil.saveBindingPhoneNum(ChangePhonenumPresenter.this, getVu().getPhoneNum(), chipParam.chipCardId);
        Intent intent = new Intent();
        // The action string depends on the chip type; see getAction.
        intent.setAction(getAction(chipParam));
        // Sent through LocalBroadcastManager, so only receivers registered inside this app's
        // process get it.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        ActivityController.getInstance().finishChangePhoneNumActivity();
    }

    /**
     * 根据芯片类型发送不同的Action广播
     */
    private String getAction(SafeChipDetail cp) {
        // Maps chip types 1, 2, 4 and 8 to one action each; any other type takes the default
        // branch.
        switch (cp.chipType) {
            case 1:
                return "chip_onboard_has_binding";
            case 2:
                return "chip_tf_has_binding";
            case 4:
                return "chip_bluetooth_has_binding";
            case 8:
                return "chip_overcard_has_binding";
            default:
                return "";
        }
    }

    /**
     * 绑定业务 请求验证码接口
     */
    private void sendBinDingPhoneNumCodeRequest_multi() {
        // Subscriber for the binding code request. Errors stop the countdown and go through
        // handleSendCodErr. A null response stops it and shows the illegal-response toast. Any
        // other response goes to handleBindResponse with flag 1.
        Subscriber<PhoneResponse> subscriber = new Subscriber<PhoneResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                stopTimeAccount();
                if (throwable != null && throwable instanceof OkException2) {
                    handleSendCodErr((OkException2) throwable);
                }
            }

            @Override
            public void onNext(PhoneResponse phoneResponse) {
                if (phoneResponse == null) {
                    stopTimeAccount();
                    LogUtil.getUtils().d("验证码请求已经发送 response null");
                    ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.illegal_response);
                } else {
                    handleBindResponse(phoneResponse, 1);
                }
            }
        };
        // ChipOperate supplies the cardIdAndSn pair sent with the request. When it returns null,
        // the request is abandoned with a toast, and the countdown is reset.
        Pair<String, String> cardIdAndSn = ChipOperate.getCardIdAndSn(getApplicationContext(), chipParam);
        if (cardIdAndSn==null){
            LogUtil.getUtils().d("验证码请求 caridandsn null");
            ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.send_failed_show_code);
            stopTimeAccount();
            return;
        }

        // Sends the entered phone number with the pair; the outcome arrives in the subscriber
        // above.
        sendYanZhengMa_bind_multiProvider.get().sendYanZhengMaRequest(getVu().getPhoneNum(), cardIdAndSn).execute(subscriber);
    }

    /**
     * 绑定处理
     */
    private void sendBinDingPhoneNumRequest_multi() {
        // Subscriber for the bind request. mobile_already_register opens the binding confirmation
        // dialog, other known keys map to toasts, and unknown keys show the exception's message
        // id. Errors that are not OkException2 show nothing. Responses go to handleBindResponse
        // with flag 2.
        Subscriber<PhoneResponse> subscriber = new Subscriber<PhoneResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (e != null && e instanceof OkException2) {
                    String message = ((OkException2) e).getOkMessage();
                    if ("mobile_already_register".equals(message)) {
                        showBinDinDingPhoneAlreadyExist();
                    } else if ("mobile_not_accordance".equals(message)) {
                        ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.mobile_not_accordance);
                    } else if ("invalid_code".equals(message)) {
                        ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.invalid);
                    } else if ("illegal_request_parameter".equals(message)) {
                        ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.illegal_request);
                    } else {
                        ToastCommon.makeText(ChangePhonenumPresenter.this, ((OkException2) e).getOkMsgId());
                    }
                }
            }

            @Override
            public void onNext(PhoneResponse response) {
                handleBindResponse(response, 2);
            }
        };
        // No countdown is involved in this request, so a missing pair only shows a toast.
        Pair<String, String> cardIdAndSn = ChipOperate.getCardIdAndSn(getApplicationContext(), chipParam);
        if (cardIdAndSn==null){
            ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.send_failed_show_code);
            return;
        }
        // The SMS code is read again from the view here, so it is sent as typed; checkKeyData only
        // tested it with spaces removed.
        binDingPhoneNumMultiProvider.get().binDingPhoneNumRequest(getVu().getPhoneNum(),
                getVu().getSmsCode(), cardIdAndSn )
                .execute(subscriber);
        // The keyboard is hidden right after the request is started, without waiting for its
        // result.
        getVu().hideSoftInputMode();
    }

    /**
     * 绑定业务中更换手机号 获取验证码
     */
    private void sendChangePhoneNumCodeRequest_multi(){
        // Change-flow code request. Errors stop the countdown and go through handleSendCodErr, and
        // responses go to handleBindResponse with flag 3.
        Subscriber<PhoneResponse> subscriber = new Subscriber<PhoneResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                stopTimeAccount();
                if (throwable != null && throwable instanceof OkException2) {
                    handleSendCodErr((OkException2) throwable);
                }
            }

            @Override
            public void onNext(PhoneResponse phoneResponse) {
                handleBindResponse(phoneResponse, 3);
            }
        };
        // Same lookup as in the binding code request; a missing pair resets the countdown, shows a
        // toast and aborts.
        Pair<String, String> cardIdAndSn = ChipOperate.getCardIdAndSn(getApplicationContext(), chipParam);
        if (cardIdAndSn==null){
            stopTimeAccount();
            ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.send_failed_show_code);
            return;
        }
        sendChangePhoneNumCodeMultiProvider.get().sendChangePhoneNumCode(getVu().getPhoneNum(), cardIdAndSn)
                .execute(subscriber);
    }

    /**
     * 绑定业务中更换手机号
     */
    private void sendBinDingChangePhoneNumRequest_multi(){
        // Change request. The error mapping matches the bind request, except that
        // mobile_already_register opens the change confirmation dialog. Responses go to
        // handleBindResponse with flag 4.
        Subscriber<PhoneResponse> subscriber = new Subscriber<PhoneResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                if (throwable != null && throwable instanceof OkException2) {
                    String message = ((OkException2) throwable).getOkMessage();
                    if ("mobile_already_register".equals(message)) {
                        showChangePhoneAlreadyExist();
                    } else if ("mobile_not_accordance".equals(message)) {
                        ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.mobile_not_accordance);
                    } else if ("invalid_code".equals(message)) {
                        ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.invalid);
                    } else if ("illegal_request_parameter".equals(message)) {
                        ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.illegal_request);
                    } else {
                        ToastCommon.makeText(ChangePhonenumPresenter.this, ((OkException2) throwable).getOkMsgId());

                    }
                }
            }

            @Override
            public void onNext(PhoneResponse response) {
                handleBindResponse(response, 4);
            }
        };
        Pair<String, String> cardIdAndSn = ChipOperate.getCardIdAndSn(getApplicationContext(), chipParam);
        if (cardIdAndSn==null){
            ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.send_failed_show_code);
            return;
        }

        // Sends the new number, the SMS code as typed and the pair, then hides the keyboard.
        changePhoneNumMultiProvider.get().changePhoneNum(getVu().getPhoneNum(), getVu().getSmsCode(), cardIdAndSn)
                .execute(subscriber);
        getVu().hideSoftInputMode();
    }

    private void stopTimeAccount() {
        // Does nothing when no countdown exists, so the button label is only reset when one was
        // running. Otherwise it cancels the countdown, clears the field and enables the button
        // with the get-code label.
        if (timeAccountDown == null) {
            return;
        }
        timeAccountDown.cancel();
        timeAccountDown = null;
        getVu().setYanzhengmaBtnState(true, getString(R.string.binding_identify_get_yanzhengma));
    }

    private void startTimeAccount() {
        if (timeAccountDown != null) {
            timeAccountDown = null;
        }
        // Starts a fresh 120-second countdown that updates the button label about once per second.
        timeAccountDown = new TimeAccountDown(120000, 1000);
        timeAccountDown.start();
    }

    /**
     * 确定按钮处理
     */
    @Override
    public void binding() {
        // A blank number or code stops here after checkKeyData shows its toasts. Otherwise type 1
        // sends the bind request, and every other type sends the change request.
        if (!checkKeyData())
            return;
        if (isBinDing == 1) {
            sendBindPhoneRequestByParam();
        } else if (isBinDing == 2) {
            sendChangePhoneRequestByParam();
        } else {
            sendChangePhoneRequestByParam();
        }
    }

    /**
     * Both request senders show the no-chip toast and send nothing when chipParam is null.
     */
    private void sendBindPhoneRequestByParam() {
        if (chipParam!=null){
            sendBinDingPhoneNumRequest_multi();
        }else {
            ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.nochip_text1);
        }
    }

    private void sendChangePhoneRequestByParam() {
        if (chipParam!=null){
            sendBinDingChangePhoneNumRequest_multi();
        }else {
            ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.nochip_text1);
        }
    }


    private boolean checkKeyData() {
        boolean flag = true;
        // Both checks run on each call, so a blank number and a blank code show two toasts and
        // return false. TextUtils.isEmpty treats a null number as blank.
        String phoneNum = getVu().getPhoneNum();
        // Spaces are stripped before the emptiness test: " 12 " passes as "12", while "   "
        // becomes blank and fails.
        String smsCode = getVu().getSmsCode().replaceAll(" ","");
        if (TextUtils.isEmpty(phoneNum)) {
            ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.phonenum_can_not_be_empty);
            flag = false;
        }

        if (TextUtils.isEmpty(smsCode)) {
            ToastCommon.makeText(ChangePhonenumPresenter.this, R.string.smscode_can_not_be_empty);
            flag = false;
        }

        return flag;
    }
}
