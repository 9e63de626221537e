/*
 * Drives the SMS verification step of a chip unlock or password reset. On bind it requests a code
 * for the chip passed in the intent and starts a 120-second countdown that blocks resending. On
 * submit it sends the typed code together with the stored USN and the card pair. A
 * shared-preferences unlock flag, read once in onBindView, sets the request parameters, the
 * messages and the toasts. Success passes the server response and the chip detail to
 * AuthorizedCommitPresenter and closes the PIN flow. Failures become toasts once the loading
 * dialog has been dismissed.
 */
package com.ralvalor.scservice.presenter.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Pair;

import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.ckms.common.ActivityController;
import com.ralvalor.ckms.common.chip.ChipOperate;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.ckms.common.util.LogUtil;
import com.ralvalor.ckms.common.util.SharedPreferencesUtil;
import com.ralvalor.scs_domain.error.OkException2;
import com.ralvalor.scs_domain.interactor.def.IResetRequest;
import com.ralvalor.scs_domain.interactor.def.ISendResetCode;
import com.ralvalor.scs_domain.module.ResetCodeResponse;
import com.ralvalor.scservice.AndroidApplication;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.VerificationCodeCommand;
import com.ralvalor.scservice.presenter.ui.VerificationCodeVu;
import com.ralvalor.scservice.presenter.view.ViewReset;
import com.ralvalor.scservice.utils.Utils;
import com.ralvalor.scservice.view.ToastCommon;

import javax.inject.Inject;
import javax.inject.Provider;

import rx.Subscriber;

