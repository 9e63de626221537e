/*
 * Runs a screen that finishes an unlock, re-initialisation or PIN reset once the user enters a
 * verification code sent to a mobile number. The intent extras choose the operation and the
 * number. bindContentViewEvent sets the title and text and wires the listeners. A tap on the retry
 * text requests a code through NetRepositoryASync, starts a 60 s countdown that disables retry,
 * and opens the keyboard. When VerificationCodeEditText reports a full code, doNext shows a
 * loading dialog and calls the matching ...ByCode method. Its callback passes the integer result
 * to showViewAfterCode, which shows a success dialog, a network-error dialog, a retry prompt or a
 * toast. The visible loading dialog also blocks new submissions, so it must be dismissed before
 * another code is accepted.
 */
package com.ralvalor.safekeyservice.vhsm.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.ralvalor.chip_manager.R;
import com.ralvalor.chipcommon.main.CommonActivity;
import com.ralvalor.chipcommon.main.SimpleActivityView;
import com.ralvalor.chipcommon.main.ToolbarSetting;
import com.ralvalor.chipcommon.view.ToastCommon;
import com.ralvalor.multichip.jniapi.JarMultiJniApiManager;
import com.ralvalor.safekeyservice.dialog.LoadingDialog;
import com.ralvalor.safekeyservice.vhsm.ErrorMatcher;
import com.ralvalor.safekeyservice.vhsm.VhsmOperateUtil;
import com.ralvalor.safekeyservice.vhsm.dialog.DialogRepository;
import com.ralvalor.safekeyservice.vhsm.dialog.OperateWithCodeDialog;
import com.ralvalor.safekeyservice.vhsm.net.NetRepositoryASync;
import com.ralvalor.safekeyservice.vhsm.utils.NetUtils;

import io.reactivex.functions.Consumer;

/**
 * @title: 根据验证码进行操作（解锁、重新初始化、修改口令）
 */
public class OperateWithCodeView extends SimpleActivityView {
    /**
     * Intent extra keys read in bindContentViewEvent: the number to display, and the operation,
     * which must equal one of the three values below.
     */
    public static final String TAG_MOBILE = "tag_mobile";
    public static final String TAG_OPERATE = "tag_operate";

    /**
     * Operation values compared with the TAG_OPERATE extra; each one selects the request text,
     * loading text, network call and success message.
     */
    public static final String UNLOCK = "unlock";
    public static final String REINIT = "reinit";
    public static final String RESETPIN = "resetpin";

    private TextView tv_send_code;
    private TextView tv_code_tip;
    private TextView tv_retry;
    private TextView mobile_tip;
    private TextView tv_content;
    /**
     * Starts as the intent extra and is replaced by the number returned with a successful code
     * request, so later submissions send that number.
     */
    private String mobile;
    private String operate;


    private VerificationCodeEditText et_verify_code;
    /**
     * Toolbar text read by centerText; it stays empty until bindContentViewEvent sets it and calls
     * refreshToolbarState.
     */
    private String title = "";
    private NetRepositoryASync netRepositoryASync;

    /**
     * Countdown for the current resend lock; null until the first code request, and a new one is
     * created on every request.
     */
    private CountDownTimer timer;
    /**
     * Lock length in seconds; multiplied by 1000 for CountDownTimer, so 60 gives 60000 ms with
     * 1000 ms ticks.
     */
    private int TIME = 60;

    private LoadingDialog loadingDialog;


    @Override
    public int getLayoutRes() {
        return R.layout.sh_layout_verify_code_next;
    }

    @Override
    public ToolbarSetting toolbarSetting() {
        return new ToolbarSetting() {
            @Override
            public String centerText() {
                return title;
            }

            @Override
            public void leftIconClick() {
                getActivity().finish();
            }
        };
    }

    @Override
    public void onCreate(CommonActivity activity) {
        super.onCreate(activity);
        // Created before initView so the network calls reached from the listeners wired there have
        // a repository.
        netRepositoryASync=new NetRepositoryASync();
        initView(getRootView());

    }