public class VerificationCodePresenter extends ActivityPresenter<VerificationCodeCommand, VerificationCodeVu>
        implements VerificationCodeCommand {

    /**
     * Intent extra key under which the caller passes the bound phone number, read by showMsg.
     */
    public static final String TAG_BIND_PHONE_NUMBER = "tag_bind_phone_number";//tag
    /**
     * Before the first tick the label shows TIME / INTERVAL = 120000 / 1000 = 120, giving
     * "(120s)".
     */
    private static final long TIME = 1000 * 120;//交验码输入倒计时时间120s
    private static final long INTERVAL = 1000;//交验码输入倒计时间隔时间1s

    /**
     * The running countdown, or null when none is active; startCount and stopCount keep this true.
     */
    private MyCount myCount = null;
    /**
     * Injected in onBindView; each use calls get() and then execute or unSubscribe.
     */
    @Inject
    Provider<ISendResetCode> iSendResetCodeProvider;
    @Inject
    Provider<IResetRequest> iResetRequestProvider;
    /**
     * Holds the raw bound number from the intent; only its masked form is shown.
     */
    private String phone;
    /**
     * True selects the chip unlock mode ("chip"/"unlock"), false the password reset mode
     * ("password"/"reset"). VerifySafePinPresenter.judgeSafeKeyIsLocked writes false into this
     * preference.
     */
    private boolean isUnLock = false;

    @Override
    protected Class<? extends VerificationCodeVu> getVuClass() {
        return ViewReset.class;
    }
    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // Injection must come before reSend, which uses iSendResetCodeProvider, or the provider
        // field would still be null.
        super.onBindView(savedInstanceState);
        ((AndroidApplication) getApplication()).getiApplication2Component().inject(this);
        //添加Activity到Activity栈
        ActivityController.getInstance().addPinActivity(this);

        // Read before showMsg and reSend because both branch on this flag.
        isUnLock = SharedPreferencesUtil.getIsUnlockChip(this);

        showMsg();
        // Sends the first code as soon as the screen opens, so the user does not have to press
        // resend.
        reSend();
    }

    @Override
    public void reSend() {
        SafeChipDetail appChipDetail = ChipOperate.getAppParamChip(getIntent());
        if (null == appChipDetail || TextUtils.isEmpty(appChipDetail.chipCardId)) {
            LogUtil.getUtils().d("VerificationCode-reSend-chip-param-null");
            toastForChipParamNull();
            return;
        }

        sendUnlockCode();
        // The label and the disabled button are set at once, so they show before the timer's first
        // onTick.
        getVu().showTimeLeft("(" + TIME / INTERVAL + "s)");
        getVu().enableResend(false);
        startCount();
    }

    /**
     * Picks the unlock or reset failure text by mode and appends "(-1)", so a missing chip
     * parameter reads differently from a server error, which carries no suffix.
     */
    private void toastForChipParamNull() {
        if (isUnLock) {
            ToastCommon.makeText(this, getString(R.string.unlock_verify_fail) + "(-1)");
        } else {
            ToastCommon.makeText(this, getString(R.string.reset_verify_fail) + "(-1)");
        }
    }


    @Override
    public void reSet() {
        doReset();
    }

    private void doReset() {
        // The loading dialog opens before validation, so the early-return path must dismiss it.
        getVu().showLoading();
        SafeChipDetail appChipDetail = ChipOperate.getAppParamChip(getIntent());
        if (null == appChipDetail || TextUtils.isEmpty(appChipDetail.chipCardId)) {
            LogUtil.getUtils().d("VerificationCode-doReset-chip-param-null");
            getVu().dimissLoading(null);
            toastForChipParamNull();
            return;
        }

        String yzm = getVu().getSmsCode();
        String lockType, action;
        // The reset USN is the default; unlock mode replaces it with the unlock USN for the same
        // card id.
        String usn = SharedPreferencesUtil.getResetUSN(this, appChipDetail.chipCardId);

        if (isUnLock) {
            usn = SharedPreferencesUtil.getUnlockUSN(this, appChipDetail.chipCardId);
            lockType = "chip";
            action = "unlock";
        } else {
            lockType = "password";
            action = "reset";
        }
        // Both callbacks route through dimissLoading, so each result acts only once the dialog has
        // closed.
        Subscriber<ResetCodeResponse> subscriber = new Subscriber<ResetCodeResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                gotoError(e);
            }

            @Override
            public void onNext(ResetCodeResponse resetCodeResponse) {
                gotoAuthorized(resetCodeResponse);
            }
        };

        Pair<String, String> cardIdAndSn = ChipOperate.getCardIdAndSn(getApplicationContext(), appChipDetail);
        // Sends lock type, action, USN, the typed SMS code and the card id/SN pair in one request.
        iResetRequestProvider.get().addDynamicAndSmsCode(lockType, action, usn, yzm, cardIdAndSn).execute(subscriber);
    }

    private void gotoError(final Throwable e) {
        getVu().dimissLoading(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Only OkException2 errors produce a toast. Any other Throwable just closes the
                // dialog without a message.
                if (e != null && e instanceof OkException2) {
                    OkException2 ok = (OkException2) e;
                    String okMessage = ok.getOkMessage();
                    // Three known server messages map to their own strings; any other message
                    // falls back to the mode-specific verify-failure text.
                    if ("invalid_code".equals(okMessage)) {
                        ToastCommon.makeText(VerificationCodePresenter.this, getString(R.string.invalid_code));
                    } else if ("reset_request_already_exist".equals(okMessage)) {
                        ToastCommon.makeText(VerificationCodePresenter.this, getString(R.string.reset_request_already_exist));
                    } else if ("unlock_request_already_exist".equals(okMessage)) {
                        ToastCommon.makeText(VerificationCodePresenter.this, getString(R.string.unlock_request_already_exist));
                    } else {
                        if (isUnLock) {
                            ToastCommon.makeText(VerificationCodePresenter.this, getString(R.string.unlock_verify_fail));
                        } else {
                            ToastCommon.makeText(VerificationCodePresenter.this, getString(R.string.reset_verify_fail));
                        }
                    }
                }

            }
        });
    }


    private void gotoAuthorized(final ResetCodeResponse resetCodeResponse) {
        // Navigation waits for the dismiss callback, so the dialog is closed before the next
        // activity starts.
        getVu().dimissLoading(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                gotoAuthorizedPresenter(resetCodeResponse);
            }
        });
    }

    /**
     * Requests a new SMS code. It reuses the lock type and action mapping from doReset but sends
     * no USN or code.
     */
    private void sendUnlockCode() {
        String lockType, action;
        if (isUnLock) {
            lockType = "chip";
            action = "unlock";
        } else {
            lockType = "password";
            action = "reset";
        }

        Subscriber<Object> subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any send failure stops the countdown and re-enables resend, so the user can
                // retry at once.
                setResendState();
                if (e != null && e instanceof OkException2) {
                    OkException2 ok = (OkException2) e;
                    String okMessage = ok.getOkMessage();
                    if ("transcend_sms_send_times".equals(okMessage)) {
                        ToastCommon.makeText(VerificationCodePresenter.this, getString(R.string.transcend_sms_send_times));
                    } else if ("fail_send_message".equals(okMessage)) {
                        ToastCommon.makeText(VerificationCodePresenter.this, getString(R.string.fail_send_message));
                    } else if ("chip_not_bind_mobile".equals(okMessage)) {
                        ToastCommon.makeText(VerificationCodePresenter.this, getString(R.string.chip_not_bind_mobile));
                    } else {
                        // Unrecognised server messages are shown as a network-disconnected toast.
                        ToastCommon.makeText(VerificationCodePresenter.this, R.string.net_disconnected_text);
                    }
                }
            }

            @Override
            public void onNext(Object o) {

            }
        };
        SafeChipDetail appChipDetail = ChipOperate.getAppParamChip(getIntent());
        Pair<String, String> cardIdAndSn = ChipOperate.getCardIdAndSn(getApplicationContext(), appChipDetail);
        // A null card pair counts as a missing chip parameter: resend is re-enabled and no request
        // is sent.
        if (cardIdAndSn == null) {
            setResendState();
            toastForChipParamNull();
            return;
        }

        iSendResetCodeProvider.get().addNameAndType(lockType, action, cardIdAndSn).execute(subscriber);
    }


    private void gotoAuthorizedPresenter(ResetCodeResponse verify) {
        // Stops the timer first, so it cannot update this screen's view after leaving.
        stopCount();
        Intent toAuthPre = new Intent(this, AuthorizedCommitPresenter.class);
        // The next activity reads the server response from "VERIFY_MESSAGE" and the chip detail
        // from "AppChipParam".
        toAuthPre.putExtra("VERIFY_MESSAGE", verify);
        SafeChipDetail appChipDetail = ChipOperate.getAppParamChip(getIntent());
        LogUtil.getUtils().d("VerificationCodePresenter chipParam: " + appChipDetail);
        Bundle bundle = new Bundle();
        bundle.putParcelable("AppChipParam", appChipDetail);
        toAuthPre.putExtras(bundle);
        startActivity(toAuthPre);
        // Finishes the PIN-flow activities held by ActivityController, which this activity joined
        // in onBindView.
        ActivityController.getInstance().finishPinFlowActivity();
    }

    private void showMsg() {
        phone = getIntent().getStringExtra(TAG_BIND_PHONE_NUMBER);
        // The number is masked before it is put into the "code sent" message.
        String hidenNumber = Utils.getHidenNumber(phone);
        String msg;
        if (isUnLock) {
            // Unlock mode also switches the view to its unlock layout before the message is set.
            getVu().showUnLock();
            msg = getString(R.string.verify_code_send_unlock, hidenNumber);
        } else {
            msg = getString(R.string.verify_code_send_reset, hidenNumber);
        }
        getVu().showCommitMsg(msg);
    }

    /**
     * Shared by timer expiry and send failures. It cancels any countdown and replaces the seconds
     * label with the send-code text.
     */
    private void setResendState() {
        stopCount();
        getVu().enableResend(true);
        getVu().showTimeLeft(getString(R.string.send_verify_code));
    }


    @Override
    protected VerificationCodeCommand getCommand() {
        return this;
    }

    /**
     * Returns false for the base presenter's activity stack; this activity is tracked through
     * addPinActivity instead.
     */
    @Override
    protected boolean isAdd2stack() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Brings up the soft keyboard for code entry each time the screen returns to the
        // foreground.
        Utils.showInputWindowDelay(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Utils.hideInputWindowDelay(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops later ticks from writing to a destroyed view; unSubscribe then
        // drops both pending requests.
        stopCount();
        unSubscribe();
    }

    private void stopCount() {
        // Safe to call repeatedly; after the first call myCount is null and this returns early.
        if (myCount == null) {
            return;
        }
        myCount.cancel();
        myCount = null;
    }

    private void startCount() {
        // Cancels any earlier timer, so two countdowns never update the label together.
        if (myCount != null) {
            myCount.cancel();
        }
        myCount = new MyCount(TIME, INTERVAL);
        myCount.start();
    }

    private void unSubscribe() {
        iSendResetCodeProvider.get().unSubscribe();
        iResetRequestProvider.get().unSubscribe();
    }

    /**
     * Inner class so its callbacks can reach getVu and setResendState. On finish it restores the
     * resend state.
     */
    class MyCount extends CountDownTimer {
        MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            setResendState();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 119500 ms left displays as "(119s)".
            getVu().showTimeLeft("(" + millisUntilFinished / 1000 + "s)");
        }
    }
}