    private void initView(View rootView) {
        tv_content = rootView.findViewById(R.id.text_content);
        tv_send_code = (TextView) rootView.findViewById(R.id.tv_send_code);
        tv_code_tip = (TextView) rootView.findViewById(R.id.tv_code_tip);
        tv_retry = (TextView) rootView.findViewById(R.id.tv_retry);
        mobile_tip = (TextView) rootView.findViewById(R.id.mobile_tip);
        et_verify_code = (VerificationCodeEditText) rootView.findViewById(R.id.et_verify_code);
        loadingDialog=new LoadingDialog(getActivity());
        bindContentViewEvent();
    }

    protected void bindContentViewEvent() {
        mobile = getActivity().getIntent().getStringExtra(TAG_MOBILE);
        operate = getActivity().getIntent().getStringExtra(TAG_OPERATE);

        String content = "";
        if (UNLOCK.equals(operate)) {
            content = getActivity().getString(R.string.sh_request_unlock);
        } else if (REINIT.equals(operate)) {
            content = getActivity().getString(R.string.sh_request_reinit);
        } else if (RESETPIN.equals(operate)) {
            content = getActivity().getString(R.string.sh_request_forget_pin);
        }else {
            // Any other value, including a missing extra, finishes the activity; the statements
            // below still run with empty content and title.
            getActivity().finish();
        }
        tv_content.setText(content);
        title = content;
        // Rebuilds the toolbar so centerText picks up the title that was just set.
        refreshToolbarState();

        showMobile(mobile);

        // The tip becomes visible only when a submitted code is rejected with -27 or -28 in
        // showViewAfterCode.
        tv_code_tip.setVisibility(View.INVISIBLE);
        // No code is requested on create. Every request, including the first, comes from a tap
        // here, and showTimeLeftView disables this view for each countdown.
        tv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();

            }
        });
        String modifyTxt = getActivity().getString(R.string.sh_mobile_not_use);
        // Colours the text from just after the full-width question mark to the end; if the mark is
        // absent, indexOf gives -1, so start is 0 and the whole text is coloured.
        SpannableStringBuilder spaModify = getSpaString(modifyTxt, modifyTxt.indexOf('？') + 1, modifyTxt.length());
        mobile_tip.setText(spaModify);

        mobile_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showModifyMobileDialog();
            }
        });

        et_verify_code.setOnVerificationCodeChangedListener(new VerificationAction.OnVerificationCodeChangedListener() {
            @Override
            public void onVerCodeChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onInputCompleted(CharSequence s) {
                // hideKeyBoard toggles the soft input instead of hiding it, so it relies on the
                // keyboard being open when the last digit arrives.
                hideKeyBoard();
                // Called each time the text reaches the full length, so deleting and retyping a
                // digit submits again unless the loading dialog is still showing.
                doNext(operate, s.toString(), mobile);
            }

        });

    }

    private void showMobile(String mobile) {
        this.mobile = mobile;
        // Expects a non-null number. The first run of 3+4+4 digits is masked, for example
        // "12345678901" becomes "123****8901"; text without such a run is shown unchanged.
        String codeTo = getActivity().getString(R.string.sh_code_to_mobile, mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        tv_send_code.setText(codeTo);

    }

    /**
     * 下一步，根据验证码执行相应操作
     *
     * @param operation 操作
     * @param code      验证码
     * @param mobile    手机号
     */
    private void doNext(String operation, String code, String mobile) {
        //检查网络状况
        if (!NetUtils.isNetworkConnected(getActivity())) {
            DialogRepository.showNetErrorDialog(getActivity());
            return;
        }
        // A visible loading dialog means a request is in flight; a second completed code is
        // ignored until showViewAfterCode dismisses it.
        if (loadingDialog.isShowing()){
            return;
        }
        // The application context is used only to read the loading strings.
        Context activity = getActivity().getApplicationContext();
        if (operation.equals(UNLOCK)) {
            //解锁功能
            loadingDialog.showLoading(activity.getString(R.string.sh_loading_unlock));
            unlockByCode(code, mobile);
        } else if (operation.equals(REINIT)) {
            //重新初始化
            loadingDialog.showLoading(activity.getString(R.string.sh_loading_reinit));
            reInitByCode(code, mobile);
        } else {
            //修改口令
            loadingDialog.showLoading(activity.getString(R.string.sh_loading_resetpin));
            // Reached for every operation other than UNLOCK and REINIT.
            resetPinByCode(code, mobile);
        }
    }

    /**
     * Wraps str and colours the range [start, end). SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted
     * at either edge uncoloured.
     */
    private SpannableStringBuilder getSpaString(String str, int start, int end) {
        SpannableStringBuilder spaMobile = new SpannableStringBuilder();
        spaMobile.append(str);
        spaMobile.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.cm_normal_background_color)),
                start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spaMobile;
    }

    private void showModifyMobileDialog() {
        String message = getActivity().getString(R.string.sh_modify_mobile);

        // No click listener is passed; the dialog only shows the message.
        OperateWithCodeDialog.make(getActivity(), message, null);
    }

    private void sendCode() {
        if (!NetUtils.isNetworkConnected(getActivity())) {
            DialogRepository.showNetErrorDialog(getActivity());
            return;
        }
        // The result arrives later through showViewAfterSendCode; the countdown and keyboard below
        // start at once, whatever that result turns out to be.
        getMobileAndCode("2");
        tv_code_tip.setVisibility(View.INVISIBLE);
        startTimer();
        showKeyBoard();
    }

    private void startTimer() {
        showTimeLeftView(TIME);
        // One tick per second over TIME seconds; onTick turns the remaining ms into whole seconds,
        // so 58990 ms shows 58.
        timer = new CountDownTimer(TIME * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The last second is never shown: once 1000 ms or less remain, the timer stops and
                // the resend link returns. onFinish re-enables resend where that tick never comes.
                if (millisUntilFinished > 1000) {
                    showTimeLeftView(millisUntilFinished / 1000);
                } else {
                    cancelTimer();
                }
            }

            @Override
            public void onFinish() {
                showReSendView();
            }
        };
        timer.start();

    }

    /**
     * Stops the countdown so it does not keep updating views after the activity is destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
    }

    private void cancelTimer() {
        // Guards calls made before any countdown has been created.
        if (timer == null) {
            return;
        }
        timer.cancel();
        showReSendView();
    }

    /**
     * Locks the retry view and shows the remaining seconds, for example 60 right after a request,
     * in the background colour.
     */
    private void showTimeLeftView(long leftTime) {
        tv_retry.setEnabled(false);
        String reSend = getActivity().getString(R.string.sh_time_left, leftTime);
        tv_retry.setTextColor(getActivity().getResources().getColor(R.color.cm_normal_background_color));
        tv_retry.setText(reSend);
    }

    /**
     * Unlocks the retry view with the normal colour and the resend text.
     */
    private void showReSendView() {
        tv_retry.setEnabled(true);
        tv_retry.setTextColor(getActivity().getResources().getColor(R.color.cm_normal_color));
        tv_retry.setText(R.string.sh_re_send);
    }
    /**
     * A code of 0 replaces the displayed and submitted number with the returned one. -10005 shows
     * the network dialog, and any other code shows ErrorMatcher's message. The countdown keeps
     * running in every case.
     */
    public void showViewAfterSendCode(int code,String mobile){
        if (code==0){
            showMobile(mobile);
        }else if (code==-10005){
            DialogRepository.showNetErrorDialog(getActivity());
        }else {
            ToastCommon.makeText(getActivity(), ErrorMatcher.getErrorMsg(code));
        }
    }

    public void showViewAfterResetPin(int code) {
        showViewAfterCode(code,R.string.sh_resetpin_by_code_success);
    }

    public void showViewAfterUnlock(int code){
        showViewAfterCode(code,R.string.sh_unlock_by_code_success);
    }

    private void showViewAfterCode(int code,int msg){
        // Dismissed first, whatever the outcome, so doNext accepts the next completed code.
        loadingDialog.dismiss();
        if (0 == code) {
            showOperateSuccessDialog(msg);
        } else if (-10005 == code) {
            DialogRepository.showNetErrorDialog(getActivity());
        } else if (code == -27 || code == -28) {
            // -27 and -28 clear the input so the user can retype; the empty text does not trigger
            // onInputCompleted.
            et_verify_code.setText("");
            tv_code_tip.setVisibility(View.VISIBLE);
        } else {
            ToastCommon.makeText(getActivity(), ErrorMatcher.getErrorMsg(code));
        }
    }

    private void showOperateSuccessDialog(int msg) {
        String message = getActivity().getString(msg);
        SpannableStringBuilder spaMobile = getSpaString(message, message.indexOf('1'), message.lastIndexOf('1') + 1);
        // The dialog shows the plain message. Confirming calls the multi-chip manager's make with
        // the activity and 32, then closes the screen.
        OperateWithCodeDialog.make(getActivity(), spaMobile.toString(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JarMultiJniApiManager.getInstance().make(getActivity(), 32);
                getActivity().finish();
            }
        });
    }

    public void showViewAfterReInit(int code){
        showViewAfterCode(code,R.string.sh_reinit_by_code_success);
    }

    private void showKeyBoard() {
        // 延迟弹出软键盘
        getActivity().getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                et_verify_code.requestFocus();
                et_verify_code.setSelection(et_verify_code.getText().length());
                et_verify_code.toggleSoftInput(et_verify_code.getContext());
            }
        }, 300L);
    }

    private void hideKeyBoard() {
        et_verify_code.toggleSoftInput(et_verify_code.getContext());
    }

    /**
     * 解锁
     * @param code
     * @param mobileDec
     */
    public void unlockByCode(String code, String mobileDec) {
        netRepositoryASync.unlockByCode(code, mobileDec, new io.reactivex.functions.Consumer<Integer>() {
            @Override
            public void accept(Integer code) throws Exception {
                if(code==0){
                    // On success, calls VhsmOperateUtil.verifyPin with the activity and fixed
                    // arguments and pauses 500 ms before the result is shown; other codes skip
                    // both steps.
                    VhsmOperateUtil.verifyPin(getActivity(),17, "111111");
                    SystemClock.sleep(500);
                }
                showViewAfterUnlock(code);
            }
        });

    }

    /**
     * 重新初始化
     * @param code
     * @param mobileDec
     */
    public void reInitByCode(String code, String mobileDec) {
        // Re-initialisation has no extra step after success and passes the code straight to
        // showViewAfterReInit.
        netRepositoryASync.reInitByCode(code, mobileDec, new io.reactivex.functions.Consumer<Integer>() {
            @Override
            public void accept(Integer code) throws Exception {
                showViewAfterReInit(code);
            }
        });

    }

    /**
     * 修改口令
     * @param code
     * @param mobileDec
     */
    public void resetPinByCode(String code, String mobileDec) {
        netRepositoryASync.resetPinByCode(code, mobileDec, new io.reactivex.functions.Consumer<Integer>() {
            @Override
            public void accept(Integer code) throws Exception {
                if(code==0){
                    // Same post-success step as unlockByCode before the reset result is shown.
                    VhsmOperateUtil.verifyPin(getActivity(),17, "111111");
                    SystemClock.sleep(500);
                }
                showViewAfterResetPin(code);
            }
        });

    }

    /**
     * 获取手机号和验证码，手机号用于展示没用于校验
     * @param requestType 请求类型
     */
    public void getMobileAndCode(String requestType) {
        // The callback pair holds the result code first and the returned mobile number second.
        netRepositoryASync.getMobileAndCode(requestType, new io.reactivex.functions.Consumer<Pair<Integer, String>>() {
            @Override
            public void accept(Pair<Integer, String> result) throws Exception {
                showViewAfterSendCode(result.first,result.second);
            }
        });

    }

}
